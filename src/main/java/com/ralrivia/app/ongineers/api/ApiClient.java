/*
 * Creates the ApiInterface service on the shared base URL.
 */
package com.ralrivia.app.ongineers.api;

import com.ralrivia.app.ongineers.Utils.APIHelper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the ApiInterface service on the backend base URL.
 */
public class ApiClient {

    /**
     * Each call builds a new Retrofit with Gson conversion. No client is set, so Retrofit makes
     * its own OkHttp client.
     */
    public static ApiInterface Builder() {
        Retrofit retrofit = new Retrofit.Builder().baseUrl(APIHelper.BaseURL)
                .addConverterFactory(GsonConverterFactory.create()).build();
        return retrofit.create(ApiInterface.class);
    }
}
