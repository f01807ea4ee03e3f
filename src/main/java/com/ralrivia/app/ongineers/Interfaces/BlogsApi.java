/*
 * Declares a Retrofit GET of /api/blogs, parsed as BlogsModel.
 */
package com.ralrivia.app.ongineers.Interfaces;

import com.ralrivia.app.ongineers.Models.Blogs.BlogsModel;

import retrofit2.Call;
import retrofit2.http.GET;

public interface BlogsApi {
    @GET("/api/blogs")
    Call<BlogsModel> getBlogs();
}
