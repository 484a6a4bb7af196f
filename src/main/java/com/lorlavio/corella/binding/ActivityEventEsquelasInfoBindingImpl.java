/*
 * Binds the esquelas info screen's views to the typed fields of ActivityEventEsquelasInfoBinding.
 * A static table maps 30 view ids to slots 1 through 30, and the public constructor has
 * mapBindings collect the views into a 31-slot array. The private constructor casts each view and
 * passes the set to the superclass in that constructor's parameter order. No variables or observed
 * fields exist, so the dirty flag is the only state: invalidateAll sets it and executeBindings
 * clears it, both under the object's lock.
 */
package com.lorlavio.corella.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.lorlavio.corella.R;

public class ActivityEventEsquelasInfoBindingImpl extends ActivityEventEsquelasInfoBinding  {

    /**
     * Null: this layout includes no other binding layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray viewIdMap;

    static {
        sIncludes = null;
        viewIdMap = new SparseIntArray();
        // Slot numbers double as array indexes; slot 0 is left for the root RelativeLayout.
        viewIdMap.put(R.id.imgBack, 1);
        viewIdMap.put(R.id.titulo1, 2);
        viewIdMap.put(R.id.scrollView2, 3);
        viewIdMap.put(R.id.card_view_outer, 4);
        viewIdMap.put(R.id.linearTop, 5);
        viewIdMap.put(R.id.fondototalactividades, 6);
        viewIdMap.put(R.id.linearDate, 7);
        viewIdMap.put(R.id.txtMonth, 8);
        viewIdMap.put(R.id.txtYear, 9);
        viewIdMap.put(R.id.txtDay, 10);
        viewIdMap.put(R.id.txtDayOther, 11);
        viewIdMap.put(R.id.linearTime, 12);
        viewIdMap.put(R.id.txtTime, 13);
        viewIdMap.put(R.id.txtLocation, 14);
        viewIdMap.put(R.id.linearTitleDesc, 15);
        viewIdMap.put(R.id.linearActividadesTitle, 16);
        viewIdMap.put(R.id.txtTitle, 17);
        viewIdMap.put(R.id.txtDesc, 18);
        viewIdMap.put(R.id.imgInfo, 19);
        viewIdMap.put(R.id.linearActividadesBottom, 20);
        viewIdMap.put(R.id.txtOrganiza, 21);
        viewIdMap.put(R.id.relImg, 22);
        viewIdMap.put(R.id.imgEvent, 23);
        viewIdMap.put(R.id.imgShare, 24);
        viewIdMap.put(R.id.imgHome, 25);
        viewIdMap.put(R.id.imageBack, 26);
        viewIdMap.put(R.id.logoMunicipio, 27);
        viewIdMap.put(R.id.imageView5, 28);
        viewIdMap.put(R.id.imageLatest, 29);
        viewIdMap.put(R.id.imgFavoritos, 30);
    }
    // views
    private final RelativeLayout rootLayout;

    /**
     * The initial -1 has every bit set, so hasPendingBindings is true from the start.
     */
    private long dirtyFlags = -1;
    public ActivityEventEsquelasInfoBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 31 is one more than the highest slot, 30, since slot 0 holds the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, viewIdMap));
    }
    private ActivityEventEsquelasInfoBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The layout must hold a CardView at slot 4, a Button at slot 19 and a ScrollView at slot
        // 3, or the matching cast throws ClassCastException. Slot 28, mapped from R.id.imageView5,
        // is passed fifth, between the views from slots 29 and 1.
        super(bindingComponent, root, 0
            , (android.support.v7.widget.CardView) bindings[4]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.Button) bindings[19]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.ScrollView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[9]
            );
        // The root view sits in slot 0 and is kept for the life of the binding.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Placed after all assignments so the requested rebind sees a fully built binding.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Reading and zeroing happen in one synchronized block, so hasPendingBindings never
            // sees a half-done update. No view is written afterwards.
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checked under the same lock that invalidateAll and executeBindings use.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    public void invalidateAll() {
        synchronized(this) {
            // Marks the binding dirty again; requestRebind then schedules a pass that runs
            // executeBindings.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No layout variables exist, so every id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false since nothing is observed.
        return false;
    }
}
