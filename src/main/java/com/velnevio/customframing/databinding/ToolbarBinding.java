/*
 * Concrete binding for the app bar layout. mapBindings fills six slots, the root plus five
 * id-bearing views, and the constructor casts them into AppBarBinding's parameter order. Since it
 * has no variables, a binding pass only clears the dirty flag.
 */
package com.velnevio.customframing.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velnevio.customframing.R;
import com.google.android.material.appbar.AppBarLayout;

public class ToolbarBinding extends AppBarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot 0 is the root app bar, and the ids below take slots 1 to 5, which the constructor
        // then reorders.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.icon, 2);
        sViewsWithIds.put(R.id.ivAccount, 3);
        sViewsWithIds.put(R.id.txtItems, 4);
        sViewsWithIds.put(R.id.ivProfileMenu, 5);
    }

    private long mDirtyFlags;

    public ToolbarBinding(@NonNull DataBindingComponent component, @NonNull View root) {
        // Six slots: the root plus five ids.
        this(component, root, mapBindings(component, root, 6, sIncludes, sViewsWithIds));
    }

    private ToolbarBinding(DataBindingComponent component, View root, Object[] bindings) {
        // The casts follow parameter order, not slot order: slot 2 (icon) comes first, then slot 3
        // (ivAccount), slot 5 (ivProfileMenu), slot 1 (toolbar) and slot 4 (txtItems).
        super(component, root, 0
                , (AppBarLayout) bindings[0]
                , (ImageView) bindings[2]
                , (ImageView) bindings[3]
                , (ImageView) bindings[5]
                , (Toolbar) bindings[1]
                , (TextView) bindings[4]);
        this.mDirtyFlags = -1L;
        // The root is the appBar field, so its mapping tag is cleared through that field before
        // this binding is recorded on the root.
        this.appBar.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts every id and ignores the value.
        return true;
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
            mDirtyFlags = 1;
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
