/*
 * Read-only holder for the validate-email response: no setters or constructor, so a caller checks
 * the status code first, then reads whichever value was reported taken.
 */
package com.ralrivia.app.ongineers.api.models;

/**
 * Response of POST /api/validate_email: 39 when email and mobile are free, 40 when one is taken;
 * email or mobile then holds the taken value.
 */
public class ModelValidateEmail {
    private int statusCode;
    private String email;
    private String mobile;

    public int getStatusCode() {
        return statusCode;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }
}
