/*
 * Declares typed view fields for a layout whose binding subclass supplies the views. The protected
 * constructor first passes the binding component, root and observable-field count to
 * ViewDataBinding, then stores one view per field. Every field is public final, so callers read
 * the views directly, and each reference is fixed once construction ends.
 */
package com.lorlavio.corella.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public abstract class ActivityListEventAllBinding extends ViewDataBinding {
    public final ImageView imageLatest;
    public final ImageView imageViewCalender;
    public final ImageView imgBackward;
    public final ImageView imgBackward1;
    public final ImageView imgBanner;
    public final ImageView imgEventTitle;
    public final ImageView imgFavoritos;
    public final ImageView imgFilter;
    public final ImageView imgHome;
    public final LinearLayout linearBottom;
    public final LinearLayout linearNoEvents;
    public final LinearLayout linearTab;
    public final ListView listViewEvents;
    public final ImageView logoMunicipio;
    public final TextView txtTitle;
    public final WebView webViewListEvents;
    /**
     * Parameters are in alphabetical order of field name, not layout order, so a subclass must
     * pass each view in this exact position. Because nine parameters share the type ImageView,
     * swapping two of them still compiles but stores the wrong views.
     */
    protected ActivityListEventAllBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount
        , ImageView imageLatest
        , ImageView imageViewCalender
        , ImageView imgBackward
        , ImageView imgBackward1
        , ImageView imgBanner
        , ImageView imgEventTitle
        , ImageView imgFavoritos
        , ImageView imgFilter
        , ImageView imgHome
        , LinearLayout linearBottom
        , LinearLayout linearNoEvents
        , LinearLayout linearTab
        , ListView listViewEvents
        , ImageView logoMunicipio
        , TextView txtTitle
        , WebView webViewListEvents
    ) {
        // localFieldCount tells ViewDataBinding how many observable local fields to track;
        // ActivityListEventAllBindingImpl passes 0.
        super(bindingComponent, root_, localFieldCount);
        // The fields are final, so these assignments happen once, and each field keeps the view it
        // was given for the binding's whole life.
        this.imageLatest = imageLatest;
        this.imageViewCalender = imageViewCalender;
        this.imgBackward = imgBackward;
        this.imgBackward1 = imgBackward1;
        this.imgBanner = imgBanner;
        this.imgEventTitle = imgEventTitle;
        this.imgFavoritos = imgFavoritos;
        this.imgFilter = imgFilter;
        this.imgHome = imgHome;
        this.linearBottom = linearBottom;
        this.linearNoEvents = linearNoEvents;
        this.linearTab = linearTab;
        this.listViewEvents = listViewEvents;
        this.logoMunicipio = logoMunicipio;
        this.txtTitle = txtTitle;
        this.webViewListEvents = webViewListEvents;
    }
}
