/*
 * Declares a Retrofit form POST to /api/change_email sending the new email, the old email and the
 * password, with the reply parsed as ChangeEmailModel.
 */
package com.ralrivia.app.ongineers.Interfaces;

import com.ralrivia.app.ongineers.Models.Settings.ChangeEmail.ChangeEmailModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ChangeEmailAPI {
    @FormUrlEncoded
    @POST("/api/change_email")
    Call<ChangeEmailModel> changeEmail
            (
                    @Field("new_email") String new_email,
                    @Field("old_email") String old_email,
                    @Field("password") String password
            );


}
