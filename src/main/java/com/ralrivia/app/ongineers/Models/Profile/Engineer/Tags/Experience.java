/*
 * Wraps one tag's name, set by Gson or by the constructor.
 */
package com.ralrivia.app.ongineers.Models.Profile.Engineer.Tags;

/**
 * One profile tag.
 */
public class Experience {
    private String name;

    public Experience(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
