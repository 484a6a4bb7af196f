/*
 * Binds the activities info screen's views to the typed fields of
 * ActivityEventActividadesInfo1Binding. A static table assigns 38 view ids to slots 1 through 38,
 * mapBindings fills a 39-slot array from the root view, and the private constructor casts each
 * slot to its widget class before handing the whole set to the superclass. There are no variables
 * or observed fields, so dirtyFlags is the only shared state: invalidateAll sets it and requests a
 * rebind, hasPendingBindings reads it, and executeBindings resets it to zero.
 */
package com.lorlavio.corella.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.lorlavio.corella.R;

public class ActivityEventActividadesInfo1BindingImpl extends ActivityEventActividadesInfo1Binding {

    /**
     * No layouts are included, so mapBindings gets null here.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray viewIdMap;

    static {
        sIncludes = null;
        // Each put pairs a view id with the array index its view lands in. Adding a view means a
        // new id, a new slot number and a larger array size in the constructor.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.imgBanner, 1);
        viewIdMap.put(R.id.imgBack, 2);
        viewIdMap.put(R.id.imgTipo, 3);
        viewIdMap.put(R.id.titleTipo, 4);
        viewIdMap.put(R.id.scrollView2, 5);
        viewIdMap.put(R.id.card_view_outer, 6);
        viewIdMap.put(R.id.linearTop, 7);
        viewIdMap.put(R.id.fondototalactividades, 8);
        viewIdMap.put(R.id.linearDate, 9);
        viewIdMap.put(R.id.txtMonth, 10);
        viewIdMap.put(R.id.txtYear, 11);
        viewIdMap.put(R.id.txtDay, 12);
        viewIdMap.put(R.id.txtDayOther, 13);
        viewIdMap.put(R.id.linearTime, 14);
        viewIdMap.put(R.id.txtTime, 15);
        viewIdMap.put(R.id.linearOpenMap, 16);
        viewIdMap.put(R.id.txtLocation, 17);
        viewIdMap.put(R.id.linearTitleDesc, 18);
        viewIdMap.put(R.id.linearActividadesTitle, 19);
        viewIdMap.put(R.id.txtTitle, 20);
        viewIdMap.put(R.id.txtDesc, 21);
        viewIdMap.put(R.id.linearActividadesBottom, 22);
        viewIdMap.put(R.id.imgInfo, 23);
        viewIdMap.put(R.id.txtOrganiza, 24);
        viewIdMap.put(R.id.viewLocalidad, 25);
        viewIdMap.put(R.id.linearLocalidad, 26);
        viewIdMap.put(R.id.txtLocalidad, 27);
        viewIdMap.put(R.id.imgShare, 28);
        viewIdMap.put(R.id.relImgList, 29);
        viewIdMap.put(R.id.recycleImageList, 30);
        viewIdMap.put(R.id.linearSave, 31);
        viewIdMap.put(R.id.imgSave, 32);
        viewIdMap.put(R.id.imgHome, 33);
        viewIdMap.put(R.id.imageBack, 34);
        viewIdMap.put(R.id.logoMunicipio, 35);
        viewIdMap.put(R.id.imgFilter, 36);
        viewIdMap.put(R.id.imageLatest, 37);
        viewIdMap.put(R.id.imgFavoritos, 38);
    }
    private final RelativeLayout rootLayout;

    /**
     * -1 sets all 64 bits, so a new binding already reports pending work.
     */
    private long dirtyFlags = -1;
    public ActivityEventActividadesInfo1BindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 39 covers slot 0 for the root plus the 38 mapped slots; a size of 38 would be too small
        // for slot 38.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 39, sIncludes, viewIdMap));
    }
    private ActivityEventActividadesInfo1BindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts check each view's class, so the layout must hold a CardView at slot 6, a
        // Button at slot 23, a RecyclerView at slot 30 and a ScrollView at slot 5. Slot 25 is
        // taken as a plain View. Arguments follow the superclass constructor's order, not slot
        // order.
        super(bindingComponent, root, 0
            , (android.support.v7.widget.CardView) bindings[6]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[38]
            , (android.widget.ImageView) bindings[36]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.Button) bindings[23]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.ImageView) bindings[35]
            , (android.support.v7.widget.RecyclerView) bindings[30]
            , (android.widget.RelativeLayout) bindings[29]
            , (android.widget.ScrollView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[11]
            , (android.view.View) bindings[25]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs last so every view field is set before a rebind is requested.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are read and zeroed in one synchronized block, so a concurrent
            // invalidateAll cannot slip between the read and the reset. Nothing is written to the
            // views.
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings, and again after each
            // invalidateAll.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    public void invalidateAll() {
        synchronized(this) {
            // Any nonzero value marks the binding dirty; 1 is the only bit used.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids are recognised, so every call returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldCount is 0, so no observed field can report a change.
        return false;
    }
}
