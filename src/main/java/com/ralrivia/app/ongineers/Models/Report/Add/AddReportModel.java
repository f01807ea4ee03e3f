/*
 * Holds only the status code of the report submission reply.
 */
package com.ralrivia.app.ongineers.Models.Report.Add;

/**
 * Response of POST /api/addreport.
 */
public class AddReportModel {

    private int statusCode;

    public int getStatusCode() {
        return statusCode;
    }
}
