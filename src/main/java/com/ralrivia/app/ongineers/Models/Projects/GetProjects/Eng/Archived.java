/*
 * Adds nothing to Ongoing but a getBody alias.
 */
package com.ralrivia.app.ongineers.Models.Projects.GetProjects.Eng;

/**
 * An archived project of an engineer: the same entry as an ongoing one.
 */
public class Archived extends Ongoing {

    public Archived(String title, String project_body, String postId, String country_name, String city_name) {
        super(title, project_body, postId, country_name, city_name);
    }

    /**
     * Delegates to the inherited getProject_body, giving the body under a second name.
     */
    public String getBody() {
        return getProject_body();
    }
}
