/*
 * Supplies the views for ActivityMainBinding. A static table gives view ids slots 1 to 38, and
 * mapBindings fills a 39-slot array from the root's tree. The private constructor then passes the
 * views to the base constructor in its field order and tags the root with this binding. The only
 * changing state is the dirty-flag word, guarded by the instance lock: invalidateAll sets it,
 * hasPendingBindings tests it and executeBindings clears it.
 */
package com.lorlavio.corella.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lorlavio.corella.R;

/**
 * Main menu binding over a RelativeLayout root. It has no variables, so a pass only clears the
 * dirty flags.
 */
public class ActivityMainBindingImpl extends ActivityMainBinding {

    /**
     * Null means there are no included layouts for mapBindings to bind.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives one slot per id; 0 is the root, so the ids take 1 to 38.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.fondo, 1);
        sViewsWithIds.put(R.id.linearLayout, 2);
        sViewsWithIds.put(R.id.imageView2, 3);
        sViewsWithIds.put(R.id.imageView, 4);
        sViewsWithIds.put(R.id.logoMunicipio, 5);
        sViewsWithIds.put(R.id.imgFilter, 6);
        sViewsWithIds.put(R.id.imageLatest, 7);
        sViewsWithIds.put(R.id.imgFavoritos, 8);
        sViewsWithIds.put(R.id.linearTop, 9);
        // From here the ids come in threes (relN, imgBtnN, notiN), with N falling from 8 to 0.
        // linearTop, linearMiddle and linearBottom split these groups at slots 9, 19 and 29.
        sViewsWithIds.put(R.id.rel8, 10);
        sViewsWithIds.put(R.id.imgBtn8, 11);
        sViewsWithIds.put(R.id.noti8, 12);
        sViewsWithIds.put(R.id.rel7, 13);
        sViewsWithIds.put(R.id.imgBtn7, 14);
        sViewsWithIds.put(R.id.noti7, 15);
        sViewsWithIds.put(R.id.rel6, 16);
        sViewsWithIds.put(R.id.imgBtn6, 17);
        sViewsWithIds.put(R.id.noti6, 18);
        sViewsWithIds.put(R.id.linearMiddle, 19);
        sViewsWithIds.put(R.id.rel5, 20);
        sViewsWithIds.put(R.id.imgBtn5, 21);
        sViewsWithIds.put(R.id.noti5, 22);
        sViewsWithIds.put(R.id.rel4, 23);
        sViewsWithIds.put(R.id.imgBtn4, 24);
        sViewsWithIds.put(R.id.noti4, 25);
        sViewsWithIds.put(R.id.rel3, 26);
        sViewsWithIds.put(R.id.imgBtn3, 27);
        sViewsWithIds.put(R.id.noti3, 28);
        sViewsWithIds.put(R.id.linearBottom, 29);
        sViewsWithIds.put(R.id.rel2, 30);
        sViewsWithIds.put(R.id.imgBtn2, 31);
        sViewsWithIds.put(R.id.noti2, 32);
        sViewsWithIds.put(R.id.rel1, 33);
        sViewsWithIds.put(R.id.imgBtn1, 34);
        sViewsWithIds.put(R.id.noti1, 35);
        sViewsWithIds.put(R.id.rel0, 36);
        sViewsWithIds.put(R.id.imgBtn0, 37);
        sViewsWithIds.put(R.id.noti0, 38);
    }
    // views
    private final RelativeLayout mboundView0;
    // dirty flags, all set until the first binding pass
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 39 is one more than the largest slot, 38, and must grow whenever the table does.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
    }
    private ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow ActivityMainBinding's alphabetical parameter order, so slots come out
        // of sequence: fondo is slot 1, imgBtn0 slot 37 and rel8 slot 10. The leading 0 is the
        // observable local field count. A view whose class differs from its cast throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ImageView) bindings[7]
            , (ImageView) bindings[4]
            , (ImageView) bindings[3]
            , (ImageView) bindings[37]
            , (ImageView) bindings[34]
            , (ImageView) bindings[31]
            , (ImageView) bindings[27]
            , (ImageView) bindings[24]
            , (ImageView) bindings[21]
            , (ImageView) bindings[17]
            , (ImageView) bindings[14]
            , (ImageView) bindings[11]
            , (ImageView) bindings[8]
            , (ImageView) bindings[6]
            , (LinearLayout) bindings[29]
            , (LinearLayout) bindings[2]
            , (LinearLayout) bindings[19]
            , (LinearLayout) bindings[9]
            , (ImageView) bindings[5]
            , (Button) bindings[38]
            , (Button) bindings[35]
            , (Button) bindings[32]
            , (Button) bindings[28]
            , (Button) bindings[25]
            , (Button) bindings[22]
            , (Button) bindings[18]
            , (Button) bindings[15]
            , (Button) bindings[12]
            , (RelativeLayout) bindings[36]
            , (RelativeLayout) bindings[33]
            , (RelativeLayout) bindings[30]
            , (RelativeLayout) bindings[26]
            , (RelativeLayout) bindings[23]
            , (RelativeLayout) bindings[20]
            , (RelativeLayout) bindings[16]
            , (RelativeLayout) bindings[13]
            , (RelativeLayout) bindings[10]
            );
        // Slot 0 is the root, which this cast requires to be a RelativeLayout.
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the root's plain tag, and setRootTag then stores this binding on the root so it
        // can be retrieved from that view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the flags to 1 and requests a pass, so hasPendingBindings is true right after
        // construction.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Shares the lock with invalidateAll and executeBindings, so this check sees their latest
        // write.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized(this) {
                // This single bit is the one flag the binding uses, and any nonzero value means a
                // pass is pending.
                mDirtyFlags = 0x1L;
        }
        // Issued after the lock is released, with the flags already set.
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot and clears the flags in one locked step, so a later invalidateAll sets
        // them again rather than being erased by this pass. Nothing follows, since no view values
        // are computed.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variableId is rejected, because the binding declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable local fields were registered (the count is 0), so false is returned and no
        // rebind is requested.
        return false;
    }
}
