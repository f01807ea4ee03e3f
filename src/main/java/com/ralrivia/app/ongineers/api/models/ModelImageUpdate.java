/*
 * Gson maps the image-update reply into a status code and the user's new image value.
 */
package com.ralrivia.app.ongineers.api.models;

/**
 * Response of POST /api/update_image; user.image is the new image URL.
 */
public class ModelImageUpdate {
    /**
     * An Integer rather than an int, so a missing key reads as null instead of 0.
     */
    private Integer statusCode;
    private User user;

    public Integer getStatusCode() {
        return statusCode;
    }

    public User getUser() {
        return user;
    }

    public static class User {
        private String image;

        public String getImage() {
            return image;
        }
    }
}
