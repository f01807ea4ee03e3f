/*
 * Holds the invite's id, title and the post and user ids it links.
 */
package com.ralrivia.app.ongineers.Models.Invites.GetInvites;

// The invite part of an Invitation.
public class InviteDetails {

    /**
     * Boxed, so a missing id reads null; the other ids are strings.
     */
    private Integer id;
    private String postId;
    private String title;
    private String userId;
    private String userFrom;

    public Integer getId() {
        return id;
    }

    public String getPostId() {
        return postId;
    }

    public String getTitle() {
        return title;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserFrom() {
        return userFrom;
    }
}
