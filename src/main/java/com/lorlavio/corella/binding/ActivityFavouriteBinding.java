/*
 * Holds typed references to the favourites layout's views as public final fields, so screen code
 * reaches each view directly. The protected constructor first hands the binding component, root
 * view and observed-field count to ViewDataBinding, then assigns each view once. Its view
 * parameters are in alphabetical order of field name. The class is abstract, so it is created only
 * through a subclass such as ActivityFavouriteBindingImpl, which finds the views and passes them
 * in that order.
 */
package com.lorlavio.corella.binding;

import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class ActivityFavouriteBinding extends ViewDataBinding {

    public final android.widget.ImageView imageBack;

    public final android.widget.ImageView imageLatest;

    public final android.widget.ImageView imgBackFav;

    public final android.widget.ImageView imgBackFav1;

    public final android.widget.ImageView imgBanner;

    public final android.widget.ImageView imgFavoritos;

    public final android.widget.ImageView imgFilter;

    public final android.widget.ImageView imgHome;

    public final android.widget.LinearLayout linearNoEvents;

    public final android.widget.ListView listViewFavoritos;

    public final android.widget.ImageView logoMunicipio;

    public final android.widget.TextView titulo1;

    /**
     * localFieldCount sets how many observed fields the base class tracks;
     * ActivityFavouriteBindingImpl passes 0.
     */
    protected ActivityFavouriteBinding(android.databinding.DataBindingComponent bindingComponent, View root,
        int localFieldCount
        , android.widget.ImageView imageBack
        , android.widget.ImageView imageLatest
        , android.widget.ImageView imgBackFav
        , android.widget.ImageView imgBackFav1
        , android.widget.ImageView imgBanner
        , android.widget.ImageView imgFavoritos
        , android.widget.ImageView imgFilter
        , android.widget.ImageView imgHome
        , android.widget.LinearLayout linearNoEvents
        , android.widget.ListView listViewFavoritos
        , android.widget.ImageView logoMunicipio
        , android.widget.TextView titulo1
    ) {
        // Must run before the final fields are assigned, as Java requires.
        super(bindingComponent, root, localFieldCount);
        this.imageBack = imageBack;
        this.imageLatest = imageLatest;
        this.imgBackFav = imgBackFav;
        this.imgBackFav1 = imgBackFav1;
        this.imgBanner = imgBanner;
        this.imgFavoritos = imgFavoritos;
        this.imgFilter = imgFilter;
        this.imgHome = imgHome;
        this.linearNoEvents = linearNoEvents;
        this.listViewFavoritos = listViewFavoritos;
        this.logoMunicipio = logoMunicipio;
        this.titulo1 = titulo1;
    }

}
