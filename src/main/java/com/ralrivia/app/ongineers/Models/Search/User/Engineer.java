/*
 * Holds one engineer search hit: identity, contact, rating, favourite flag, location and jobs,
 * filled from JSON or by the constructor.
 */
package com.ralrivia.app.ongineers.Models.Search.User;

import java.util.List;

/**
 * An engineer found by a customer's search; fav is 1 when the customer has them as favorite.
 */
public class Engineer {
    private int id;
    private String userName;
    private String image;
    private String aboutMe;
    private String email;
    /**
     * Feedback score as a float; this class puts no range on it.
     */
    private float valueFeedback;
    /**
     * An int flag, not a boolean, so callers compare it with 1.
     */
    private int fav;
    private String countryName;
    private String cityName;
    /**
     * Set only from JSON; the constructor leaves it null.
     */
    private List<UserSearchModel.Jop> jops;

    public Engineer(int id, String userName, String image, String aboutMe, String email, float valueFeedback,
                    int fav, String countryName, String cityName) {
        this.id = id;
        this.userName = userName;
        this.image = image;
        this.aboutMe = aboutMe;
        this.email = email;
        this.valueFeedback = valueFeedback;
        this.fav = fav;
        this.countryName = countryName;
        this.cityName = cityName;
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

    public float getValueFeedback() {
        return valueFeedback;
    }

    public int getFav() {
        return fav;
    }

    public String getCountryName() {
        return countryName;
    }

    /**
     * getCountry_name and getCity_name return the same fields as their camelCase twins, so code
     * written for the snake_case search types can read an engineer too.
     */
    public String getCountry_name() {
        return countryName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCity_name() {
        return cityName;
    }

    public List<UserSearchModel.Jop> getJops() {
        return jops;
    }
}
