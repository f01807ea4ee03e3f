/*
 * Declares a Retrofit form POST to /api/check_social sending email, social_id and socail_type
 * fields, with the keys exactly as spelled, and parsing the reply as ChecUserSocialExistModel.
 */
package com.ralrivia.app.ongineers.Interfaces;

import com.ralrivia.app.ongineers.Models.Login.CheckSocial.ChecUserSocialExistModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CheckUserSocialExistsAPI {

    @FormUrlEncoded
    @POST("/api/check_social")
    Call<ChecUserSocialExistModel> CheckUser
            (
                    @Field("email") String email,
                    @Field("social_id") String social_id,
                    @Field("socail_type") String socail_type
            );

}
