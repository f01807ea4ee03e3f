/*
 * Carries only the reply's statusCode, which defaults to 0 if the key is missing.
 */
package com.ralrivia.app.ongineers.Models.ForgetPassword;

// Gson model of POST /api/forgetpassword.
public class ForgetPasswordModel {

    private int statusCode;

    public int getStatusCode() {
        return statusCode;
    }
}
