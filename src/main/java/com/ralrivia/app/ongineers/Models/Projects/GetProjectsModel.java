/*
 * Wraps the dashboard project listing: a status code and the list of Project posts, returned as
 * stored.
 */
package com.ralrivia.app.ongineers.Models.Projects;

import java.util.List;

/**
 * Response of GET /api/projects/{user_id}/.
 */
public class GetProjectsModel {
    private int statusCode;
    private List<Project> projects;

    public int getStatusCode() {
        return statusCode;
    }

    public List<Project> getProjects() {
        return projects;
    }
}
