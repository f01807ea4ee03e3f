/*
 * Declares a Retrofit GET that fills /api/user_fav/{current_user_id} with the given id and parses
 * GetFavoriteDataModel.
 */
package com.ralrivia.app.ongineers.Interfaces;

import com.ralrivia.app.ongineers.Models.Favorites.GetFavorites.GetFavoriteDataModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface GetFavoritesEngAPI {
    @GET("/api/user_fav/{current_user_id}")
    Call<GetFavoriteDataModel> getFavEng(@Path("current_user_id") String user_id);
}
