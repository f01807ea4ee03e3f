/*
 * Shares the Invitation entry type with GetUserInvitesModel, so both invite lists parse the same;
 * invites is null when absent.
 */
package com.ralrivia.app.ongineers.Models.Invites.GetInvites.Eng;

import com.ralrivia.app.ongineers.Models.Invites.GetInvites.Invitation;

import java.util.List;

// Gson model of GET /api/invites_new/{current_id} (engineer).
public class GetEngInvitesModel {

    private int statusCode;
    private List<Invitation> invites;

    public int getStatusCode() {
        return statusCode;
    }

    public List<Invitation> getInvites() {
        return invites;
    }
}
