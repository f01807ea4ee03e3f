package com.ralrivia.app.ongineers.Models.Requests;

// Stands in for the missing Gson model of POST /api/cancel_request.
public class CancelRequestModel {

    private Integer statusCode;

    public Integer getStatusCode() {
        return statusCode;
    }
}
