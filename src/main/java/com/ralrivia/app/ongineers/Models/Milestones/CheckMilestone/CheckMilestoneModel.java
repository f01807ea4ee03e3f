/*
 * statusCode is boxed, so a missing key gives null rather than 0.
 */
package com.ralrivia.app.ongineers.Models.Milestones.CheckMilestone;

// Gson model of POST /api/addeng_check_milestone.
public class CheckMilestoneModel {

    private Integer statusCode;

    public Integer getStatusCode() {
        return statusCode;
    }
}
