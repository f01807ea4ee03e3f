/*
 * A plain id and name pair filled from JSON, with no constructor or setters.
 */
package com.ralrivia.app.ongineers.Models.Search;

/**
 * A search category.
 */
public class Category {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
