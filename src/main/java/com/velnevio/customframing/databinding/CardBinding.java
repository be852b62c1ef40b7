/*
 * Concrete binding for the card layout. A static table tells mapBindings where the included app
 * bar and three id-bearing views sit, and the constructor wires them into CardBaseBinding.
 * Invalidation, pending checks and execution each handle this binding's own dirty flags and then
 * the included app bar binding.
 */
package com.velnevio.customframing.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.velnevio.customframing.R;

public class CardBinding extends CardBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final LinearLayout rootLayout;

    private long mDirtyFlags;

    static {
        // There are five slots: the root at 0, the included app bar at 1, and the id-bearing views
        // at 2 to 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // The root in slot 0 includes the appbar layout, and its binding lands in slot 1.
        sIncludes.setIncludes(
                0,
                new String[]{"appbar"},
                new int[]{1},
                new int[]{R.layout.appbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.banner1, 2);
        sViewsWithIds.put(R.id.cardView, 3);
        sViewsWithIds.put(R.id.uploadImgButton, 4);
    }

    public CardBinding(@NonNull DataBindingComponent component, @NonNull View root) {
        // mapBindings walks the root once and returns a five-element array indexed by the slot
        // numbers above.
        this(component, root, mapBindings(component, root, 5, sIncludes, sViewsWithIds));
    }

    private CardBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 1
                , (ImageView) bindings[2]
                , (AppBarBinding) bindings[1]
                , (CardView) bindings[3]
                , (ImageView) bindings[4]);

        // With every bit set, all state counts as dirty until the first executeBindings clears it.
        this.mDirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every id and stores nothing.
        return true;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        appBarBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) return true;
        }
        // A pending change in the included app bar also counts as pending for this card.
        if (appBarBinding.hasPendingBindings()) return true;
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        appBarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Flags are cleared under the lock before the child runs, so an invalidation that
            // arrives afterwards sets them again instead of being erased.
            mDirtyFlags = 0;
        }
        executeBindingsOn(appBarBinding);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, so no change is handled here.
        return false;
    }

}
