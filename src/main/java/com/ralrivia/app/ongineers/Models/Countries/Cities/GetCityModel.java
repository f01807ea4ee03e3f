/*
 * Wraps statusCode and the list of cities; cities is null, not empty, when the key is missing.
 */
package com.ralrivia.app.ongineers.Models.Countries.Cities;

import java.util.List;

// Gson model of POST /api/cities.
public class GetCityModel {

    private int statusCode;
    private List<City> cities;

    public int getStatusCode() {
        return statusCode;
    }

    public List<City> getCities() {
        return cities;
    }
}
