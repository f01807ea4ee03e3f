/*
 * Represents one customer project with two ids that are never linked: projectId is set only from
 * JSON, while the constructor fills only the text id.
 */
package com.ralrivia.app.ongineers.Models.Projects.GetProjects.User;

/**
 * A customer's project. From JSON the id is projectId; list rows built by the screens carry it
 * as the text id.
 */
public class PureProject {
    /**
     * Stays 0 for objects built through the constructor, since it sets only id.
     */
    private int projectId;
    private String id;
    private String title;
    private String description;
    private String countryName;
    private String cityName;

    public PureProject(String id, String title, String description, String countryName, String cityName) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.countryName = countryName;
        this.cityName = cityName;
    }

    public int getProjectId() {
        return projectId;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns description under the name body, so code written against the body-keyed project
     * types can read it too.
     */
    public String getBody() {
        return description;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getCityName() {
        return cityName;
    }
}
