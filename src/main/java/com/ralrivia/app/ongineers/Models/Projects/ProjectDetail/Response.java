/*
 * Holds the full detail of one project as decoded from the detail reply: owner, text, location,
 * state and categories, all read-only through getters.
 */
package com.ralrivia.app.ongineers.Models.Projects.ProjectDetail;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The project in a project detail response. request is a 0/1 flag; stateType is "request",
 * "ongoing", "archived" or "cancel".
 */
public class Response {
    private int id;
    private String ownerId;
    private String onwerName;
    private String onwerImage;
    private String title;
    private String image;
    private String description;
    private String experience;
    private String experienceId;
    private String engNum;
    /**
     * A primitive int, so an absent key reads as 0 rather than null.
     */
    private int requestRemain;
    /**
     * Boxed, so null means the reply had no request key, which is distinct from 0.
     */
    private Integer request;
    /**
     * Plain text, not an enum, so an unexpected state string passes through unchanged.
     */
    private String stateType;
    private String countryId;
    private String countryName;
    private String cityId;
    private String cityName;
    /**
     * Whole numbers only; null when the key is missing.
     */
    private Integer lat;
    /**
     * The JSON key is long, a Java keyword, so the field is named lng and mapped to that key with
     * SerializedName; getLong returns it.
     */
    @SerializedName("long")
    private Integer lng;
    /**
     * Uses the nested GetProjectDataModel.Category, not the Parcelable Category beside it, so
     * passing them through a Parcel means building the Parcelable kind from id and name.
     */
    private List<GetProjectDataModel.Category> categories;

    public int getId() {
        return id;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getOnwerName() {
        return onwerName;
    }

    public String getOnwerImage() {
        return onwerImage;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getDescription() {
        return description;
    }

    public String getExperience() {
        return experience;
    }

    public String getExperienceId() {
        return experienceId;
    }

    public String getEngNum() {
        return engNum;
    }

    public int getRequestRemain() {
        return requestRemain;
    }

    public Integer getRequest() {
        return request;
    }

    public String getStateType() {
        return stateType;
    }

    public String getCountryId() {
        return countryId;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public Integer getLat() {
        return lat;
    }

    public Integer getLong() {
        return lng;
    }

    public List<GetProjectDataModel.Category> getCategories() {
        return categories;
    }
}
