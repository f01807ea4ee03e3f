/*
 * Holds one job with its id, its name and the id of its parent category.
 */
package com.ralrivia.app.ongineers.Models.Search;

/**
 * A job (engineering field) to search by; parentId is its category.
 */
public class Job {
    private int id;
    private int parentId;
    private String name;

    /**
     * Leaves parentId at 0, so a job built here is tied to no category.
     */
    public Job(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public int getParentId() {
        return parentId;
    }

    public String getName() {
        return name;
    }
}
