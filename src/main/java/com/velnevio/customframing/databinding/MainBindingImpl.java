/*
 * Concrete binding for the main editing screen: a coordinator layout that includes three option
 * panels, plus the app bar inside its relative layout. Static tables tell mapBindings which slot
 * each included binding and view gets. The constructor casts the slots into BaseMainBinding's
 * order and keeps the two containers and the app bar binding itself. The lifecycle owner, pending
 * checks, invalidation and execution are each passed on to all four included bindings.
 */
package com.velnevio.customframing.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.velnevio.customframing.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sdsmdg.harjot.materialshadows.MaterialShadowViewWrapper;

public class MainBindingImpl extends BaseMainBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final RelativeLayout relativeRoot;
    @NonNull
    private final CoordinatorLayout coordinator;
    @NonNull
    private final AppBarBinding appBarBinding;

    private long mDirtyFlags;

    static {
        // Nineteen slots: 0 and 1 are the two containers, 2 to 5 are the included bindings, and 6
        // to 18 are the id-bearing views.
        sIncludes = new ViewDataBinding.IncludedLayouts(19);
        // The root in slot 0 includes the size, product and option panels, bound in that order
        // into slots 3, 4 and 5.
        sIncludes.setIncludes(
                0,
                new String[]{"layout_sizeoptions_canvas_print", "layout_productoptions_canvas_print", "layout_option_canvas_print"},
                new int[]{3, 4, 5},
                new int[]{R.layout.layout_sizeoptions_canvas_print, R.layout.layout_productoptions_canvas_print, R.layout.layout_option_canvas_print});
        // The relative layout in slot 1 includes the app bar, which is bound into slot 2.
        sIncludes.setIncludes(
                1,
                new String[]{"appbar"},
                new int[]{2},
                new int[]{R.layout.appbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bottom_navigation, 6);
        sViewsWithIds.put(R.id.frameMaterialShadow, 7);
        sViewsWithIds.put(R.id.imageView6, 8);
        sViewsWithIds.put(R.id.linearLayout2, 9);
        sViewsWithIds.put(R.id.edit_img, 10);
        sViewsWithIds.put(R.id.buttonPickImage, 11);
        sViewsWithIds.put(R.id.product_layout, 12);
        sViewsWithIds.put(R.id.buttonRotateRight, 13);
        sViewsWithIds.put(R.id.size_layout, 14);
        sViewsWithIds.put(R.id.buttonRotate, 15);
        sViewsWithIds.put(R.id.option_layout, 16);
        sViewsWithIds.put(R.id.buttonBW, 17);
        sViewsWithIds.put(R.id.buttonDelete, 18);
    }

    public MainBindingImpl(@NonNull DataBindingComponent component, @NonNull View root) {
        this(component, root, mapBindings(component, root, 19, sIncludes, sViewsWithIds));
    }

    private MainBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        // The casts follow parameter order. Slot 5 becomes optionsView, slot 4 productOptionsView
        // and slot 3 sizeOptionsView, while slot 14, the size_layout view, becomes infoLayout.
        super(component, root, 3
                , (BottomNavigationView) bindings[6]
                , (FrameListBaseBinding) bindings[5]
                , (ProductBaseBinding) bindings[4]
                , (DetailsBaseBinding) bindings[3]
                , (ImageView) bindings[17]
                , (ImageView) bindings[18]
                , (ImageView) bindings[11]
                , (ImageView) bindings[15]
                , (ImageView) bindings[13]
                , (LinearLayout) bindings[10]
                , (MaterialShadowViewWrapper) bindings[7]
                , (ImageView) bindings[8]
                , (LinearLayout) bindings[9]
                , (LinearLayout) bindings[14]
                , (LinearLayout) bindings[16]
                , (LinearLayout) bindings[12]);

        this.mDirtyFlags = -1L;
        this.coordinator = (CoordinatorLayout) bindings[0];
        // Both containers have their mapping tags cleared before this binding is recorded on the
        // root.
        this.coordinator.setTag(null);
        this.relativeRoot = (RelativeLayout) bindings[1];
        this.relativeRoot.setTag(null);
        this.appBarBinding = (AppBarBinding) bindings[2];
        // The app bar binding is kept only in this class, so it is linked as a contained child
        // here; the base constructor already linked the three panels.
        setContainedBinding(this.appBarBinding);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner to every included binding so all of them observe one lifecycle.
        appBarBinding.setLifecycleOwner(lifecycleOwner);
        sizeOptionsView.setLifecycleOwner(lifecycleOwner);
        productOptionsView.setLifecycleOwner(lifecycleOwner);
        optionsView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) return true;
        }
        // Pending work in any included binding makes the whole screen report pending.
        if (appBarBinding.hasPendingBindings()) return true;
        if (sizeOptionsView.hasPendingBindings()) return true;
        if (productOptionsView.hasPendingBindings()) return true;
        if (optionsView.hasPendingBindings()) return true;
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Marks this binding dirty, then each child, and only then requests a rebind, so a
            // single pass covers all of them.
            mDirtyFlags = 8;
        }
        appBarBinding.invalidateAll();
        sizeOptionsView.invalidateAll();
        productOptionsView.invalidateAll();
        optionsView.invalidateAll();
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flag is cleared under the lock before the children run, so a later invalidation
            // is kept instead of erased.
            mDirtyFlags = 0;
        }
        // Runs each included binding's pending work right away, in the same order used for
        // invalidation.
        executeBindingsOn(appBarBinding);
        executeBindingsOn(sizeOptionsView);
        executeBindingsOn(productOptionsView);
        executeBindingsOn(optionsView);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts every id and ignores the value.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, so no change is handled here.
        return false;
    }

}
