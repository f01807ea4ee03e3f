/*
 * Wraps the reply for one project's detail: a status code and a Response object holding the
 * project.
 */
package com.ralrivia.app.ongineers.Models.Projects.ProjectDetail;

/**
 * Response of GET /api/project/{user_id}/{project_id}.
 */
public class GetProjectDataModel {
    private Integer statusCode;
    private Response response;

    public Integer getStatusCode() {
        return statusCode;
    }

    public Response getResponse() {
        return response;
    }

    /**
     * This nested Category has no constructor and is not Parcelable, unlike the Category class in
     * the same package; the two are separate types.
     */
    public static class Category {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
