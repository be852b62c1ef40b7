/*
 * Retrofit declaration of a GET cart request that sends action and cart_id as query parameters and
 * decodes the reply into CartResponse.
 */
package com.velnevio.network;

import com.velnevio.model.CartResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CartApi {

    @GET("cfqaapi/v4/index_demo_4.php?")
    Call<CartResponse> fetchCart(@Query("action")String action, @Query("cart_id") String cartId);
}
