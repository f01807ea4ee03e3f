/*
 * Wraps statusCode and the user entries as a list; response is null when the key is missing.
 */
package com.ralrivia.app.ongineers.Models.Login;

import java.util.List;

// Gson model of POST /api/login.
public class LoginModel {

    private int statusCode;
    private List<Response> response;

    public int getStatusCode() {
        return statusCode;
    }

    public List<Response> getResponse() {
        return response;
    }
}
