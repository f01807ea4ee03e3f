/*
 * Wraps statusCode and a list of matching user entries; the list is null when the key is missing.
 */
package com.ralrivia.app.ongineers.Models.Login.CheckSocial;

import java.util.List;

// Gson model of POST /api/check_social.
public class ChecUserSocialExistModel {

    private int statusCode;
    private List<Response> response;

    public int getStatusCode() {
        return statusCode;
    }

    public List<Response> getResponse() {
        return response;
    }
}
