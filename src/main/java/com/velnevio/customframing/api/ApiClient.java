/*
 * Builds one Retrofit instance on the first getClient call and returns that same instance on every
 * later call. Gson converts the response bodies. The base URL is whatever ApiConfig.shop returns
 * for the given address, and Retrofit rejects a base URL whose path does not end in a slash.
 */
package com.velnevio.customframing.api;

import com.velnevio.customframing.Hepler.ApiConfig;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    private static Retrofit retrofit = null;

    public static Retrofit getClient() {
        if (retrofit == null) {
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl(ApiConfig.shop("https://www.shop.example/cfqaapi/v4/"));
            builder.addConverterFactory(GsonConverterFactory.create());
            retrofit = builder.build();
        }
        return retrofit;
    }
}
