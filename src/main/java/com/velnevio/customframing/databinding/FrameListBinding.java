/*
 * Concrete binding for the frame options panel. mapBindings fills four slots from the inflated
 * layout, and the constructor hands them to FrameListBaseBinding in slot order, root first. With
 * no variables or included layouts, a binding pass only clears the dirty flag.
 */
package com.velnevio.customframing.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.customframing.R;

public class FrameListBinding extends FrameListBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 1 holds the option_close view, which the base class stores as titleText; slots 2
        // and 3 hold the border list and the frame list.
        sViewsWithIds.put(R.id.option_close, 1);
        sViewsWithIds.put(R.id.rv_border, 2);
        sViewsWithIds.put(R.id.rv_frames, 3);
    }

    public FrameListBinding(@NonNull DataBindingComponent component, @NonNull View root) {
        // Four slots: the root at 0 plus the three ids above.
        this(component, root, mapBindings(component, root, 4, sIncludes, sViewsWithIds));
    }

    private FrameListBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0
                , (LinearLayout) bindings[0]
                , (TextView) bindings[1]
                , (RecyclerView) bindings[2]
                , (RecyclerView) bindings[3]);

        this.mDirtyFlags = -1L;
        // The root is also listLayout, so its mapping tag is cleared through that field before
        // this binding is recorded on the root.
        this.listLayout.setTag(null);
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
            // Stays nonzero until executeBindings runs, which is what hasPendingBindings checks.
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
