/*
 * Retrofit service that fetches a user's profile by id from the user_profile endpoint, decoding
 * the reply into GetUserInfoModel.
 */
package com.ralrivia.app.ongineers.Interfaces;

import com.ralrivia.app.ongineers.Models.GetUserInfoModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface GetUserInfoAPI {
    @GET("/api/user_profile/{user_id}")
    Call<GetUserInfoModel> getUserInfo(@Path("user_id") String user_id);
}
