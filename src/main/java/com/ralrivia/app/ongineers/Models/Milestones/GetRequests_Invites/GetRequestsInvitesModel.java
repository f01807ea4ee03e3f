/*
 * Wraps statusCode and the engineer entries read from the key ongoing; that list stays null when
 * the reply omits it.
 */
package com.ralrivia.app.ongineers.Models.Milestones.GetRequests_Invites;

import java.util.List;

// Gson model of GET /api/before_savemilestone/{current_id}/{project_id}.
public class GetRequestsInvitesModel {

    private int statusCode;
    private List<Invite> ongoing;

    public int getStatusCode() {
        return statusCode;
    }

    public List<Invite> getOngoing() {
        return ongoing;
    }
}
