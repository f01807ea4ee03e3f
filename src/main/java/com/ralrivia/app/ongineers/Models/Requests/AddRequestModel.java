/*
 * Keeps only the reply's status code, boxed so a missing key reads null.
 */
package com.ralrivia.app.ongineers.Models.Requests;

// Gson model of POST /api/addeng_request.
public class AddRequestModel {

    private Integer statusCode;

    public Integer getStatusCode() {
        return statusCode;
    }
}
