/*
 * Wraps statusCode and the favourite engineers; engFavs stays null when the reply omits that key.
 */
package com.ralrivia.app.ongineers.Models.Favorites.GetFavorites;

import java.util.List;

// Gson model of GET /api/user_fav/{current_user_id}.
public class GetFavoriteDataModel {

    private int statusCode;
    private List<EngFav> engFavs;

    public int getStatusCode() {
        return statusCode;
    }

    public List<EngFav> getEngFavs() {
        return engFavs;
    }
}
