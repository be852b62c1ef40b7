/*
 * Binding for a layout whose only mapped view is its RelativeLayout root, with one variable slot
 * for a ViewModelHolder item. It has no included layouts or ids, so mapBindings returns a single
 * slot and a binding pass just clears the dirty flag.
 */
package com.velnevio.customframing.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velnevio.customframing.viewmodel.ViewModelHolder;

public class RelativeBinding extends BaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final RelativeLayout rootLayout;

    private long mDirtyFlags;

    static {
        sIncludes = null;
        // Both tables are null, which means no includes and no id lookups.
        sViewsWithIds = null;
    }

    public RelativeBinding(@NonNull DataBindingComponent component, @NonNull View root) {
        // A single slot, holding the root.
        this(component, root, mapBindings(component, root, 1, sIncludes, sViewsWithIds));
    }

    private RelativeBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0);
        this.mDirtyFlags = -1L;
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only id 1 is handled. The value is cast to ViewModelHolder, so passing another type
        // throws ClassCastException, and is then given to setItem; any other id returns false to
        // show it was not applied.
        if (1 == variableId) {
            setItem((ViewModelHolder) variable);
            return true;
        }
        return false;
    }

    public void setItem(@Nullable ViewModelHolder item) {
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Stays nonzero until executeBindings clears it, and hasPendingBindings checks for
            // that.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, so no change is handled here.
        return false;
    }

}
