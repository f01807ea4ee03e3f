/*
 * Reads only statusCode; 0 when the key is missing.
 */
package com.ralrivia.app.ongineers.Models.Projects.AddProject;

/**
 * Response of POST /api/addproject.
 */
public class AddProject {
    private int statusCode;

    public int getStatusCode() {
        return statusCode;
    }
}
