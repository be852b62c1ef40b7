/*
 * Declares the views and the model slot for a cart screen binding. A concrete subclass looks up
 * the views and calls this constructor, then implements setModel to store a CartViewModel and
 * schedule a rebind. Of all the views handed to the constructor, only six summary text views are
 * kept as public final fields. So callers and subclasses can reach just those six views and the
 * protected model.
 */
package com.velnevio.customframing.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.viewmodel.CartViewModel;
import com.google.android.material.appbar.AppBarLayout;

public abstract class CartBaseBinding extends ViewDataBinding {

    /**
     * Holds the view model assigned through setModel and is read during the binding pass. It may
     * be null, in which case CartBinding writes zero values into the summary views.
     */
    protected CartViewModel model;

    // Data binding fields
    public final TextView subtotalText;

    public final TextView shippingText;

    public final TextView discountText;

    public final TextView taxText;

    public final TextView totalText;

    public final TextView giftWrapText;

    /**
     * Parameters are positional, and a subclass passes its looked-up views in this exact order, so
     * inserting or moving one shifts every argument after it. localFieldCount goes to
     * ViewDataBinding, which uses it to size its tracking of observed fields.
     */
    protected CartBaseBinding(Object bindingComponent, View root, int localFieldCount
            , AppBarLayout appBarLayOut
            , TextView cartId
            , EditText etNewsEmail
            , EditText etPromoCode
            , EditText etShippingMode
            , EditText etZipCode
            , ImageView headerImg
            , ImageView imgCheckout
            , ImageView imgGiftYes
            , LinearLayout imgLay
            , ImageView ivAmazonFooter
            , ImageView ivFacebookFooter
            , ImageView ivInstaFooter
            , ImageView ivPinterestFooter
            , ImageView ivProfileMenu
            , ImageView ivYoutubeFooter
            , LinearLayout layInfo
            , LinearLayout layOrder
            , LinearLayout llCartDetailInfoContainer
            , ImageView newsArrow
            , LinearLayout relSearchId
            , LinearLayout relative
            , LinearLayout relativeone
            , RelativeLayout rlBackButtonContainer
            , RelativeLayout rlCartCountContainer
            , RecyclerView rvCartItemsList
            , Toolbar toolbar
            , TextView txtAboutUs
            , TextView txtCode
            , TextView txtContactUs
            , TextView subtotalText
            , TextView txtGiftWrap
            , TextView txtHelpCenter
            , TextView txtItems
            , TextView txtL
            , TextView txtMobNo
            , TextView txtMode
            , TextView txtPromoApply
            , TextView txtRetrnPolicy
            , TextView shippingText
            , TextView discountText
            , TextView txtSubT
            , TextView taxText
            , TextView txtTermOfUse
            , TextView totalText
            , TextView txtZipApply
            , TextView txtZipCode
            , TextView txtdis
            , TextView txtgift
            , TextView txtlocal_total
            , TextView giftWrapText
            , TextView txtsales
            , TextView txtshipp
            , View v
            , TextView wrap
            , TextView zipCity
    ) {
        super(bindingComponent, root, localFieldCount);
        this.subtotalText = subtotalText;
        this.shippingText = shippingText;
        this.discountText = discountText;
        this.taxText = taxText;
        this.totalText = totalText;
        this.giftWrapText = giftWrapText;
    }

    /**
     * Implementations must store the model and mark the binding dirty so the next pass reads it.
     * NavDrawerBinding calls this on its included cart binding to hand the drawer's model down.
     */
    public abstract void setModel(CartViewModel model);

}
