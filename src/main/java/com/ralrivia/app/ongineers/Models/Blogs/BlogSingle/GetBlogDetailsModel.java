/*
 * Gson fills statusCode and the nested post directly; an absent key leaves 0 or null.
 */
package com.ralrivia.app.ongineers.Models.Blogs.BlogSingle;

// Gson model of GET /api/blog/{post_id}.
public class GetBlogDetailsModel {

    private int statusCode;
    private Response response;

    public int getStatusCode() {
        return statusCode;
    }

    public Response getResponse() {
        return response;
    }
}
