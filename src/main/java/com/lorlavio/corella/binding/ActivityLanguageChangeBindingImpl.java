/*
 * Binds the language change layout. mapBindings places the root in slot 0, the RecyclerView with
 * id recycleLanguage in slot 1 and the Button with id btnContinue in slot 2, and the private
 * constructor casts them for ActivityLanguageChangeBinding. Only dirtyFlags changes: invalidateAll
 * sets it and executeBindings clears it.
 */
package com.lorlavio.corella.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.lorlavio.corella.R;

public class ActivityLanguageChangeBindingImpl extends ActivityLanguageChangeBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray viewIdMap;

    static {
        sIncludes = null;
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.recycleLanguage, 1);
        viewIdMap.put(R.id.btnContinue, 2);
    }
    // views
    private final RelativeLayout rootLayout;

    /**
     * Starts with all bits set, so a rebind is pending at once.
     */
    private long dirtyFlags = -1;
    public ActivityLanguageChangeBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 3 slots: the root plus the two mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, viewIdMap));
    }
    private ActivityLanguageChangeBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 comes first since the superclass takes btnContinue before recycleLanguage.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            , (android.support.v7.widget.RecyclerView) bindings[1]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            long dirtyFlags = this.dirtyFlags;
            // Resets the flags; neither view is touched.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change is reported.
        return false;
    }
}
