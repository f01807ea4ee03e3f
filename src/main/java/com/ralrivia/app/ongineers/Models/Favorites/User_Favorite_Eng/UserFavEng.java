/*
 * Reads only statusCode from the add-favourite reply; absent it reads 0.
 */
package com.ralrivia.app.ongineers.Models.Favorites.User_Favorite_Eng;

// Gson model of POST /api/addUserFav.
public class UserFavEng {

    private int statusCode;

    public int getStatusCode() {
        return statusCode;
    }
}
