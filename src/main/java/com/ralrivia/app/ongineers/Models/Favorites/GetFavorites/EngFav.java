/*
 * One favourite engineer, filled by Gson or built from strings by the constructor.
 */
package com.ralrivia.app.ongineers.Models.Favorites.GetFavorites;

// The favourite engineer of GetFavoriteDataModel, also kept in FavoriteFragment's list.
public class EngFav {

    private int id;
    private String userName;
    private String image;
    private String aboutMe;
    private String email;

    /**
     * Parses id with Integer.parseInt, so "42" gives 42 while null, blank or non-numeric text
     * throws NumberFormatException; email is never set here and stays null.
     */
    public EngFav(String id, String userName, String image, String aboutMe) {
        this.id = Integer.parseInt(id);
        this.userName = userName;
        this.image = image;
        this.aboutMe = aboutMe;
    }

    public int getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getImage() {
        return image;
    }

    public String getAboutMe() {
        return aboutMe;
    }

    public String getEmail() {
        return email;
    }
}
