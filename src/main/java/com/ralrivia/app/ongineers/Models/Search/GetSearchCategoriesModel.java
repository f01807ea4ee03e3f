/*
 * Carries the two filter lists for search, jobs and categories, beside the status code; a job
 * points at its category through parentId.
 */
package com.ralrivia.app.ongineers.Models.Search;

import java.util.List;

/**
 * Response of GET /api/engsearch: the jobs and the categories to search by.
 */
public class GetSearchCategoriesModel {
    private int statusCode;
    private List<Job> jobs;
    private List<Category> categories;

    public int getStatusCode() {
        return statusCode;
    }

    public List<Job> getJobs() {
        return jobs;
    }

    public List<Category> getCategories() {
        return categories;
    }
}
