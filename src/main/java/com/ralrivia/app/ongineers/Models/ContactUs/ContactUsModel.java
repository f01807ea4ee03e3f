/*
 * Reads only statusCode; a reply without it reads as 0.
 */
package com.ralrivia.app.ongineers.Models.ContactUs;

// Gson model of POST /api/contactus.
public class ContactUsModel {

    private int statusCode;

    public int getStatusCode() {
        return statusCode;
    }
}
