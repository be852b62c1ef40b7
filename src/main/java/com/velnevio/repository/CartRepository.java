/*
 * Wraps CartApi in a lazily created singleton that turns each asynchronous cart call into a new
 * MutableLiveData. loadCart returns the empty holder at once, and the Retrofit callback fills it
 * later on the main thread, where setValue is allowed.
 */
package com.velnevio.repository;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.velnevio.model.CartResponse;
import com.velnevio.network.ApiClient;
import com.velnevio.network.CartApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CartRepository {

    private static CartRepository instance;
    private CartApi api;

    /**
     * The constructor is public as well, so callers can still create separate instances beside
     * this shared one.
     */
    public static CartRepository getInstance() {
        if (instance == null) {
            instance = new CartRepository();
        }
        return instance;
    }

    public CartRepository() {
        api = ApiClient.createService(CartApi.class);
    }

    public MutableLiveData<CartResponse> loadCart(String action, String actionId) {
        final MutableLiveData<CartResponse> result = new MutableLiveData<>();

        api.fetchCart(action,actionId).enqueue(new Callback<CartResponse>() {
            @Override
            public void onResponse(Call<CartResponse> call, Response<CartResponse> response) {
                Log.d("CartRepos", "onResponse: "+call.request());
                Log.d("CartRepos", "onResponse: "+response.message());
                // A non-2xx response leaves the value unset, so observers receive nothing, while a
                // network failure below posts null.
                if(response.isSuccessful())
                    result.setValue(response.body());
            }

            @Override
            public void onFailure(Call<CartResponse> call, Throwable t) {
                result.setValue(null);
            }
        });

        return result;
    }

}
