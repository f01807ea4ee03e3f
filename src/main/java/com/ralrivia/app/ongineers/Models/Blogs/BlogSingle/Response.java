/*
 * Carries the post's title, body and image as Gson sets them; any key missing from the reply stays
 * null.
 */
package com.ralrivia.app.ongineers.Models.Blogs.BlogSingle;

// The post of GetBlogDetailsModel.
public class Response {

    private String title;
    private String body;
    private String image;

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getImage() {
        return image;
    }
}
