/*
 * Keeps only the status code of the password change reply; it reads 0 when the key is absent.
 */
package com.ralrivia.app.ongineers.Models.Settings.ChangePassword;

/**
 * Response of POST /api/change_password.
 */
public class ChangePasswordModel {

    private int statusCode;

    public int getStatusCode() {
        return statusCode;
    }
}
