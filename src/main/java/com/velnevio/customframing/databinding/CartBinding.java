/*
 * Binds a cart view model to six summary text views. Construction maps the inflated layout into a
 * 57-slot view array. setModel or invalidateAll then set dirty bits and request a rebind, and
 * executeBindings later reads the model's state object and writes six of its numbers as text. The
 * dirty flags are the only state shared across these calls, and they are read and cleared under
 * the object's own lock. Views reached only through ids are passed up to the base constructor but
 * never updated here.
 */
package com.velnevio.customframing.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.customframing.R;
import com.velnevio.viewmodel.CartViewModel;
import com.google.android.material.appbar.AppBarLayout;

public class CartBinding extends CartBaseBinding {

    // Variable type CartViewModel

    // Metadata fields
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * Maps the layout id of each view without a binding expression to its slot in the array built
     * by mapBindings. Slots 7 to 56 are listed here; slots 0 to 6 hold the root and the six text
     * views with expressions, which are found by their binding tags instead.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appBarLayOut, 7);
        sViewsWithIds.put(R.id.toolbar, 8);
        sViewsWithIds.put(R.id.rlBackButtonContainer, 9);
        sViewsWithIds.put(R.id.headerImg, 10);
        sViewsWithIds.put(R.id.rlCartCountContainer, 11);
        sViewsWithIds.put(R.id.txtItems, 12);
        sViewsWithIds.put(R.id.ivProfileMenu, 13);
        sViewsWithIds.put(R.id.cartId, 14);
        sViewsWithIds.put(R.id.rvCartItemsList, 15);
        sViewsWithIds.put(R.id.llCartDetailInfoContainer, 16);
        sViewsWithIds.put(R.id.txtCode, 17);
        sViewsWithIds.put(R.id.etPromoCode, 18);
        sViewsWithIds.put(R.id.txtPromoApply, 19);
        sViewsWithIds.put(R.id.txtMode, 20);
        sViewsWithIds.put(R.id.etShippingMode, 21);
        sViewsWithIds.put(R.id.txtZipCode, 22);
        sViewsWithIds.put(R.id.etZipCode, 23);
        sViewsWithIds.put(R.id.txtZipApply, 24);
        sViewsWithIds.put(R.id.zipCity, 25);
        sViewsWithIds.put(R.id.wrap, 26);
        sViewsWithIds.put(R.id.imgGiftYes, 27);
        sViewsWithIds.put(R.id.layInfo, 28);
        sViewsWithIds.put(R.id.txtSubT, 29);
        sViewsWithIds.put(R.id.txtgift, 30);
        sViewsWithIds.put(R.id.txtshipp, 31);
        sViewsWithIds.put(R.id.txtsales, 32);
        sViewsWithIds.put(R.id.txtdis, 33);
        sViewsWithIds.put(R.id.txtlocal_total, 34);
        sViewsWithIds.put(R.id.relative, 35);
        sViewsWithIds.put(R.id.txtGiftWrap, 36);
        sViewsWithIds.put(R.id.imgCheckout, 37);
        sViewsWithIds.put(R.id.txtL, 38);
        sViewsWithIds.put(R.id.relSearchId, 39);
        sViewsWithIds.put(R.id.etNewsEmail, 40);
        sViewsWithIds.put(R.id.news_arrow, 41);
        sViewsWithIds.put(R.id.layOrder, 42);
        sViewsWithIds.put(R.id.txtMobNo, 43);
        sViewsWithIds.put(R.id.txtHelpCenter, 44);
        sViewsWithIds.put(R.id.txtContactUs, 45);
        sViewsWithIds.put(R.id.relativeone, 46);
        sViewsWithIds.put(R.id.txtAboutUs, 47);
        sViewsWithIds.put(R.id.txtTermOfUse, 48);
        sViewsWithIds.put(R.id.txtRetrnPolicy, 49);
        sViewsWithIds.put(R.id.v, 50);
        sViewsWithIds.put(R.id.imgLay, 51);
        sViewsWithIds.put(R.id.ivFacebookFooter, 52);
        sViewsWithIds.put(R.id.ivInstaFooter, 53);
        sViewsWithIds.put(R.id.ivPinterestFooter, 54);
        sViewsWithIds.put(R.id.ivAmazonFooter, 55);
        sViewsWithIds.put(R.id.ivYoutubeFooter, 56);
    }

    // Data binding fields
    private long mDirtyFlags = -1;

    private final RelativeLayout rootLayout;

    /**
     * mapBindings walks the view tree once and fills an array of 57 views, one per slot, before
     * the private constructor casts them.
     */
    public CartBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 57, sIncludes, sViewsWithIds));
    }

    /**
     * Each cast must match the view type in that slot, or construction fails with
     * ClassCastException. subtotalText, shippingText, discountText, taxText, totalText and
     * giftWrapText come from slots 5, 4, 3, 2, 6 and 1 respectively. Zero local fields are passed
     * because nothing is observed.
     */
    private CartBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (AppBarLayout) bindings[7]
                , (TextView) bindings[14]
                , (EditText) bindings[40]
                , (EditText) bindings[18]
                , (EditText) bindings[21]
                , (EditText) bindings[23]
                , (ImageView) bindings[10]
                , (ImageView) bindings[37]
                , (ImageView) bindings[27]
                , (LinearLayout) bindings[51]
                , (ImageView) bindings[55]
                , (ImageView) bindings[52]
                , (ImageView) bindings[53]
                , (ImageView) bindings[54]
                , (ImageView) bindings[13]
                , (ImageView) bindings[56]
                , (LinearLayout) bindings[28]
                , (LinearLayout) bindings[42]
                , (LinearLayout) bindings[16]
                , (ImageView) bindings[41]
                , (LinearLayout) bindings[39]
                , (LinearLayout) bindings[35]
                , (LinearLayout) bindings[46]
                , (RelativeLayout) bindings[9]
                , (RelativeLayout) bindings[11]
                , (RecyclerView) bindings[15]
                , (Toolbar) bindings[8]
                , (TextView) bindings[47]
                , (TextView) bindings[17]
                , (TextView) bindings[45]
                , (TextView) bindings[5]
                , (TextView) bindings[36]
                , (TextView) bindings[44]
                , (TextView) bindings[12]
                , (TextView) bindings[38]
                , (TextView) bindings[43]
                , (TextView) bindings[20]
                , (TextView) bindings[19]
                , (TextView) bindings[49]
                , (TextView) bindings[4]
                , (TextView) bindings[3]
                , (TextView) bindings[29]
                , (TextView) bindings[2]
                , (TextView) bindings[48]
                , (TextView) bindings[6]
                , (TextView) bindings[24]
                , (TextView) bindings[22]
                , (TextView) bindings[33]
                , (TextView) bindings[30]
                , (TextView) bindings[34]
                , (TextView) bindings[1]
                , (TextView) bindings[32]
                , (TextView) bindings[31]
                , (View) bindings[50]
                , (TextView) bindings[26]
                , (TextView) bindings[25]
        );
        rootLayout = (RelativeLayout) bindings[0];
        // Clears the binding tags that mapBindings used to locate the root and the six bound text
        // views.
        rootLayout.setTag(null);
        this.subtotalText.setTag(null);
        this.shippingText.setTag(null);
        this.discountText.setTag(null);
        this.taxText.setTag(null);
        this.totalText.setTag(null);
        this.giftWrapText.setTag(null);
        // Attaches this binding to the root view, so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // Marks everything dirty and requests the first pass, so the text views are filled even if
        // setModel is never called.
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
            // Bit 0x2 means every binding is stale. Assigning rather than OR-ing drops the model
            // bit 0x1, which needs no keeping because the 0x3 mask in executeBindings reacts to
            // either bit.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Only variable id 2, the model, is known, and any other id returns false. A value that is
        // not a CartViewModel fails the cast with ClassCastException.
        boolean variableSet = true;
        if (2 == variableId) {
            setModel((CartViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(CartViewModel model) {
        // The field is written before the dirty bit, so the pass that the bit triggers reads the
        // new model. Bit 0x1 marks just the model as changed.
        this.model = model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of property 2, the same id setVariable accepts, then schedules
        // executeBindings instead of running it now.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags in one locked step. A change that arrives during this pass
        // therefore sets fresh bits and triggers another pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String stateScaleXDouble = null;
        // Reads the field once into a local, so the whole pass uses one model even if setModel
        // runs in the meantime.
        com.velnevio.viewmodel.CartViewModel model = this.model;
        double stateScaleX = 0.0;
        java.lang.String stateOffsetXDouble = null;
        com.velnevio.customframing.model.Transform state = null;
        double stateOpacity = 0.0;
        java.lang.String stateRotationDouble = null;
        double stateOffsetY = 0.0;
        java.lang.String stateOffsetYDouble = null;
        java.lang.String totalCost = null;
        double stateOffsetX = 0.0;
        double stateScaleY = 0.0;
        java.lang.String stateScaleYDouble = null;
        java.lang.String stateOpacityDouble = null;
        double stateRotation = 0.0;

        // Runs when the model changed (0x1) or everything was invalidated (0x2). Otherwise every
        // string stays null and nothing is read from the model.
        if ((dirtyFlags & 0x3L) != 0) { // model

            if (model != null) {
                // read model.state
                state = model.state;
            }

            // values stay 0.0 when there is no state
            if (state != null) {
                stateScaleX = state.getScaleX();
                stateScaleY = state.getScaleY();
                stateRotation = state.getRotation();
                stateOpacity = state.getOpacity();
                stateOffsetY = state.getOffsetY();
                stateOffsetX = state.getOffsetX();
            }


            // read Double.toString(model.state.scaleX)
            stateScaleXDouble = java.lang.Double.toString(stateScaleX);
            // read Double.toString(model.state.scaleY)
            stateScaleYDouble = java.lang.Double.toString(stateScaleY);
            // read Double.toString(model.state.rotation)
            stateRotationDouble = java.lang.Double.toString(stateRotation);
            // read Double.toString(model.state.opacity)
            stateOpacityDouble = java.lang.Double.toString(stateOpacity);
            // read ("Total:")+(model.state.offsetY)
            totalCost = ("Total:")+(java.lang.Double.toString(stateOffsetY));
            // read Double.toString(model.state.offsetX)
            stateOffsetXDouble = java.lang.Double.toString(stateOffsetX);
        }
        // Uses the same mask as the block above, so views are written only when their strings were
        // just computed. Running this block otherwise would set each view's text to null.
        if ((dirtyFlags & 0x3L) != 0) {
            // Values are matched to views by position, not by name: rotation to subtotalText,
            // scaleY to shippingText, scaleX to discountText, offsetX to taxText, offsetY to
            // totalText and opacity to giftWrapText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtotalText, stateRotationDouble);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.shippingText, stateScaleYDouble);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.discountText, stateScaleXDouble);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.taxText, stateOffsetXDouble);
            // For example, an offsetY of 12.5 gives "Total:12.5", with no space, because the
            // number is appended directly to the label. A missing state gives "Total:0.0".
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.totalText, totalCost);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.giftWrapText, stateOpacityDouble);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, so no change is handled here.
        return false;
    }

}
