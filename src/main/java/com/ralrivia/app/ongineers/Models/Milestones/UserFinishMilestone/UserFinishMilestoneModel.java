/*
 * Only a boxed statusCode; an absent key leaves it null, not 0.
 */
package com.ralrivia.app.ongineers.Models.Milestones.UserFinishMilestone;

// Gson model of POST /api/adduser_finish_milestone.
public class UserFinishMilestoneModel {

    private Integer statusCode;

    public Integer getStatusCode() {
        return statusCode;
    }
}
