/*
 * Wraps the list of requests for the current user together with the reply's status code.
 */
package com.ralrivia.app.ongineers.Models.Requests.GetRequests;

import java.util.List;

// Gson model of GET /api/requests/{current_id}.
public class GetRequestModel {

    private int statusCode;
    private List<Request> requests;

    public int getStatusCode() {
        return statusCode;
    }

    public List<Request> getRequests() {
        return requests;
    }
}
