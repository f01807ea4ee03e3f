/*
 * One invitation row built through its constructor; every field, ids included, is kept as a
 * string.
 */
package com.ralrivia.app.ongineers.Models.Invites.GetInvites;

// The invitation row kept by Activity_Invitations.
public class Invite {

    private String engName;
    private String engAbout;
    private String engImage;
    private String projectId;
    private String engId;
    private String inviteID;

    /**
     * Takes six strings positionally, so passing engId and projectId in swapped order still
     * compiles; keep name, about, image, project id, engineer id, invite id.
     */
    public Invite(String engName, String engAbout, String engImage, String projectId, String engId, String inviteID) {
        this.engName = engName;
        this.engAbout = engAbout;
        this.engImage = engImage;
        this.projectId = projectId;
        this.engId = engId;
        this.inviteID = inviteID;
    }

    public String getEngName() {
        return engName;
    }

    public String getEngAbout() {
        return engAbout;
    }

    public String getEngImage() {
        return engImage;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getInviteID() {
        return inviteID;
    }
}
