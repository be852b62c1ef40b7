/*
 * Returns the cart lines stored on the device by handing each read to FramingDatabase. It keeps
 * nothing but a context, so every getCartItems call goes back to the database.
 */
package com.velnevio.customframing.cart;

import android.content.Context;

import com.velnevio.customframing.database.FramingDatabase;
import com.velnevio.customframing.model.CartData;

import java.util.ArrayList;

/**
 * The phone's cart: the lines kept in the local database's CartItems table.
 */
public class CartManager {

    private final Context context;

    private CartManager(Context context) {
        this.context = context;
    }

    /**
     * Each call builds a new object rather than a singleton. Only the application context is kept,
     * so no Activity is held.
     */
    public static CartManager getInstance(Context context) {
        return new CartManager(context.getApplicationContext());
    }

    public ArrayList<CartData> getCartItems() {
        return FramingDatabase.getInstance(context).loadCartItems();
    }
}
