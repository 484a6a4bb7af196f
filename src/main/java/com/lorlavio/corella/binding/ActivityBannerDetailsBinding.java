/*
 * Abstract data-binding base for the banner screen that holds final references to its eight views.
 * The subclass passes the views to the constructor, which hands the component, root and local
 * field count to ViewDataBinding and then stores each view.
 */
package com.lorlavio.corella.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.widget.ImageView;
import android.widget.TextView;
import android.view.View;

/**
 * Base for the banner screen binding. The big banner, town logo and link views are named as the screen reads them.
 */
public abstract class ActivityBannerDetailsBinding extends ViewDataBinding {
    public final ImageView imageBack;
    public final ImageView imageLatest;
    public final ImageView imageBannerBig;
    public final ImageView imgFavoritos;
    public final ImageView imgFilter;
    public final ImageView imgHome;
    public final ImageView imageMunicipio;
    public final TextView textBanner;

    /**
     * Seven of the parameters are ImageViews, so passing two of them in the wrong order still
     * compiles but binds the wrong views; the order must match the declarations above.
     */
    protected ActivityBannerDetailsBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount
        , ImageView imageBack
        , ImageView imageLatest
        , ImageView imageBannerBig
        , ImageView imgFavoritos
        , ImageView imgFilter
        , ImageView imgHome
        , ImageView imageMunicipio
        , TextView textBanner
    ) {
        super(bindingComponent, root_, localFieldCount);
        this.imageBack = imageBack;
        this.imageLatest = imageLatest;
        this.imageBannerBig = imageBannerBig;
        this.imgFavoritos = imgFavoritos;
        this.imgFilter = imgFilter;
        this.imgHome = imgHome;
        this.imageMunicipio = imageMunicipio;
        this.textBanner = textBanner;
    }
}
