/*
 * Holds typed references to the information screen's views, including a WebView and a bottom
 * LinearLayout, as public final fields. The protected constructor first passes the binding
 * component, root view and observed-field count to ViewDataBinding, then stores each view once.
 * Its parameters are in alphabetical order of field name, and ActivityInformacionBindingImpl
 * supplies the views in that order.
 */
package com.lorlavio.corella.binding;

import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class ActivityInformacionBinding extends ViewDataBinding {

    public final android.widget.ImageView imageLatest;

    public final android.widget.ImageView imageViewCalender;

    public final android.widget.ImageView imgBackward;

    public final android.widget.ImageView imgBanner;

    public final android.widget.ImageView imgFavoritos;

    public final android.widget.ImageView imgFilter;

    public final android.widget.ImageView imgHome;

    public final android.widget.ImageView infoIcon;

    public final android.widget.LinearLayout linearBottom;

    public final android.widget.ImageView logoMunicipio;

    public final android.webkit.WebView webViewInfo;

    /**
     * Eleven views follow localFieldCount. A caller that swaps two ImageView arguments still
     * compiles, but each view is then stored under the other's name.
     */
    protected ActivityInformacionBinding(android.databinding.DataBindingComponent bindingComponent, View root,
        int localFieldCount
        , android.widget.ImageView imageLatest
        , android.widget.ImageView imageViewCalender
        , android.widget.ImageView imgBackward
        , android.widget.ImageView imgBanner
        , android.widget.ImageView imgFavoritos
        , android.widget.ImageView imgFilter
        , android.widget.ImageView imgHome
        , android.widget.ImageView infoIcon
        , android.widget.LinearLayout linearBottom
        , android.widget.ImageView logoMunicipio
        , android.webkit.WebView webViewInfo
    ) {
        // Java requires this call first; the final fields are assigned only after it.
        super(bindingComponent, root, localFieldCount);
        this.imageLatest = imageLatest;
        this.imageViewCalender = imageViewCalender;
        this.imgBackward = imgBackward;
        this.imgBanner = imgBanner;
        this.imgFavoritos = imgFavoritos;
        this.imgFilter = imgFilter;
        this.imgHome = imgHome;
        this.infoIcon = infoIcon;
        this.linearBottom = linearBottom;
        this.logoMunicipio = logoMunicipio;
        this.webViewInfo = webViewInfo;
    }

}
