/*
 * Declares a Retrofit form POST to /api/forgetpassword carrying one email field, with the reply
 * parsed as ForgetPasswordModel.
 */
package com.ralrivia.app.ongineers.Interfaces;

import com.ralrivia.app.ongineers.Models.ForgetPassword.ForgetPasswordModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ForgetPasswordAPI {
    @FormUrlEncoded
    @POST("/api/forgetpassword")
    Call<ForgetPasswordModel> forgetPassword(
            @Field("email") String email
    );

}
