/*
 * Decodes a customer's project listing into three lists: pureProjects at the top level, and
 * ongoing and archived under projects, the latter two sharing the nested Post shape. Nothing is
 * written after decoding; each getter returns the stored reference as is.
 */
package com.ralrivia.app.ongineers.Models.Projects.GetProjects.User;

import java.util.List;

/**
 * Response of GET /api/user_project/{user_id}: the customer's projects without engineers
 * (pureProjects) and those with engineers, ongoing or archived.
 */
public class GetUserProjetcsModel {
    private int statusCode;
    private String message;
    /**
     * Holds PureProject rows, whose id arrives in projectId rather than in the text id.
     */
    private List<PureProject> pureProjects;
    private Projects projects;

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public List<PureProject> getPureProjects() {
        return pureProjects;
    }

    public Projects getProjects() {
        return projects;
    }

    public static class Projects {
        private List<Post> ongoing;
        private List<Post> archived;

        public List<Post> getOngoing() {
            return ongoing;
        }

        public List<Post> getArchived() {
            return archived;
        }
    }

    /**
     * Post uses camelCase keys such as countryName and cityName, unlike the snake_case ones on the
     * engineer-side Ongoing, so the two shapes are not interchangeable.
     */
    public static class Post {
        private String postId;
        private String title;
        private String body;
        private String countryName;
        private String cityName;

        public String getPostId() {
            return postId;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }

        public String getCountryName() {
            return countryName;
        }

        public String getCityName() {
            return cityName;
        }
    }
}
