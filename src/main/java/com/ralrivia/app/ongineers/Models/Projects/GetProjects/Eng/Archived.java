package com.ralrivia.app.ongineers.Models.Projects.GetProjects.Eng;

/**
 * An archived project of an engineer.
 */
public class Archived {
    private String title;
    private String project_body;
    private String postId;
    private String country_name;
    private String city_name;

    public Archived(String title, String project_body, String postId, String country_name, String city_name) {
        this.title = title;
        this.project_body = project_body;
        this.postId = postId;
        this.country_name = country_name;
        this.city_name = city_name;
    }

    public String getTitle() {
        return title;
    }

    public String getProject_body() {
        return project_body;
    }

    public String getPostId() {
        return postId;
    }

    public String getCountry_name() {
        return country_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getBody() {
        return project_body;
    }
}
