/*
 * Binds the favourites screen's views to the fields of ActivityFavouriteBinding. A static table
 * places twelve view ids in slots 1 through 12, mapBindings fills a 13-slot array from the root
 * view, and the private constructor casts each slot and passes it up. dirtyFlags is the only
 * state: construction calls invalidateAll, which sets it and requests a rebind, and
 * executeBindings clears it.
 */
package com.lorlavio.corella.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.lorlavio.corella.R;

public class ActivityFavouriteBindingImpl extends ActivityFavouriteBinding {

    /**
     * Null, as nothing is included from another binding layout.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray viewIdMap;

    static {
        sIncludes = null;
        viewIdMap = new SparseIntArray();
        // Slot numbers are array indexes, so they must stay unique and below the array size of 13.
        viewIdMap.put(R.id.imgBanner, 1);
        viewIdMap.put(R.id.imgBackFav, 2);
        viewIdMap.put(R.id.titulo1, 3);
        viewIdMap.put(R.id.imgBackFav1, 4);
        viewIdMap.put(R.id.listViewFavoritos, 5);
        viewIdMap.put(R.id.linearNoEvents, 6);
        viewIdMap.put(R.id.imgHome, 7);
        viewIdMap.put(R.id.imageBack, 8);
        viewIdMap.put(R.id.logoMunicipio, 9);
        viewIdMap.put(R.id.imgFilter, 10);
        viewIdMap.put(R.id.imageLatest, 11);
        viewIdMap.put(R.id.imgFavoritos, 12);
    }
    // views
    private final RelativeLayout rootLayout;

    /**
     * Every bit is set at the start, so the binding reports pending work before invalidateAll
     * runs.
     */
    private long dirtyFlags = -1;
    public ActivityFavouriteBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 13 is slot 0 for the root plus the twelve mapped slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, viewIdMap));
    }
    private ActivityFavouriteBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow ActivityFavouriteBinding's alphabetical parameter order, not slot
        // order. For example, slot 8 (imageBack) comes first and slot 3 (titulo1) comes last. 0
        // means no observable fields.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ListView) bindings[5]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[3]
            );
        // Slot 0 must be a RelativeLayout, the root of this layout.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Called last so the requested rebind finds every field assigned.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            long dirtyFlags = this.dirtyFlags;
            // Clears the flags under the lock; no view is updated.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero from construction until the first executeBindings, and again after each
            // invalidateAll.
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
        // No variable ids exist for this layout, so every call is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
