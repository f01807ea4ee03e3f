/*
 * Boxed statusCode: null when absent, so check before comparing as an int.
 */
package com.ralrivia.app.ongineers.Models.Milestones.FinishMilestone;

// Gson model of POST /api/addeng_finish_milestone.
public class FinishMilestoneModel {

    private Integer statusCode;

    public Integer getStatusCode() {
        return statusCode;
    }
}
