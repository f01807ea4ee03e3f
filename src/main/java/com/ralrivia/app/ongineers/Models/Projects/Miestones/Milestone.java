/*
 * Holds one milestone with separate finish flags for customer and engineer, both kept as text.
 */
package com.ralrivia.app.ongineers.Models.Projects.Miestones;

/**
 * A project milestone. userState and engState are "0" until the customer or the engineer marks
 * it finished; eng_id is the engineer it belongs to.
 */
public class Milestone {
    private int id;
    private String title;
    private String description;
    private String userState;
    private String engState;
    /**
     * Set only from JSON; the constructor never fills it, so hand-built milestones return null
     * here.
     */
    private String eng_id;
    /**
     * Kept as the text the reply gives; nothing here parses it into a date.
     */
    private String startDate;

    /**
     * Builds a milestone without an engineer id, leaving eng_id null.
     */
    public Milestone(int id, String title, String description, String userState, String engState, String startDate) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.userState = userState;
        this.engState = engState;
        this.startDate = startDate;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getUserState() {
        return userState;
    }

    public String getEngState() {
        return engState;
    }

    public String getEng_id() {
        return eng_id;
    }

    public String getStartDate() {
        return startDate;
    }
}
