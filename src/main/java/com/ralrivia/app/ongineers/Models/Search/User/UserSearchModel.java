/*
 * Wraps a customer's engineer search: a status code plus the Engineer list. The nested Jop type
 * holds one job name per entry in an engineer's jops list.
 */
package com.ralrivia.app.ongineers.Models.Search.User;

import java.util.List;

/**
 * Response of POST /api/result_usersearch: the engineers found.
 */
public class UserSearchModel {
    private int statusCode;
    private List<Engineer> engineers;

    public int getStatusCode() {
        return statusCode;
    }

    public List<Engineer> getEngineers() {
        return engineers;
    }

    /**
     * One of an engineer's jobs.
     */
    public static class Jop {
        private String name;

        public String getName() {
            return name;
        }
    }
}
