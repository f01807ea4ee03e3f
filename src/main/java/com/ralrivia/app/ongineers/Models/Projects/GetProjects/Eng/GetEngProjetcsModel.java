/*
 * Holds the decoded reply for an engineer's project lists: a status code and a Projects wrapper
 * whose two lists keep Ongoing entries apart from Archived ones.
 */
package com.ralrivia.app.ongineers.Models.Projects.GetProjects.Eng;

import java.util.List;

/**
 * Response of GET /api/eng_project/{eng_id}: the engineer's ongoing and archived projects.
 */
public class GetEngProjetcsModel {
    private int statusCode;
    /**
     * Null when the reply has no projects object, so check it before reading either list.
     */
    private Projects projects;

    public int getStatusCode() {
        return statusCode;
    }

    public Projects getProjects() {
        return projects;
    }

    public static class Projects {
        private List<Ongoing> ongoing;
        private List<Archived> archived;

        public List<Ongoing> getOngoing() {
            return ongoing;
        }

        public List<Archived> getArchived() {
            return archived;
        }
    }
}
