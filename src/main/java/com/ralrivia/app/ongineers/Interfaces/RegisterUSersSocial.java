/*
 * Retrofit service that posts a social sign-in user's details and tokens as a form, decoding the
 * reply into RegisterUserSocialDataModel.
 */
package com.ralrivia.app.ongineers.Interfaces;

import com.ralrivia.app.ongineers.Models.Register.Social.RegisterUserSocialDataModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface RegisterUSersSocial {
    /**
     * The Java names differ from the keys sent: social_access_token goes as socail_access,
     * profile_url as image and social_type as socail_type, and null arguments are left out.
     */
    @FormUrlEncoded
    @POST("/api/social_user")
    Call<RegisterUserSocialDataModel> RegisterUSersSocial(
            @Field("email") String email,
            @Field("social_id") String social_id,
            @Field("user_name") String user_name,
            @Field("socail_access") String social_access_token,
            @Field("image") String profile_url,
            @Field("socail_type") String social_type,
            @Field("firebase_accesstoken") String firebase_token
    );
}
