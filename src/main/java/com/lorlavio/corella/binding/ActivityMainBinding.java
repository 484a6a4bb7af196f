/*
 * Holds one public final reference for each of 38 views of a layout. The protected constructor
 * first passes the binding component, root and observable-field count to ViewDataBinding, then
 * assigns the fields. A subclass finds the views and calls this constructor. Callers then read the
 * fields directly instead of looking views up by id, and each field keeps the view it received.
 */
package com.lorlavio.corella.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public abstract class ActivityMainBinding extends ViewDataBinding {
    public final ImageView fondo;
    public final ImageView imageLatest;
    public final ImageView imageView;
    public final ImageView imageView2;
    /**
     * The nine imgBtn fields, like the nine noti and nine rel fields, are numbered 0 to 8. In
     * ActivityMainBindingImpl, fields with the same digit come from neighbouring slots; for
     * example, rel8, imgBtn8 and noti8 come from slots 10, 11 and 12.
     */
    public final ImageView imgBtn0;
    public final ImageView imgBtn1;
    public final ImageView imgBtn2;
    public final ImageView imgBtn3;
    public final ImageView imgBtn4;
    public final ImageView imgBtn5;
    public final ImageView imgBtn6;
    public final ImageView imgBtn7;
    public final ImageView imgBtn8;
    public final ImageView imgFavoritos;
    public final ImageView imgFilter;
    public final LinearLayout linearBottom;
    public final LinearLayout linearLayout;
    public final LinearLayout linearMiddle;
    public final LinearLayout linearTop;
    public final ImageView logoMunicipio;
    /**
     * These are typed as Button, so the view with each noti id must be a Button in the layout, or
     * the cast in ActivityMainBindingImpl fails.
     */
    public final Button noti0;
    public final Button noti1;
    public final Button noti2;
    public final Button noti3;
    public final Button noti4;
    public final Button noti5;
    public final Button noti6;
    public final Button noti7;
    public final Button noti8;
    /**
     * The rel fields are RelativeLayouts, while the root handled by ActivityMainBindingImpl is
     * also a RelativeLayout but is kept in a separate private field, not here.
     */
    public final RelativeLayout rel0;
    public final RelativeLayout rel1;
    public final RelativeLayout rel2;
    public final RelativeLayout rel3;
    public final RelativeLayout rel4;
    public final RelativeLayout rel5;
    public final RelativeLayout rel6;
    public final RelativeLayout rel7;
    public final RelativeLayout rel8;
    /**
     * Parameter order is alphabetical by field name. A subclass must match it position by
     * position, and since most parameters share the type ImageView, a wrong order still compiles
     * but stores the wrong views.
     */
    protected ActivityMainBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount
        , ImageView fondo
        , ImageView imageLatest
        , ImageView imageView
        , ImageView imageView2
        , ImageView imgBtn0
        , ImageView imgBtn1
        , ImageView imgBtn2
        , ImageView imgBtn3
        , ImageView imgBtn4
        , ImageView imgBtn5
        , ImageView imgBtn6
        , ImageView imgBtn7
        , ImageView imgBtn8
        , ImageView imgFavoritos
        , ImageView imgFilter
        , LinearLayout linearBottom
        , LinearLayout linearLayout
        , LinearLayout linearMiddle
        , LinearLayout linearTop
        , ImageView logoMunicipio
        , Button noti0
        , Button noti1
        , Button noti2
        , Button noti3
        , Button noti4
        , Button noti5
        , Button noti6
        , Button noti7
        , Button noti8
        , RelativeLayout rel0
        , RelativeLayout rel1
        , RelativeLayout rel2
        , RelativeLayout rel3
        , RelativeLayout rel4
        , RelativeLayout rel5
        , RelativeLayout rel6
        , RelativeLayout rel7
        , RelativeLayout rel8
    ) {
        // Runs before any field is assigned, as Java requires. ActivityMainBindingImpl passes 0 as
        // localFieldCount.
        super(bindingComponent, root_, localFieldCount);
        // Each argument is stored as given. The fields are final, so these references stay fixed
        // for the binding's life.
        this.fondo = fondo;
        this.imageLatest = imageLatest;
        this.imageView = imageView;
        this.imageView2 = imageView2;
        this.imgBtn0 = imgBtn0;
        this.imgBtn1 = imgBtn1;
        this.imgBtn2 = imgBtn2;
        this.imgBtn3 = imgBtn3;
        this.imgBtn4 = imgBtn4;
        this.imgBtn5 = imgBtn5;
        this.imgBtn6 = imgBtn6;
        this.imgBtn7 = imgBtn7;
        this.imgBtn8 = imgBtn8;
        this.imgFavoritos = imgFavoritos;
        this.imgFilter = imgFilter;
        this.linearBottom = linearBottom;
        this.linearLayout = linearLayout;
        this.linearMiddle = linearMiddle;
        this.linearTop = linearTop;
        this.logoMunicipio = logoMunicipio;
        this.noti0 = noti0;
        this.noti1 = noti1;
        this.noti2 = noti2;
        this.noti3 = noti3;
        this.noti4 = noti4;
        this.noti5 = noti5;
        this.noti6 = noti6;
        this.noti7 = noti7;
        this.noti8 = noti8;
        this.rel0 = rel0;
        this.rel1 = rel1;
        this.rel2 = rel2;
        this.rel3 = rel3;
        this.rel4 = rel4;
        this.rel5 = rel5;
        this.rel6 = rel6;
        this.rel7 = rel7;
        this.rel8 = rel8;
    }
}
