/*
 * Gson fills statusCode from the update_project reply.
 */
package com.ralrivia.app.ongineers.api.models;

/**
 * Response of POST /api/update_project.
 */
public class ModelUpdateProject {
    private int statusCode;

    public int getStatusCode() {
        return statusCode;
    }
}
