/*
 * Holds typed references to the full-screen image layout's close icon and its TouchImageView. Both
 * are assigned once in the protected constructor, after ViewDataBinding receives the binding
 * component, root and observed-field count; a subclass supplies both views.
 */
package com.lorlavio.corella.binding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.lorlavio.corella.util.TouchImageView;

public abstract class ActivityImageFullScreenBinding extends ViewDataBinding {

    public final android.widget.ImageView imgClose;

    public final TouchImageView imgEvent;

    protected ActivityImageFullScreenBinding(android.databinding.DataBindingComponent bindingComponent, View root,
        int localFieldCount
        , android.widget.ImageView imgClose
        , TouchImageView imgEvent
    ) {
        super(bindingComponent, root, localFieldCount);
        this.imgClose = imgClose;
        this.imgEvent = imgEvent;
    }

}
