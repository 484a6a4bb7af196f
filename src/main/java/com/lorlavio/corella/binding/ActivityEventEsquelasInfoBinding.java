/*
 * Abstract data-binding base for the obituary detail layout, holding one final reference per view,
 * which the constructor assigns once after passing the component, root and field count to
 * ViewDataBinding. Unlike the activities layout it has no save, map, region or photo-list views,
 * which is why showEvent returns early when this binding is in use.
 */
package com.lorlavio.corella.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.view.View;

/**
 * Base for the obituary detail binding: one public field per view id, in the order the subclass passes them.
 */
public abstract class ActivityEventEsquelasInfoBinding extends ViewDataBinding {
    public final CardView cardViewOuter;
    public final LinearLayout fondototalactividades;
    public final ImageView imageBack;
    public final ImageView imageLatest;
    /**
     * EventInfoActivity hides this view, together with imageLatest.
     */
    public final ImageView imageView5;
    public final ImageView imgBack;
    /**
     * Shows the first photo of the event and opens it full screen when tapped.
     */
    public final ImageView imgEvent;
    public final ImageView imgFavoritos;
    public final ImageView imgHome;
    /**
     * A Button, like in the activities layout, so EventInfoActivity can use one field for both
     * layouts and set its label.
     */
    public final Button imgInfo;
    public final ImageView imgShare;
    public final LinearLayout linearActividadesBottom;
    public final LinearLayout linearActividadesTitle;
    public final LinearLayout linearDate;
    public final LinearLayout linearTime;
    public final LinearLayout linearTitleDesc;
    public final RelativeLayout linearTop;
    public final ImageView logoMunicipio;
    public final RelativeLayout relImg;
    public final ScrollView scrollView2;
    /**
     * Holds the section name in this layout, where the activities layout uses titleTipo.
     */
    public final TextView titulo1;
    public final TextView txtDay;
    public final TextView txtDayOther;
    public final TextView txtDesc;
    public final TextView txtLocation;
    public final TextView txtMonth;
    public final TextView txtOrganiza;
    public final TextView txtTime;
    public final TextView txtTitle;
    public final TextView txtYear;

    /**
     * Same-typed parameters must come in the declared field order; swapping two of them compiles
     * but binds the wrong views.
     */
    protected ActivityEventEsquelasInfoBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount
        , CardView cardViewOuter
        , LinearLayout fondototalactividades
        , ImageView imageBack
        , ImageView imageLatest
        , ImageView imageView5
        , ImageView imgBack
        , ImageView imgEvent
        , ImageView imgFavoritos
        , ImageView imgHome
        , Button imgInfo
        , ImageView imgShare
        , LinearLayout linearActividadesBottom
        , LinearLayout linearActividadesTitle
        , LinearLayout linearDate
        , LinearLayout linearTime
        , LinearLayout linearTitleDesc
        , RelativeLayout linearTop
        , ImageView logoMunicipio
        , RelativeLayout relImg
        , ScrollView scrollView2
        , TextView titulo1
        , TextView txtDay
        , TextView txtDayOther
        , TextView txtDesc
        , TextView txtLocation
        , TextView txtMonth
        , TextView txtOrganiza
        , TextView txtTime
        , TextView txtTitle
        , TextView txtYear
    ) {
        super(bindingComponent, root_, localFieldCount);
        this.cardViewOuter = cardViewOuter;
        this.fondototalactividades = fondototalactividades;
        this.imageBack = imageBack;
        this.imageLatest = imageLatest;
        this.imageView5 = imageView5;
        this.imgBack = imgBack;
        this.imgEvent = imgEvent;
        this.imgFavoritos = imgFavoritos;
        this.imgHome = imgHome;
        this.imgInfo = imgInfo;
        this.imgShare = imgShare;
        this.linearActividadesBottom = linearActividadesBottom;
        this.linearActividadesTitle = linearActividadesTitle;
        this.linearDate = linearDate;
        this.linearTime = linearTime;
        this.linearTitleDesc = linearTitleDesc;
        this.linearTop = linearTop;
        this.logoMunicipio = logoMunicipio;
        this.relImg = relImg;
        this.scrollView2 = scrollView2;
        this.titulo1 = titulo1;
        this.txtDay = txtDay;
        this.txtDayOther = txtDayOther;
        this.txtDesc = txtDesc;
        this.txtLocation = txtLocation;
        this.txtMonth = txtMonth;
        this.txtOrganiza = txtOrganiza;
        this.txtTime = txtTime;
        this.txtTitle = txtTitle;
        this.txtYear = txtYear;
    }
}
