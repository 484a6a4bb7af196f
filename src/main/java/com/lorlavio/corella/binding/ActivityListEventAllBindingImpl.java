/*
 * Builds the binding for ActivityListEventAllBinding. mapBindings fills a 17-slot array from the
 * root's view tree using the id table, and the private constructor passes those views up and then
 * tags the root with this binding. State is one dirty-flag word guarded by the instance lock:
 * invalidateAll sets it, hasPendingBindings tests it and executeBindings clears it.
 */
package com.lorlavio.corella.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlavio.corella.R;

/**
 * Section list binding over a RelativeLayout root. It binds no variables, so a pass only clears the
 * dirty flags.
 */
public class ActivityListEventAllBindingImpl extends ActivityListEventAllBinding {

    /**
     * Null means there are no included layouts for mapBindings to bind.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each id's value is its index in the bindings array. Index 0 is the root, so the 16 ids take
     * indices 1 to 16.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.linearTab, 1);
        sViewsWithIds.put(R.id.imgBanner, 2);
        sViewsWithIds.put(R.id.imgBackward, 3);
        sViewsWithIds.put(R.id.imgEventTitle, 4);
        sViewsWithIds.put(R.id.txtTitle, 5);
        sViewsWithIds.put(R.id.imgBackward1, 6);
        sViewsWithIds.put(R.id.listViewEvents, 7);
        sViewsWithIds.put(R.id.webViewListEvents, 8);
        sViewsWithIds.put(R.id.linearNoEvents, 9);
        sViewsWithIds.put(R.id.linearBottom, 10);
        sViewsWithIds.put(R.id.imgHome, 11);
        sViewsWithIds.put(R.id.imageViewCalender, 12);
        sViewsWithIds.put(R.id.logoMunicipio, 13);
        sViewsWithIds.put(R.id.imgFilter, 14);
        sViewsWithIds.put(R.id.imageLatest, 15);
        sViewsWithIds.put(R.id.imgFavoritos, 16);
    }
    // views
    private final RelativeLayout mboundView0;
    // dirty flags, all set until the first binding pass
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityListEventAllBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 17 is the array length, one more than the largest slot, 16. Adding an id means giving it
        // slot 17 and raising this to 18.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityListEventAllBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow ActivityListEventAllBinding's parameter order, not slot order. For example,
        // imageLatest comes from slot 15 and txtTitle from slot 5. A cast that doesn't match the
        // layout's view class throws ClassCastException here.
        super(bindingComponent, root, 0
            , (ImageView) bindings[15]
            , (ImageView) bindings[12]
            , (ImageView) bindings[3]
            , (ImageView) bindings[6]
            , (ImageView) bindings[2]
            , (ImageView) bindings[4]
            , (ImageView) bindings[16]
            , (ImageView) bindings[14]
            , (ImageView) bindings[11]
            , (LinearLayout) bindings[10]
            , (LinearLayout) bindings[9]
            , (LinearLayout) bindings[1]
            , (ListView) bindings[7]
            , (ImageView) bindings[13]
            , (TextView) bindings[5]
            , (WebView) bindings[8]
            );
        // Slot 0 is the root view; this cast fails if the layout root is not a RelativeLayout.
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the root's plain tag, and setRootTag then stores this binding on the root so it
        // can later be fetched from that view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves the flags at 1, so hasPendingBindings is true until the requested pass runs.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Uses the same lock as the writers, so a reader on another thread sees the latest flags.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Requested after the lock is released, when the flags are already nonzero.
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and resets in one locked step, so an invalidateAll that comes after the lock is
        // released sets the flags again for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no layout variables, so false reports, for any id, that variableId was not
        // recognized.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base class was given zero observable local fields, so no change notification can
        // require a rebind.
        return false;
    }
}
