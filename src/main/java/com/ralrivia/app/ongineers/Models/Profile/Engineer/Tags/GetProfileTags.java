/*
 * Reads statusCode, boxed and null when absent, and the tag list from the key experiences, which
 * is null when missing.
 */
package com.ralrivia.app.ongineers.Models.Profile.Engineer.Tags;

import java.util.List;

/**
 * Response of GET /api/eng_profile_new/{eng_id} as read for the profile tags.
 */
public class GetProfileTags {
    private Integer statusCode;
    private List<Experience> experiences;

    public Integer getStatusCode() {
        return statusCode;
    }

    public List<Experience> getExperiences() {
        return experiences;
    }
}
