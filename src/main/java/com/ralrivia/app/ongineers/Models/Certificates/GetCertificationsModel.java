/*
 * Wraps the certificate list with statusCode; Gson leaves certificates null, not an empty list,
 * when the key is missing, so check it before iterating.
 */
package com.ralrivia.app.ongineers.Models.Certificates;

import java.util.List;

// Gson model of GET /api/eng_certification/{eng_id}.
public class GetCertificationsModel {

    private int statusCode;
    private List<Certificate> certificates;

    public int getStatusCode() {
        return statusCode;
    }

    public List<Certificate> getCertificates() {
        return certificates;
    }
}
