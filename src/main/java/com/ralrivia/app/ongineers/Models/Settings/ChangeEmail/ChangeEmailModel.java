/*
 * Keeps only the status code of the e-mail change reply; it reads 0 when the key is absent.
 */
package com.ralrivia.app.ongineers.Models.Settings.ChangeEmail;

/**
 * Response of POST /api/change_email.
 */
public class ChangeEmailModel {
    private int statusCode;

    public int getStatusCode() {
        return statusCode;
    }
}
