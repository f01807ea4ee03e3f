/*
 * Decodes the reply to changing an invite's status: a status code and an accept value, both boxed
 * so missing keys read null.
 */
package com.ralrivia.app.ongineers.Models.invite_requests;

// Gson model of GET /api/change_invite_status/{current_id}/{request_id}/{type}.
public class ChangeTypeINVITEREQUESTModel {

    private Integer statusCode;
    private Integer accept;

    public Integer getStatusCode() {
        return statusCode;
    }

    public Integer getAccept() {
        return accept;
    }
}
