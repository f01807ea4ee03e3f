/*
 * Holds one search hit with a numeric id and the text shown in the results, set by the constructor
 * or from JSON.
 */
package com.ralrivia.app.ongineers.Models.Search.Eng;

/**
 * A project found by an engineer's search.
 */
public class Project {
    private int id;
    private String title;
    private String body;
    /**
     * Snake_case location fields, unlike the camelCase ones on the dashboard Project.
     */
    private String country_name;
    private String city_name;

    public Project(int id, String title, String body, String country_name, String city_name) {
        this.id = id;
        this.title = title;
        this.body = body;
        this.country_name = country_name;
        this.city_name = city_name;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getCountry_name() {
        return country_name;
    }

    public String getCity_name() {
        return city_name;
    }
}
