/*
 * Retrofit endpoint: fetchInitialData sends GET index.php?action=getInitial relative to the
 * client's base URL and returns the raw JSON.
 */
package com.velnevio.customframing.api;

import com.google.gson.JsonElement;

import retrofit2.Call;
import retrofit2.http.GET;

public interface ApiService {

    @GET("index.php?action=getInitial")
    Call<JsonElement> fetchInitialData();
}
