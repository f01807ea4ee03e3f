/*
 * One city's id and name; Gson leaves id 0 and name null when absent.
 */
package com.ralrivia.app.ongineers.Models.Countries.Cities;

// The city of GetCityModel.
public class City {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
