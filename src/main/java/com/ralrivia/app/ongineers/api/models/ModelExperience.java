/*
 * Gson maps the experience reply by field name into a status code and a list of id and label
 * pairs.
 */
package com.ralrivia.app.ongineers.api.models;

import java.util.List;

/**
 * Response of GET /api/experience: the experience levels a project can ask for.
 */
public class ModelExperience {
    private int statusCode;
    /**
     * Null when the reply lacks the "experiences" key.
     */
    private List<Experience> experiences;

    public int getStatusCode() {
        return statusCode;
    }

    public List<Experience> getExperiences() {
        return experiences;
    }

    public static class Experience {
        private int id;
        private String experienceNumber;

        public int getId() {
            return id;
        }

        public String getExperienceNumber() {
            return experienceNumber;
        }
    }
}
