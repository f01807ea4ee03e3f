/*
 * Declares a Retrofit form POST to /api/contactus sending an email and a message, with the reply
 * parsed as ContactUsModel.
 */
package com.ralrivia.app.ongineers.Interfaces;

import com.ralrivia.app.ongineers.Models.ContactUs.ContactUsModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ContactUsAPI {
    @FormUrlEncoded
    @POST("/api/contactus")
    Call<ContactUsModel> insertContactUs(
            @Field("email") String email,
            @Field("message") String message
    );

}
