/*
 * Gson fills statusCode from the create_cv reply.
 */
package com.ralrivia.app.ongineers.api.models;

/**
 * Response of POST /api/create_cv.
 */
public class CreateCV {
    private int statusCode;

    public int getStatusCode() {
        return statusCode;
    }
}
