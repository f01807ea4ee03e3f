/*
 * Declares a Retrofit call that posts a certificate's title, description and image as a form body
 * to /api/add_certificate and parses the reply as AddInviteModel; a null argument leaves its field
 * out.
 */
package com.ralrivia.app.ongineers.Interfaces;

import com.ralrivia.app.ongineers.Models.Invites.AddInviteModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AddCertificateAPI {
    @FormUrlEncoded
    @POST("/api/add_certificate")
    Call<AddInviteModel> AddCertificateAPI
            (
                    @Field("current_id") String current_id,
                    @Field("title") String title,
                    @Field("description") String description,
                    @Field("image") String image
            );


}
