/*
 * Decodes a registration reply: a status code and a list of users, each carrying only an id.
 */
package com.ralrivia.app.ongineers.Models.Register;

import java.util.List;

/**
 * Response of the POST /api/registerSave* calls; response holds the new user.
 */
public class RegisterUserDataModel {
    private int statusCode;
    /**
     * A list, so the new id is read from one of its elements.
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

        public int getId() {
            return id;
        }
    }
}
