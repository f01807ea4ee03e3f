/*
 * Wraps an engineer's search results: a status code and the list of search-side Project entries,
 * not the dashboard Project type.
 */
package com.ralrivia.app.ongineers.Models.Search.Eng;

import java.util.List;

/**
 * Response of POST /api/result_engsearch: the projects found.
 */
public class GetEngSearchModel {
    private int statusCode;
    private List<Project> projects;

    public int getStatusCode() {
        return statusCode;
    }

    public List<Project> getProjects() {
        return projects;
    }
}
