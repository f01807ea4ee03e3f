/*
 * One certificate with title, image and body, filled by Gson or built by the three-argument
 * constructor.
 */
package com.ralrivia.app.ongineers.Models.Certificates;

// The certificate of GetCertificationsModel, also kept in EducationFragment's list.
public class Certificate {

    private String title;
    private String image;
    private String body;

    /**
     * All three arguments are strings, so their order must match title, image, body; a swap still
     * compiles.
     */
    public Certificate(String title, String image, String body) {
        this.title = title;
        this.image = image;
        this.body = body;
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
