/*
 * One blog post, either filled by Gson from the list reply or built by hand through the
 * constructor for the screens' lists.
 */
package com.ralrivia.app.ongineers.Models.Blogs;

// The blog post of BlogsModel, also kept in the blog lists.
public class Blogs {

    /**
     * Boxed so a missing id stays null rather than 0; unboxing it needs a null check.
     */
    private Integer id;
    private String ownerId;
    private String title;
    private String image;
    private String body;

    public Blogs(Integer id, String ownerId, String title, String image, String body) {
        this.id = id;
        this.ownerId = ownerId;
        this.title = title;
        this.image = image;
        this.body = body;
    }

    public Integer getId() {
        return id;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getBody() {
        return body;
    }
}
