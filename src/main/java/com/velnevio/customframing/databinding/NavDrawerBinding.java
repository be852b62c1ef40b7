/*
 * Binds a drawer layout that includes the cart layout and forwards its CartViewModel to that
 * included binding. Construction maps eight view slots, one of which holds the included cart
 * binding. setModel and invalidateAll set dirty bits, and executeBindings passes the model to the
 * cart binding and runs the child's pass at once. hasPendingBindings, invalidateAll and
 * setLifecycleOwner each also act on the child.
 */
package com.velnevio.customframing.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.LifecycleOwner;

import com.velnevio.customframing.R;
import com.velnevio.viewmodel.CartViewModel;
import com.google.android.material.navigation.NavigationView;

public class NavDrawerBinding extends DrawerActivityBinding {

    // Variable type CartViewModel

    // Metadata fields
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        // Eight slots in all. The view in slot 1, the DrawerLayout, contains one include, the cart
        // layout, whose binding is placed in slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1
                , new String[]{"updated_activity_cart_items"}
                , new int[]{2}
                , new int[]{R.layout.updated_activity_cart_items}
        );
        // Slots 3 to 7 are located by id, while slots 0 and 1 are found by their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.nav_view, 3);
        sViewsWithIds.put(R.id.social, 4);
        sViewsWithIds.put(R.id.ivFacebook, 5);
        sViewsWithIds.put(R.id.ivInsta, 6);
        sViewsWithIds.put(R.id.ivPinterest, 7);
    }

    // Data binding fields
    private long mDirtyFlags = -1;

    public NavDrawerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private NavDrawerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base class tracks one local field. The included binding from slot 2 is passed first,
        // and DrawerActivityBinding registers it as contained.
        super(bindingComponent, root, 1
                , (CartBaseBinding) bindings[2]
                , (DrawerLayout) bindings[1]
                , (ImageView) bindings[5]
                , (ImageView) bindings[6]
                , (ImageView) bindings[7]
                , (NavigationView) bindings[3]
                , (RelativeLayout) bindings[4]
                , (RelativeLayout) bindings[0]
        );
        drawerLayout.setTag(null);
        contentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 2 (model, as in CartBinding) is the id setModel notifies with; others are not handled.
        if (2 == variableId) {
            setModel((CartViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setModel(CartViewModel model) {
        this.model = model;
        synchronized(this) {
            // Bit 0x2 marks the model as changed; the included binding receives the new model on
            // the next pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        cartItems.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.velnevio.viewmodel.CartViewModel model = this.model;
        // model changed or everything invalidated
        if ((dirtyFlags & 0x6L) != 0) {
            // Passes the model down when it changed (0x2) or everything was invalidated (0x4). For
            // example, setModel(m) sets 0x2, this pass sees 0x2 & 0x6 as nonzero, and
            // cartItems.setModel(m) sets the child's model bit.
            cartItems.setModel(model);
        }
        // Runs any pending pass of the child now, so its text updates within this same pass.
        executeBindingsOn(cartItems);
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here too.
        if (cartItems.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x4 means everything is stale. The child is invalidated as well, so its views
            // are rebound.
            mDirtyFlags = 0x4L;
        }
        cartItems.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, so no change is handled here.
        return false;
    }

}
