/*
 * Concrete binding for a cart item row with no included layouts and no variables. A static table
 * maps eighteen view ids to slots, mapBindings fills those slots from the inflated row, and the
 * constructor passes them positionally to CartItemBaseBinding. Its dirty flag only records whether
 * the first, empty binding pass has run.
 */
package com.velnevio.customframing.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velnevio.customframing.R;

public class CartItemBinding extends CartItemBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final LinearLayout rootLayout;

    private long mDirtyFlags;

    static {
        // There are no included layouts, so mapBindings only looks up the ids below.
        sIncludes = null;
        // Slot 0 is the root, and each id below takes a slot from 1 to 18; the constructor casts
        // by these indices.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.relativeCompletetest, 1);
        sViewsWithIds.put(R.id.imgCartFrame, 2);
        sViewsWithIds.put(R.id.llCartItemsInfo, 3);
        sViewsWithIds.put(R.id.txtFrameName, 4);
        sViewsWithIds.put(R.id.txtPrice, 5);
        sViewsWithIds.put(R.id.txtImageSize, 6);
        sViewsWithIds.put(R.id.txtFrameSize, 7);
        sViewsWithIds.put(R.id.ivProductDetails, 8);
        sViewsWithIds.put(R.id.txtProductDetails, 9);
        sViewsWithIds.put(R.id.ivship, 10);
        sViewsWithIds.put(R.id.txtShipDays, 11);
        sViewsWithIds.put(R.id.llOperationButton, 12);
        sViewsWithIds.put(R.id.llEditContainer, 13);
        sViewsWithIds.put(R.id.ivEdit, 14);
        sViewsWithIds.put(R.id.llQuantityContainer, 15);
        sViewsWithIds.put(R.id.spinnerSelectQuantity, 16);
        sViewsWithIds.put(R.id.llDeleteContainer, 17);
        sViewsWithIds.put(R.id.ivAddItems, 18);
    }

    public CartItemBinding(@NonNull DataBindingComponent component, @NonNull View root) {
        // Nineteen slots: the root plus the eighteen ids.
        this(component, root, mapBindings(component, root, 19, sIncludes, sViewsWithIds));
    }

    private CartItemBinding(DataBindingComponent component, View root, Object[] bindings) {
        // The casts follow the base constructor's parameter order, not slot order. For example,
        // the first argument is slot 2 (imgCartFrame) and the second is slot 18 (ivAddItems).
        super(component, root, 0
                , (ImageView) bindings[2]
                , (ImageView) bindings[18]
                , (TextView) bindings[14]
                , (ImageView) bindings[8]
                , (ImageView) bindings[10]
                , (LinearLayout) bindings[3]
                , (LinearLayout) bindings[17]
                , (LinearLayout) bindings[13]
                , (LinearLayout) bindings[12]
                , (RelativeLayout) bindings[15]
                , (RelativeLayout) bindings[1]
                , (Spinner) bindings[16]
                , (TextView) bindings[4]
                , (TextView) bindings[7]
                , (TextView) bindings[6]
                , (TextView) bindings[5]
                , (TextView) bindings[9]
                , (TextView) bindings[11]);

        this.mDirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag the layout used to mark the root for mapping; setRootTag then records
        // this binding on the root view.
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        // Schedules the first binding pass.
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id and ignores the value.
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
            // Any nonzero value makes hasPendingBindings report true until executeBindings resets
            // it.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only clears the flag; no view values are set here.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, so no change is handled here.
        return false;
    }

}
