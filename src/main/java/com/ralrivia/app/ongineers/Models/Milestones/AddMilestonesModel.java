/*
 * Carries statusCode and a text message from the reply; message stays null if absent.
 */
package com.ralrivia.app.ongineers.Models.Milestones;

// Gson model of POST /api/addmilestone.
public class AddMilestonesModel {

    private int statusCode;
    private String message;

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }
}
