/*
 * Binds the banner details screen's views to the typed fields of ActivityBannerDetailsBinding. The
 * static viewIdMap gives eight view ids fixed slots, the public constructor has mapBindings fill
 * an array from the root view, and the private constructor casts each slot and passes it to the
 * superclass. There are no variables or observed fields, so dirtyFlags is the only state:
 * construction ends in invalidateAll, and executeBindings just clears the flags.
 */
package com.lorlavio.corella.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.lorlavio.corella.R;

public class ActivityBannerDetailsBindingImpl extends ActivityBannerDetailsBinding  {

    /**
     * Null because no other binding layouts are included.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray viewIdMap;

    static {
        sIncludes = null;
        // Slots start at 1 because slot 0 is kept for the root RelativeLayout.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.imgBanner, 1);
        viewIdMap.put(R.id.visitarweb, 2);
        viewIdMap.put(R.id.imgHome, 3);
        viewIdMap.put(R.id.imageBack, 4);
        viewIdMap.put(R.id.logoMunicipio, 5);
        viewIdMap.put(R.id.imgFilter, 6);
        viewIdMap.put(R.id.imageLatest, 7);
        viewIdMap.put(R.id.imgFavoritos, 8);
    }
    // views
    private final RelativeLayout rootLayout;

    private long dirtyFlags = -1;
    public ActivityBannerDetailsBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 9 is the array size: slot 0 plus the eight mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, viewIdMap));
    }
    private ActivityBannerDetailsBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass constructor's order, not slot order. A slot whose view
        // has another type fails its cast; for example, slot 2 must be a TextView.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
