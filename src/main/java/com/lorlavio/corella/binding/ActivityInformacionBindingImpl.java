/*
 * Binds the information screen's views to ActivityInformacionBinding. A static table gives eleven
 * view ids slots 1 to 11, mapBindings gathers the views from the root into a 12-slot array, and
 * the private constructor casts them and passes them up. dirtyFlags is the only state:
 * invalidateAll sets it and requests a rebind, hasPendingBindings reads it, and executeBindings
 * clears it.
 */
package com.lorlavio.corella.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.lorlavio.corella.R;

public class ActivityInformacionBindingImpl extends ActivityInformacionBinding {

    /**
     * Null, since no binding layouts are included.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray viewIdMap;

    static {
        sIncludes = null;
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.imgBanner, 1);
        viewIdMap.put(R.id.imgBackward, 2);
        // The view with id infoicon fills slot 3, which the constructor passes as the infoIcon
        // argument.
        viewIdMap.put(R.id.infoicon, 3);
        viewIdMap.put(R.id.webViewInfo, 4);
        viewIdMap.put(R.id.linearBottom, 5);
        viewIdMap.put(R.id.imgHome, 6);
        viewIdMap.put(R.id.imageViewCalender, 7);
        viewIdMap.put(R.id.logoMunicipio, 8);
        viewIdMap.put(R.id.imgFilter, 9);
        viewIdMap.put(R.id.imageLatest, 10);
        viewIdMap.put(R.id.imgFavoritos, 11);
    }
    // views
    private final RelativeLayout rootLayout;

    /**
     * Every bit is set, so work is pending from the start.
     */
    private long dirtyFlags = -1;
    public ActivityInformacionBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 12 is one more than the highest slot, 11, since slot 0 is the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, viewIdMap));
    }
    private ActivityInformacionBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow ActivityInformacionBinding's alphabetical parameter order, so slot 10
        // (imageLatest) comes first. Slot 4 must be a WebView. 0 means no observable fields.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ImageView) bindings[8]
            , (android.webkit.WebView) bindings[4]
            );
        // The root must be a RelativeLayout or this cast throws.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Last step, so the rebind request comes after every field is set.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            long dirtyFlags = this.dirtyFlags;
            // Clears the flags; no view is changed.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                // Read under the lock shared with invalidateAll and executeBindings.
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
        // No variables are declared, so every id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
