/*
 * Gson fills statusCode from the add_feedback reply.
 */
package com.ralrivia.app.ongineers.api.models;

/**
 * Response of POST /api/add_feedback.
 */
public class ModelFeedBack {
    private int statusCode;

    public int getStatusCode() {
        return statusCode;
    }
}
