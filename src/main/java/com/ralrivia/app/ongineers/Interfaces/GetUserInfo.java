/*
 * Retrofit service that fetches one user's info by id with a GET request and decodes the reply
 * into UserInfoModel.
 */
package com.ralrivia.app.ongineers.Interfaces;

import com.ralrivia.app.ongineers.Models.Profile.User.UserInfoModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface GetUserInfo {
    @GET("/api/user_info/{user_id}")
    Call<UserInfoModel> getUserInfo(@Path("user_id") String user_id);
}
