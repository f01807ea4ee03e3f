/*
 * Retrofit service that posts a favorite link between the current user and an engineer id,
 * decoding the reply into UserFavEng.
 */
package com.ralrivia.app.ongineers.Interfaces;

import com.ralrivia.app.ongineers.Models.Favorites.User_Favorite_Eng.UserFavEng;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UserFavEngAPI {
    /**
     * Both ids are sent as form body fields, and a null id is omitted from the body.
     */
    @FormUrlEncoded
    @POST("/api/addUserFav")
    Call<UserFavEng> insertNewFav(@Field("current_id") String current_id
            , @Field("eng_id") String eng_id
    );
}
