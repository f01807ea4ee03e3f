/*
 * Gives the other party's name and image plus the nested invite details, which Gson reads from the
 * key invites.
 */
package com.ralrivia.app.ongineers.Models.Invites.GetInvites;

// The invitation entry of GetUserInvitesModel and GetEngInvitesModel.
public class Invitation {

    private String userName;
    private String userImage;
    private InviteDetails invites;

    public String getUserName() {
        return userName;
    }

    public String getUserImage() {
        return userImage;
    }

    public InviteDetails getInvites() {
        return invites;
    }
}
