/*
 * Retrofit declaration of a GET product request that sends an action query parameter and decodes
 * the reply into a list of ProductItem.
 */
package com.velnevio.network;

import com.velnevio.model.ProductItem;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ProductApi {

    @GET("ng/assets/api/v1/index.php?")
    Call<List<ProductItem>> fetchProducts(@Query("action") String action);
}
