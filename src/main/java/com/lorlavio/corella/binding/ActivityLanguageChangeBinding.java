/*
 * Holds typed references to the language change layout's continue Button and language
 * RecyclerView. Both are set once in the protected constructor, after ViewDataBinding receives the
 * binding component, root and observed-field count; ActivityLanguageChangeBindingImpl passes both
 * views in.
 */
package com.lorlavio.corella.binding;

import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class ActivityLanguageChangeBinding extends ViewDataBinding {

    public final android.widget.Button btnContinue;

    public final android.support.v7.widget.RecyclerView recycleLanguage;

    protected ActivityLanguageChangeBinding(android.databinding.DataBindingComponent bindingComponent, View root,
        int localFieldCount
        , android.widget.Button btnContinue
        , android.support.v7.widget.RecyclerView recycleLanguage
    ) {
        super(bindingComponent, root, localFieldCount);
        this.btnContinue = btnContinue;
        this.recycleLanguage = recycleLanguage;
    }

}
