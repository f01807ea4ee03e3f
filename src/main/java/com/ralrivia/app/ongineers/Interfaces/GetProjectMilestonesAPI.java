/*
 * Declares a Retrofit GET that fills /api/milestone/{current_id}/{project_id} with both ids, in
 * that order, and parses the reply as GetProjectMilestones.
 */
package com.ralrivia.app.ongineers.Interfaces;

import com.ralrivia.app.ongineers.Models.Projects.Miestones.GetProjectMilestones;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface GetProjectMilestonesAPI {
    @GET("/api/milestone/{current_id}/{project_id}")
    Call<GetProjectMilestones> GetProjectMilestones
            (
                    @Path("current_id") String current_id,
                    @Path("project_id") String project_id
            );
}
