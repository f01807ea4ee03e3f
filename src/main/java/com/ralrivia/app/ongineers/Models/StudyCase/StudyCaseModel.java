/*
 * Wraps the case study list and the status code of its reply; the list is null when absent.
 */
package com.ralrivia.app.ongineers.Models.StudyCase;

import java.util.List;

/**
 * Response of GET /api/studycases.
 */
public class StudyCaseModel {
    private int statusCode;
    private List<StudyCase> studyCases;

    public int getStatusCode() {
        return statusCode;
    }

    public List<StudyCase> getStudyCases() {
        return studyCases;
    }
}
