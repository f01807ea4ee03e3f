/*
 * Declares a Retrofit form POST to /api/change_password that sends the old password, the new one,
 * its confirmation and the current id; the reply parses as ChangePasswordModel.
 */
package com.ralrivia.app.ongineers.Interfaces;

import com.ralrivia.app.ongineers.Models.Settings.ChangePassword.ChangePasswordModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ChangePasswordAPI {
    @FormUrlEncoded
    @POST("/api/change_password")
    Call<ChangePasswordModel> changePassword
            (
                    @Field("old_password") String old_password,
                    @Field("new_password") String new_password,
                    @Field("con_password") String con_password,
                    @Field("current_id") String current_id
            );


}
