/*
 * One engineer row with a rating and a fav flag, filled by Gson.
 */
package com.ralrivia.app.ongineers.Models.Projects;

/**
 * An engineer row of the dashboard list.
 */
public class Engineer {
    private int id;
    private String userName;
    private String image;
    private float valueFeedback;
    private int fav;

    public int getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getImage() {
        return image;
    }

    public float getValueFeedback() {
        return valueFeedback;
    }

    public int getFav() {
        return fav;
    }

    /**
     * The only setter; it lets fav change on a row Gson has already filled, while the other fields
     * stay as read.
     */
    public void setFav(int fav) {
        this.fav = fav;
    }
}
