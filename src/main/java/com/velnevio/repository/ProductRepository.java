/*
 * Wraps ProductApi in a lazily created singleton that turns each asynchronous product call into a
 * new MutableLiveData. loadProducts returns the holder at once. The Retrofit callback later posts
 * the decoded list on success and null on either an HTTP error or a network failure.
 */
package com.velnevio.repository;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.velnevio.model.ProductItem;
import com.velnevio.network.ApiClient;
import com.velnevio.network.ProductApi;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductRepository {

    private static ProductRepository instance;
    private ProductApi api;

    public static ProductRepository getInstance() {
        if (instance == null) {
            instance = new ProductRepository();
        }
        return instance;
    }

    public ProductRepository() {
        api = ApiClient.createService(ProductApi.class);
    }

    /**
     * Every call starts a new request and returns a new holder, so observers of an earlier holder
     * never see later loads.
     */
    public MutableLiveData<List<ProductItem>> loadProducts(String action) {
        final MutableLiveData<List<ProductItem>> result = new MutableLiveData<>();

        api.fetchProducts(action).enqueue(new Callback<List<ProductItem>>() {
            @Override
            public void onResponse(Call<List<ProductItem>> call, Response<List<ProductItem>> response) {
                Log.d("StandOffMutableList", "onResponse: " + call.request());
                Log.d("StandOffMutableList", "onResponse: " + response.message());
                if (response.isSuccessful()) {
                    result.setValue(response.body());
                } else {
                    // an unsuccessful response carries no body
                    List<ProductItem> body = response.body();
                    // The null and empty checks only guard the log line, and null is posted below
                    // in every case.
                    if (body != null && !body.isEmpty()) {
                        Log.d("StandOffMutableList", body.get(0).getName());
                    }
                    // Observers must treat null as no result, since it covers both HTTP errors and
                    // network failures rather than an empty list.
                    result.setValue(null);
                }
            }

            @Override
            public void onFailure(Call<List<ProductItem>> call, Throwable t) {
                // The failure message is logged with the same onResponse prefix as the success
                // path.
                Log.d("StandOffMutableList", "onResponse: " + t.getMessage());
                result.setValue(null);
            }
        });
        return result;
    }
}
