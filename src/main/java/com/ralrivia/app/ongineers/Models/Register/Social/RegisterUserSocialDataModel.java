/*
 * Decodes a social sign-in reply: a status code and a list of users, each with id, e-mail, user
 * name and image.
 */
package com.ralrivia.app.ongineers.Models.Register.Social;

import java.util.List;

/**
 * Response of POST /api/social_user; response holds the signed-in user.
 */
public class RegisterUserSocialDataModel {
    private int statusCode;
    /**
     * Null if the reply omits it; the signed-in user is an element of this list, not a single
     * object.
     */
    private List<User> response;

    public int getStatusCode() {
        return statusCode;
    }

    public List<User> getResponse() {
        return response;
    }

    public static class User {
        private int id;
        private String email;
        private String userName;
        private String image;

        public int getId() {
            return id;
        }

        public String getEmail() {
            return email;
        }

        public String getUserName() {
            return userName;
        }

        public String getImage() {
            return image;
        }
    }
}
