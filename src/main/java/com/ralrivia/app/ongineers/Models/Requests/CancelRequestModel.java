/*
 * Same shape as AddRequestModel: only a boxed status code, null when absent.
 */
package com.ralrivia.app.ongineers.Models.Requests;

// Gson model of POST /api/cancel_request.
public class CancelRequestModel {

    private Integer statusCode;

    public Integer getStatusCode() {
        return statusCode;
    }
}
