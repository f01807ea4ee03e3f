/*
 * One library entry with name, image, link, creation time and bref, all filled by Gson; there is
 * no constructor.
 */
package com.ralrivia.app.ongineers.Models.Library;

// The library entry of GetEngLibraryModel.
public class Book {

    /**
     * Boxed so an absent id reads null; createdAt is kept as raw text and needs parsing for date
     * use.
     */
    private Integer id;
    private String bookName;
    private String image;
    private String bookLink;
    private String createdAt;
    private String bref;

    public Integer getId() {
        return id;
    }

    public String getBookName() {
        return bookName;
    }

    public String getImage() {
        return image;
    }

    public String getBookLink() {
        return bookLink;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getBref() {
        return bref;
    }
}
