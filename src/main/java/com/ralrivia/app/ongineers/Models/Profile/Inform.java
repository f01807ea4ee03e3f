/*
 * Shared by EngInfoModel and UserInfoModel; the three counts default to 0 and valueFeedback to 0.0
 * when missing.
 */
package com.ralrivia.app.ongineers.Models.Profile;

/**
 * Project counts and rating in the "inform" object of the engineer and user info responses.
 */
public class Inform {
    private int ongoing;
    private int cancel;
    private int archived;
    /**
     * A float, so ratings like 4.5 keep their fraction.
     */
    private float valueFeedback;

    public int getOngoing() {
        return ongoing;
    }

    public int getCancel() {
        return cancel;
    }

    public int getArchived() {
        return archived;
    }

    public float getValueFeedback() {
        return valueFeedback;
    }
}
