/*
 * Declares a Retrofit GET of /api/before_savemilestone/{current_id}/{project_id}, filling both
 * segments, with the reply parsed as GetRequestsInvitesModel; a null id is rejected with
 * IllegalArgumentException.
 */
package com.ralrivia.app.ongineers.Interfaces;

import com.ralrivia.app.ongineers.Models.Milestones.GetRequests_Invites.GetRequestsInvitesModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface GetRequests_InvitesAPI {
    @GET("/api/before_savemilestone/{current_id}/{project_id}")
    Call<GetRequestsInvitesModel> GetRequests_InvitesAPI
            (@Path("current_id") String current_id,
             @Path("project_id") String project_id);

}
