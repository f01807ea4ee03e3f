/*
 * Holds one dashboard project post, filled once through the ten-argument constructor or from JSON,
 * and read through getters only.
 */
package com.ralrivia.app.ongineers.Models.Projects;

/**
 * A project post, as listed on the dashboard.
 */
public class Project {
    private int id;
    private String ownerId;
    private String title;
    /**
     * Image reference as text; this class neither loads nor checks it.
     */
    private String image;
    private String body;
    /**
     * dateline, experience and engNum are all strings, so any counting or comparing must parse
     * them first.
     */
    private String dateline;
    private String experience;
    private String engNum;
    private String countryName;
    private String cityName;

    /**
     * Arguments follow field order; many are adjacent Strings, so swapping two of them, say
     * countryName and cityName, compiles and goes unnoticed.
     */
    public Project(int id, String ownerId, String title, String image, String body, String dateline,
                   String experience, String engNum, String countryName, String cityName) {
        this.id = id;
        this.ownerId = ownerId;
        this.title = title;
        this.image = image;
        this.body = body;
        this.dateline = dateline;
        this.experience = experience;
        this.engNum = engNum;
        this.countryName = countryName;
        this.cityName = cityName;
    }

    public int getId() {
        return id;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getBody() {
        return body;
    }

    public String getDateline() {
        return dateline;
    }

    public String getExperience() {
        return experience;
    }

    public String getEngNum() {
        return engNum;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getCityName() {
        return cityName;
    }
}
