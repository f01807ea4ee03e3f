/*
 * Declares a Retrofit form POST to /api/addinvite that sends the current id, project id, engineer
 * id and message, with the reply parsed as AddInviteModel.
 */
package com.ralrivia.app.ongineers.Interfaces;

import com.ralrivia.app.ongineers.Models.Invites.AddInviteModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AddInviteAPI {
    @FormUrlEncoded
    @POST("/api/addinvite")
    Call<AddInviteModel> AddInviteAPI
            (
                    @Field("current_id") String current_id,
                    @Field("project_id") String project_id,
                    @Field("eng_id") String eng_id,
                    @Field("message") String message
            );


}
