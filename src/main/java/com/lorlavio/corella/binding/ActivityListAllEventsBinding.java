/*
 * Abstract data-binding base for a screen with six tabs, holding one final reference per view.
 * Each tab area has a LinearLayout, a ListView, a title TextView and a pair of arrow ImageViews,
 * and the screen also has a ViewFlipper, a few header images and the town logo. The constructor
 * passes the component, root and field count to ViewDataBinding and then assigns each field once.
 */
package com.lorlavio.corella.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;
import android.view.View;

/**
 * Base for the tab screen binding: one public field per view id, in the order the subclass passes them.
 */
public abstract class ActivityListAllEventsBinding extends ViewDataBinding {
    /**
     * Six "flechaderecha" ImageViews; one of them is named flechaderechamodulo1 instead of after a
     * tab.
     */
    public final ImageView flechaderechaComarcas;
    public final ImageView flechaderechaEsqualas;
    public final ImageView flechaderechaInformation;
    public final ImageView flechaderechaIntersante;
    public final ImageView flechaderechaNoticias;
    public final ImageView flechaderechamodulo1;
    /**
     * Six "flechavacia" ImageViews; the last one is named flechavaciaactividades.
     */
    public final ImageView flechavaciaComarcas;
    public final ImageView flechavaciaEsqualas;
    public final ImageView flechavaciaInformation;
    public final ImageView flechavaciaIntersante;
    public final ImageView flechavaciaNoticias;
    public final ImageView flechavaciaactividades;
    public final ImageView imageLatest;
    public final ImageView imageViewCalender;
    public final ImageView imgFavoritos;
    public final ImageView imgFilter;
    public final ImageView imgHome;
    public final ImageView logoMunicipio;
    /**
     * The only ViewFlipper in this binding.
     */
    public final ViewFlipper paginacion;
    /**
     * Despite the recyclerView names, these six fields are ListViews, so they take ListAdapters,
     * not RecyclerView adapters.
     */
    public final ListView recyclerViewActividades;
    public final ListView recyclerViewComarcas;
    public final ListView recyclerViewEsqualas;
    public final ListView recyclerViewInformation;
    public final ListView recyclerViewIntersante;
    public final ListView recyclerViewNoticias;
    /**
     * Six tab containers, all LinearLayouts.
     */
    public final LinearLayout tabActividades;
    public final LinearLayout tabComarcas;
    public final LinearLayout tabEsquelas;
    public final LinearLayout tabInformacion;
    public final LinearLayout tabInteresante;
    public final LinearLayout tabNoticias;
    /**
     * titulo1 has no tab suffix, while the other five title fields are named after a tab; the
     * names keep the Esqualas, Information and Intersante spellings.
     */
    public final TextView titulo1;
    public final TextView tituloComarcas;
    public final TextView tituloEsqualas;
    public final TextView tituloInformation;
    public final TextView tituloIntersante;
    public final TextView tituloNoticias;

    /**
     * Thirty-seven view parameters, most sharing the ImageView, ListView, LinearLayout or TextView
     * type, so a wrong order compiles but wires the wrong views; the subclass must pass them in
     * the field declaration order.
     */
    protected ActivityListAllEventsBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount
        , ImageView flechaderechaComarcas
        , ImageView flechaderechaEsqualas
        , ImageView flechaderechaInformation
        , ImageView flechaderechaIntersante
        , ImageView flechaderechaNoticias
        , ImageView flechaderechamodulo1
        , ImageView flechavaciaComarcas
        , ImageView flechavaciaEsqualas
        , ImageView flechavaciaInformation
        , ImageView flechavaciaIntersante
        , ImageView flechavaciaNoticias
        , ImageView flechavaciaactividades
        , ImageView imageLatest
        , ImageView imageViewCalender
        , ImageView imgFavoritos
        , ImageView imgFilter
        , ImageView imgHome
        , ImageView logoMunicipio
        , ViewFlipper paginacion
        , ListView recyclerViewActividades
        , ListView recyclerViewComarcas
        , ListView recyclerViewEsqualas
        , ListView recyclerViewInformation
        , ListView recyclerViewIntersante
        , ListView recyclerViewNoticias
        , LinearLayout tabActividades
        , LinearLayout tabComarcas
        , LinearLayout tabEsquelas
        , LinearLayout tabInformacion
        , LinearLayout tabInteresante
        , LinearLayout tabNoticias
        , TextView titulo1
        , TextView tituloComarcas
        , TextView tituloEsqualas
        , TextView tituloInformation
        , TextView tituloIntersante
        , TextView tituloNoticias
    ) {
        // ViewDataBinding must be set up with the component and root before the view fields are
        // assigned.
        super(bindingComponent, root_, localFieldCount);
        this.flechaderechaComarcas = flechaderechaComarcas;
        this.flechaderechaEsqualas = flechaderechaEsqualas;
        this.flechaderechaInformation = flechaderechaInformation;
        this.flechaderechaIntersante = flechaderechaIntersante;
        this.flechaderechaNoticias = flechaderechaNoticias;
        this.flechaderechamodulo1 = flechaderechamodulo1;
        this.flechavaciaComarcas = flechavaciaComarcas;
        this.flechavaciaEsqualas = flechavaciaEsqualas;
        this.flechavaciaInformation = flechavaciaInformation;
        this.flechavaciaIntersante = flechavaciaIntersante;
        this.flechavaciaNoticias = flechavaciaNoticias;
        this.flechavaciaactividades = flechavaciaactividades;
        this.imageLatest = imageLatest;
        this.imageViewCalender = imageViewCalender;
        this.imgFavoritos = imgFavoritos;
        this.imgFilter = imgFilter;
        this.imgHome = imgHome;
        this.logoMunicipio = logoMunicipio;
        this.paginacion = paginacion;
        this.recyclerViewActividades = recyclerViewActividades;
        this.recyclerViewComarcas = recyclerViewComarcas;
        this.recyclerViewEsqualas = recyclerViewEsqualas;
        this.recyclerViewInformation = recyclerViewInformation;
        this.recyclerViewIntersante = recyclerViewIntersante;
        this.recyclerViewNoticias = recyclerViewNoticias;
        this.tabActividades = tabActividades;
        this.tabComarcas = tabComarcas;
        this.tabEsquelas = tabEsquelas;
        this.tabInformacion = tabInformacion;
        this.tabInteresante = tabInteresante;
        this.tabNoticias = tabNoticias;
        this.titulo1 = titulo1;
        this.tituloComarcas = tituloComarcas;
        this.tituloEsqualas = tituloEsqualas;
        this.tituloInformation = tituloInformation;
        this.tituloIntersante = tituloIntersante;
        this.tituloNoticias = tituloNoticias;
    }
}
