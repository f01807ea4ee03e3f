/*
 * Retrofit service that posts login credentials and returns a Call, which yields a LoginModel once
 * executed.
 */
package com.ralrivia.app.ongineers.Interfaces;

import com.ralrivia.app.ongineers.Models.Login.LoginModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LoginAPI {
    /**
     * Each argument is sent as a form-encoded body field, and a null argument is left out of the
     * body.
     */
    @FormUrlEncoded
    @POST("/api/login")
    Call<LoginModel> checkUserLogin(
            @Field("email") String email,
            @Field("password") String password,
            @Field("access_token") String access_token
    );
}
