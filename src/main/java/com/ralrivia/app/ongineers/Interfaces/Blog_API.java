/*
 * Declares a Retrofit GET that puts the post id into /api/blog/{post_id} and parses the reply as
 * GetBlogDetailsModel.
 */
package com.ralrivia.app.ongineers.Interfaces;

import com.ralrivia.app.ongineers.Models.Blogs.BlogSingle.GetBlogDetailsModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface Blog_API {
    @GET("/api/blog/{post_id}")
    Call<GetBlogDetailsModel> getBlogSingle
            (
                    @Path("post_id") String id
            );
}
