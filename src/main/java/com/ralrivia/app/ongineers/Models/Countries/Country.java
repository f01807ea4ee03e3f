/*
 * One country's numeric id and name, set by Gson; a missing id reads as 0.
 */
package com.ralrivia.app.ongineers.Models.Countries;

// The country of GetCountriesModel.
public class Country {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
