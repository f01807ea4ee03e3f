/*
 * Pairs the reply's statusCode with its list of posts; blogs is null, not empty, when the key is
 * absent.
 */
package com.ralrivia.app.ongineers.Models.Blogs;

import java.util.List;

// Gson model of GET /api/blogs.
public class BlogsModel {

    private int statusCode;
    private List<Blogs> blogs;

    public int getStatusCode() {
        return statusCode;
    }

    public List<Blogs> getBlogs() {
        return blogs;
    }
}
