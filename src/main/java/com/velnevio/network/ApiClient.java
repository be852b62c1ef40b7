/*
 * Builds one shared Retrofit instance when the class loads and creates service proxies from it on
 * request.
 */
package com.velnevio.network;

import com.velnevio.customframing.Hepler.ApiConfig;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    private static Retrofit retrofit = null;

    static {
        Retrofit.Builder builder = new Retrofit.Builder();
        // Whatever ApiConfig.shop returns becomes the base URL for every service this client
        // creates.
        builder.baseUrl(ApiConfig.shop("https://www.shop.example/"));

        // Gson maps JSON bodies onto the model types through their annotations.
        builder.addConverterFactory(GsonConverterFactory.create());
        retrofit = builder.build();
    }

    public static <S> S createService(Class<S> aClass) {
        return retrofit.create(aClass);
    }
}
