/*
 * Keeps a cart query and a cart id for a screen and asks CartRepository for cart data. loadCart
 * stores both values and starts a request only when no cart holder exists yet. getCart always
 * starts a new request with the stored values and replaces the held LiveData.
 */
package com.velnevio.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.velnevio.base.BaseViewModel;
import com.velnevio.base.SingleLiveEvent;
import com.velnevio.customframing.model.Transform;
import com.velnevio.model.CartResponse;
import com.velnevio.repository.CartRepository;

public class CartViewModel extends BaseViewModel {

    private CartRepository repository;
    private String query,cartId;
    private MutableLiveData<CartResponse> cart;

    public Transform state;

    public CartViewModel() {
        Boolean initial = Boolean.valueOf(false);
        new MutableLiveData<>(initial);
        new MutableLiveData<>(initial);
        new MutableLiveData<>(initial);
        new MutableLiveData<>();
        new MutableLiveData<>();
        new MutableLiveData<>();
        new MutableLiveData<>();
        new MutableLiveData<>();
        new MutableLiveData<>();
        new MutableLiveData<>();
        new MutableLiveData<>();
        new SingleLiveEvent<>();
        new SingleLiveEvent<>();
        new SingleLiveEvent<>();
        new SingleLiveEvent<>();
        new SingleLiveEvent<>();
        new SingleLiveEvent<>();
    }

    public void loadCart(String q, String cartId) {
        this.query = q;
        this.cartId = cartId;
        // Later calls still update query and cartId, which getCart then uses, but they do not
        // fetch again here.
        if (cart!=null)
            return;

        repository = CartRepository.getInstance();
        cart = repository.loadCart(query, cartId);
    }
    public LiveData<CartResponse> getCart(){
        // repository is set only in loadCart, so getCart must follow it, and each call returns a
        // new LiveData holder.
        this.cart =  repository.loadCart(query, cartId);
        return  cart;
    }
}
