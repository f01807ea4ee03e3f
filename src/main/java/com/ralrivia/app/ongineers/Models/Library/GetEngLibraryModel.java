/*
 * statusCode is an Integer here, null when absent, so unbox it only after a null check.
 */
package com.ralrivia.app.ongineers.Models.Library;

import java.util.List;

// Gson model of GET /api/library.
public class GetEngLibraryModel {

    private Integer statusCode;
    private List<Book> library;

    public Integer getStatusCode() {
        return statusCode;
    }

    public List<Book> getLibrary() {
        return library;
    }
}
