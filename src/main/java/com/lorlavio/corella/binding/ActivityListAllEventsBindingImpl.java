/*
 * Connects an inflated layout with a RelativeLayout root to its binding object. The static id
 * table gives each view id a slot, mapBindings fills a 38-slot array from the view tree, and the
 * private constructor hands those views to the base class in the order of its parameters. No
 * variables or observable fields are bound. The only changing state is the dirty-flag word, which
 * invalidateAll sets, hasPendingBindings tests and executeBindings clears, each under the instance
 * lock.
 */
package com.lorlavio.corella.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.lorlavio.corella.R;

public class ActivityListAllEventsBindingImpl extends ActivityListAllEventsBinding {

    /**
     * Null tells mapBindings that there are no included layouts to bind.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its index in the bindings array. Index 0 is reserved for the root, so
     * the ids start at 1, and the largest slot, 37, fixes the array size of 38 used below.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.paginacion, 1);
        // The ids come in runs of five, from a tab id to a recyclerView id, so each run takes five
        // consecutive slots; for example, tabEsquelas to recyclerViewEsqualas use 7 to 11. A new
        // id needs an unused slot, and the array size must grow with it.
        sViewsWithIds.put(R.id.tabActividades, 2);
        sViewsWithIds.put(R.id.flechavaciaactividades, 3);
        sViewsWithIds.put(R.id.titulo1, 4);
        sViewsWithIds.put(R.id.flechaderechamodulo1, 5);
        sViewsWithIds.put(R.id.recyclerViewActividades, 6);
        sViewsWithIds.put(R.id.tabEsquelas, 7);
        sViewsWithIds.put(R.id.flechavaciaEsqualas, 8);
        sViewsWithIds.put(R.id.tituloEsqualas, 9);
        sViewsWithIds.put(R.id.flechaderechaEsqualas, 10);
        sViewsWithIds.put(R.id.recyclerViewEsqualas, 11);
        sViewsWithIds.put(R.id.tabInformacion, 12);
        sViewsWithIds.put(R.id.flechavaciaInformation, 13);
        sViewsWithIds.put(R.id.tituloInformation, 14);
        sViewsWithIds.put(R.id.flechaderechaInformation, 15);
        sViewsWithIds.put(R.id.recyclerViewInformation, 16);
        sViewsWithIds.put(R.id.tabComarcas, 17);
        sViewsWithIds.put(R.id.flechavaciaComarcas, 18);
        sViewsWithIds.put(R.id.tituloComarcas, 19);
        sViewsWithIds.put(R.id.flechaderechaComarcas, 20);
        sViewsWithIds.put(R.id.recyclerViewComarcas, 21);
        sViewsWithIds.put(R.id.tabNoticias, 22);
        sViewsWithIds.put(R.id.flechavaciaNoticias, 23);
        sViewsWithIds.put(R.id.tituloNoticias, 24);
        sViewsWithIds.put(R.id.flechaderechaNoticias, 25);
        sViewsWithIds.put(R.id.recyclerViewNoticias, 26);
        sViewsWithIds.put(R.id.tabInteresante, 27);
        sViewsWithIds.put(R.id.flechavaciaIntersante, 28);
        sViewsWithIds.put(R.id.tituloIntersante, 29);
        sViewsWithIds.put(R.id.flechaderechaIntersante, 30);
        sViewsWithIds.put(R.id.recyclerViewIntersante, 31);
        sViewsWithIds.put(R.id.imgHome, 32);
        sViewsWithIds.put(R.id.imageViewCalender, 33);
        sViewsWithIds.put(R.id.logoMunicipio, 34);
        sViewsWithIds.put(R.id.imgFilter, 35);
        sViewsWithIds.put(R.id.imageLatest, 36);
        sViewsWithIds.put(R.id.imgFavoritos, 37);
    }
    // views
    private final RelativeLayout mRootView;
    // dirty flags, all set until the first binding pass
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityListAllEventsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root's view tree and puts each view that has an id from
        // sViewsWithIds into that id's slot of a new 38-element array, with the root itself in
        // slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds));
    }
    private ActivityListAllEventsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order: the first comes
        // from slot 20 (flechaderechaComarcas), and the ViewFlipper comes from slot 1. The 0 is
        // the count of observable local fields, which matches onFieldChange handling none. A cast
        // that doesn't match the view's class throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[36]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.ImageView) bindings[35]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.ViewFlipper) bindings[1]
            , (android.widget.ListView) bindings[6]
            , (android.widget.ListView) bindings[21]
            , (android.widget.ListView) bindings[11]
            , (android.widget.ListView) bindings[16]
            , (android.widget.ListView) bindings[31]
            , (android.widget.ListView) bindings[26]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[24]
            );
        // Slot 0 holds the root view, which must be a RelativeLayout for this cast to succeed.
        this.mRootView = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's plain tag after mapping, and setRootTag then records this binding on
        // the same view so it can be fetched from the root later.
        this.mRootView.setTag(null);
        setRootTag(root);
        // Sets the flags to 1 and requests a pass, so hasPendingBindings returns true right after
        // construction until executeBindings runs.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock that invalidateAll and executeBindings use, so a
        // check from another thread sees their latest write.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value marks a pass as pending, and this binding uses just the one
                // bit.
                mDirtyFlags = 0x1L;
        }
        // Requested only after the flags are set, so the pass it schedules finds them nonzero.
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The read and the reset happen in one locked step, so an invalidateAll that arrives after
        // the lock is released marks a new pass instead of being erased. No view is written
        // afterwards, because nothing here computes view values.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No layout variables exist, so every variableId is refused, and false tells the caller
        // that the variable was not set.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observable local fields, no field change can call for a rebind, so every call
        // returns false.
        return false;
    }
}
