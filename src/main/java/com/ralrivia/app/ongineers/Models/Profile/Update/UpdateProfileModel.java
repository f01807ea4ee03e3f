/*
 * Holds only statusCode, which reads 0 when the reply leaves it out.
 */
package com.ralrivia.app.ongineers.Models.Profile.Update;

/**
 * Response of POST /api/update_profile.
 */
public class UpdateProfileModel {

    private int statusCode;

    public int getStatusCode() {
        return statusCode;
    }
}
