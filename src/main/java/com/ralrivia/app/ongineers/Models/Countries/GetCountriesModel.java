/*
 * Wraps statusCode and the countries list; a missing list stays null, so callers check it before
 * iterating.
 */
package com.ralrivia.app.ongineers.Models.Countries;

import java.util.List;

// Gson model of GET /api/countries.
public class GetCountriesModel {

    private int statusCode;
    private List<Country> countries;

    public int getStatusCode() {
        return statusCode;
    }

    public List<Country> getCountries() {
        return countries;
    }
}
