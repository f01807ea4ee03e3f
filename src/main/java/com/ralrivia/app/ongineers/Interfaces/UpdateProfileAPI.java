/*
 * Retrofit service that posts a user's edited profile fields as a form, decoding the reply into
 * UpdateProfileModel.
 */
package com.ralrivia.app.ongineers.Interfaces;

import com.ralrivia.app.ongineers.Models.Profile.Update.UpdateProfileModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UpdateProfileAPI {
    /**
     * user_image is a String field, so any image must already be in text form, and a null argument
     * is left out of the form instead of being sent empty.
     */
    @FormUrlEncoded
    @POST("/api/update_profile")
    Call<UpdateProfileModel> updateProfile(@Field("current_id") String current_id,
                                           @Field("user_name") String user_name,
                                           @Field("about_me") String about_me,
                                           @Field("user_image") String user_image,
                                           @Field("title_user") String title_user,
                                           @Field("gender") String gender
                                           );
}
