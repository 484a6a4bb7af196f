/*
 * Binds the full-screen image layout. mapBindings collects the views into a three-slot array: the
 * root in slot 0, the TouchImageView with id imgEvent in slot 1 and the ImageView with id imgClose
 * in slot 2. No variables or observed fields exist, so only the dirty flag changes: invalidateAll
 * sets it and executeBindings clears it.
 */
package com.lorlavio.corella.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.lorlavio.corella.R;
import com.lorlavio.corella.util.TouchImageView;

public class ActivityImageFullScreenBindingImpl extends ActivityImageFullScreenBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray viewIdMap;

    static {
        sIncludes = null;
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.imgEvent, 1);
        viewIdMap.put(R.id.imgClose, 2);
    }
    // views
    private final RelativeLayout rootLayout;

    private long dirtyFlags = -1;
    public ActivityImageFullScreenBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Size 3: the root plus two mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, viewIdMap));
    }
    private ActivityImageFullScreenBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 comes first because the superclass takes imgClose before imgEvent. Slot 1 must be
        // a TouchImageView or the cast fails.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (TouchImageView) bindings[1]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only resets the flags; nothing is written to the two views.
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
