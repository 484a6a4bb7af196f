/*
 * Abstract data-binding base for the event detail layout, holding one final reference per view.
 * The subclass passes the views to the constructor, which hands the component, root and field
 * count to ViewDataBinding and then assigns each field once. EventInfoActivity copies the views
 * this layout shares with the obituary one into its own fields and reaches the rest straight
 * through this binding.
 */
package com.lorlavio.corella.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.view.View;

/**
 * Base for the event detail binding: one public field per view id, in the order the subclass passes them.
 */
public abstract class ActivityEventActividadesInfo1Binding extends ViewDataBinding {
    public final CardView cardViewOuter;
    public final LinearLayout fondototalactividades;
    public final ImageView imageBack;
    public final ImageView imageLatest;
    public final ImageView imgBack;
    /**
     * EventInfoActivity loads the stored banner image here and opens the banner screen when it is
     * tapped.
     */
    public final ImageView imgBanner;
    public final ImageView imgFavoritos;
    /**
     * EventInfoActivity hides this view, together with imageLatest.
     */
    public final ImageView imgFilter;
    public final ImageView imgHome;
    /**
     * A Button rather than an image, because its label is set from the event's button text.
     */
    public final Button imgInfo;
    /**
     * showSaved tints this icon according to the event's saved flag.
     */
    public final ImageView imgSave;
    public final ImageView imgShare;
    public final ImageView imgTipo;
    public final LinearLayout linearActividadesBottom;
    public final LinearLayout linearActividadesTitle;
    public final LinearLayout linearDate;
    /**
     * Shown together with viewLocalidad and txtLocalidad only when the event's region flag equals
     * 1, and removed otherwise.
     */
    public final LinearLayout linearLocalidad;
    /**
     * Tapping this opens the event's coordinates in a map app.
     */
    public final LinearLayout linearOpenMap;
    /**
     * Tapping this calls changeFavorite.
     */
    public final LinearLayout linearSave;
    public final LinearLayout linearTime;
    public final LinearLayout linearTitleDesc;
    public final RelativeLayout linearTop;
    public final ImageView logoMunicipio;
    /**
     * Filled with a horizontal LinearLayoutManager, an ImageAdapter and a CenterSnapHelper; its
     * parent relImgList is removed when the event has no photos.
     */
    public final RecyclerView recycleImageList;
    public final RelativeLayout relImgList;
    public final ScrollView scrollView2;
    /**
     * Shows the section name, with imgTipo showing the section's mini logo when one is set.
     */
    public final TextView titleTipo;
    public final TextView txtDay;
    public final TextView txtDayOther;
    public final TextView txtDesc;
    public final TextView txtLocalidad;
    public final TextView txtLocation;
    public final TextView txtMonth;
    public final TextView txtOrganiza;
    public final TextView txtTime;
    public final TextView txtTitle;
    public final TextView txtYear;
    public final View viewLocalidad;

    /**
     * Many parameters share a type (several ImageViews, LinearLayouts and TextViews), so passing
     * them out of order compiles but binds the wrong views; the order must match the field
     * declarations.
     */
    protected ActivityEventActividadesInfo1Binding(DataBindingComponent bindingComponent, View root_, int localFieldCount
        , CardView cardViewOuter
        , LinearLayout fondototalactividades
        , ImageView imageBack
        , ImageView imageLatest
        , ImageView imgBack
        , ImageView imgBanner
        , ImageView imgFavoritos
        , ImageView imgFilter
        , ImageView imgHome
        , Button imgInfo
        , ImageView imgSave
        , ImageView imgShare
        , ImageView imgTipo
        , LinearLayout linearActividadesBottom
        , LinearLayout linearActividadesTitle
        , LinearLayout linearDate
        , LinearLayout linearLocalidad
        , LinearLayout linearOpenMap
        , LinearLayout linearSave
        , LinearLayout linearTime
        , LinearLayout linearTitleDesc
        , RelativeLayout linearTop
        , ImageView logoMunicipio
        , RecyclerView recycleImageList
        , RelativeLayout relImgList
        , ScrollView scrollView2
        , TextView titleTipo
        , TextView txtDay
        , TextView txtDayOther
        , TextView txtDesc
        , TextView txtLocalidad
        , TextView txtLocation
        , TextView txtMonth
        , TextView txtOrganiza
        , TextView txtTime
        , TextView txtTitle
        , TextView txtYear
        , View viewLocalidad
    ) {
        super(bindingComponent, root_, localFieldCount);
        this.cardViewOuter = cardViewOuter;
        this.fondototalactividades = fondototalactividades;
        this.imageBack = imageBack;
        this.imageLatest = imageLatest;
        this.imgBack = imgBack;
        this.imgBanner = imgBanner;
        this.imgFavoritos = imgFavoritos;
        this.imgFilter = imgFilter;
        this.imgHome = imgHome;
        this.imgInfo = imgInfo;
        this.imgSave = imgSave;
        this.imgShare = imgShare;
        this.imgTipo = imgTipo;
        this.linearActividadesBottom = linearActividadesBottom;
        this.linearActividadesTitle = linearActividadesTitle;
        this.linearDate = linearDate;
        this.linearLocalidad = linearLocalidad;
        this.linearOpenMap = linearOpenMap;
        this.linearSave = linearSave;
        this.linearTime = linearTime;
        this.linearTitleDesc = linearTitleDesc;
        this.linearTop = linearTop;
        this.logoMunicipio = logoMunicipio;
        this.recycleImageList = recycleImageList;
        this.relImgList = relImgList;
        this.scrollView2 = scrollView2;
        this.titleTipo = titleTipo;
        this.txtDay = txtDay;
        this.txtDayOther = txtDayOther;
        this.txtDesc = txtDesc;
        this.txtLocalidad = txtLocalidad;
        this.txtLocation = txtLocation;
        this.txtMonth = txtMonth;
        this.txtOrganiza = txtOrganiza;
        this.txtTime = txtTime;
        this.txtTitle = txtTitle;
        this.txtYear = txtYear;
        this.viewLocalidad = viewLocalidad;
    }
}
