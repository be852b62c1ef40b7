/*
 * Holds a drawer screen's binding fields: the drawer, the content layout and an included cart
 * binding, which is registered as a contained child. The remaining views passed to the constructor
 * are not stored.
 */
package com.velnevio.customframing.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.velnevio.viewmodel.CartViewModel;
import com.google.android.material.navigation.NavigationView;

public abstract class DrawerActivityBinding extends ViewDataBinding {

    /**
     * Set by the subclass and handed to cartItems during the binding pass.
     */
    protected CartViewModel model;

    // Data binding fields
    public final CartBaseBinding cartItems;

    public final DrawerLayout drawerLayout;

    public final RelativeLayout contentLayout;

    protected DrawerActivityBinding(Object bindingComponent, View root, int localFieldCount
            , CartBaseBinding cartItems
            , DrawerLayout drawerLayout
            , ImageView ivFacebook
            , ImageView ivInsta
            , ImageView ivPinterest
            , NavigationView navView
            , RelativeLayout social
            , RelativeLayout contentLayout
    ) {
        super(bindingComponent, root, localFieldCount);
        this.cartItems = cartItems;
        // Registers the included binding as a child, so its rebind requests are routed through
        // this binding.
        setContainedBinding(this.cartItems);
        this.drawerLayout = drawerLayout;
        this.contentLayout = contentLayout;
    }

}
