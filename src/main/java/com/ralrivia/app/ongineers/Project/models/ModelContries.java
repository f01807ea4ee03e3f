/*
 * Holds one name and numeric id pair for the project form's country and city choices.
 */
package com.ralrivia.app.ongineers.Project.models;

/**
 * A country or city choice of the project form spinners.
 */
public class ModelContries {
    private String name;
    private int id;

    public ModelContries(String name, int id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }
}
