/*
 * One engineer's id, name and image, all strings.
 */
package com.ralrivia.app.ongineers.Models.Milestones.GetRequests_Invites;

// The engineer entry of GetRequestsInvitesModel, also kept in ActivityAddMilestones' list.
public class Invite {

    private String engId;
    private String engName;
    private String engImage;

    /**
     * Three strings taken by position, so the order engId, engName, engImage must be kept; a swap
     * still compiles.
     */
    public Invite(String engId, String engName, String engImage) {
        this.engId = engId;
        this.engName = engName;
        this.engImage = engImage;
    }

    public String getEngId() {
        return engId;
    }

    public String getEngName() {
        return engName;
    }

    public String getEngImage() {
        return engImage;
    }
}
