/*
 * Wraps a project's milestone list with its status code; statusCode is an Integer, so it reads
 * null when the reply omits it.
 */
package com.ralrivia.app.ongineers.Models.Projects.Miestones;

import java.util.List;

/**
 * Response of GET /api/milestone/{current_id}/{project_id}.
 */
public class GetProjectMilestones {
    private Integer statusCode;
    private List<Milestone> milestones;

    public Integer getStatusCode() {
        return statusCode;
    }

    public List<Milestone> getMilestones() {
        return milestones;
    }
}
