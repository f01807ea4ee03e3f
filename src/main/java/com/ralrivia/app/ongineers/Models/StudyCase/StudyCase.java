/*
 * Holds one case study post with a numeric id, the owner id as text, a title, an image and a body,
 * read only through getters.
 */
package com.ralrivia.app.ongineers.Models.StudyCase;

/**
 * A case study post.
 */
public class StudyCase {
    private int id;
    private String ownerId;
    private String title;
    private String image;
    private String body;

    /**
     * Arguments follow field order; ownerId comes before title and both are Strings, so a swap
     * compiles silently.
     */
    public StudyCase(int id, String ownerId, String title, String image, String body) {
        this.id = id;
        this.ownerId = ownerId;
        this.title = title;
        this.image = image;
        this.body = body;
    }

    public int getId() {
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
