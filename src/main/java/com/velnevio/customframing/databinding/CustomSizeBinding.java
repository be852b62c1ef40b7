/*
 * Wires a custom-size layout into the DetailsBaseBinding base class. The public constructor maps
 * 22 view slots, passes them in a fixed order to the superclass, then clears the root's binding
 * tag and marks the binding dirty. There are no variables or expressions, so a binding pass only
 * resets the dirty flag and the views stay as inflated.
 */
package com.velnevio.customframing.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.customframing.R;

public class CustomSizeBinding extends DetailsBaseBinding {

    // Metadata fields
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 21 are found by these layout ids. Slot 0 is the root, which is found by its
     * binding tag and needs no entry here.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // Data binding fields
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.size_close, 1);
        sViewsWithIds.put(R.id.ratio_size, 2);
        sViewsWithIds.put(R.id.standard_size, 3);
        sViewsWithIds.put(R.id.custom_size, 4);
        sViewsWithIds.put(R.id.size_header_layout, 5);
        sViewsWithIds.put(R.id.size, 6);
        sViewsWithIds.put(R.id.cover, 7);
        sViewsWithIds.put(R.id.price, 8);
        sViewsWithIds.put(R.id.size_recyclerview, 9);
        sViewsWithIds.put(R.id.parent_custom_size, 10);
        sViewsWithIds.put(R.id.choosesizetv, 11);
        sViewsWithIds.put(R.id.llProductInfo, 12);
        sViewsWithIds.put(R.id.llWidthHeight, 13);
        sViewsWithIds.put(R.id.rleditWidth, 14);
        sViewsWithIds.put(R.id.etOpeningWidth, 15);
        sViewsWithIds.put(R.id.rotateframe, 16);
        sViewsWithIds.put(R.id.rleditHeight, 17);
        sViewsWithIds.put(R.id.etOpeningHeight, 18);
        sViewsWithIds.put(R.id.tvAppy, 19);
        sViewsWithIds.put(R.id.test, 20);
        sViewsWithIds.put(R.id.test2, 21);
    }

    /**
     * mapBindings fills an array of 22 views, one per slot, which the private constructor then
     * casts.
     */
    public CustomSizeBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }

    /**
     * Views are passed positionally, so their order must match the DetailsBaseBinding parameters
     * exactly, with slot 0, the root LinearLayout, first. Zero local fields are passed because
     * nothing is observed.
     */
    private CustomSizeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[0]
                , (TextView) bindings[11]
                , (TextView) bindings[7]
                , (TextView) bindings[4]
                , (EditText) bindings[18]
                , (EditText) bindings[15]
                , (LinearLayout) bindings[12]
                , (LinearLayout) bindings[13]
                , (RelativeLayout) bindings[10]
                , (TextView) bindings[8]
                , (TextView) bindings[2]
                , (RelativeLayout) bindings[17]
                , (RelativeLayout) bindings[14]
                , (TextView) bindings[16]
                , (TextView) bindings[6]
                , (TextView) bindings[1]
                , (LinearLayout) bindings[5]
                , (RecyclerView) bindings[9]
                , (TextView) bindings[3]
                , (TextView) bindings[20]
                , (TextView) bindings[21]
                , (TextView) bindings[19]
        );
        // Clears the binding tag on the rootLayout field inherited from the superclass.
        rootLayout.setTag(null);
        setRootTag(root);
        // Leaves the flag set, so hasPendingBindings reports true until the first pass clears it.
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value works here, because the flag is only ever tested against zero.
            mDirtyFlags = 1;
        }
        requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Returns true for any id and value without storing anything, as there is no variable
        // field to receive it.
        boolean variableSet = true;

        return variableSet;
    }

    @Override
    protected void executeBindings() {
        // Only clears the dirty flag, under the lock that guards it, because there are no
        // expressions to evaluate.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, so no change is handled here.
        return false;
    }

}
