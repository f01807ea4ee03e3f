/*
 * Retrofit service that fetches one project's details for a given user, decoding the reply into
 * GetProjectDataModel.
 */
package com.ralrivia.app.ongineers.Interfaces;

import com.ralrivia.app.ongineers.Models.Projects.ProjectDetail.GetProjectDataModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface ProjectDetailAPI {
    /**
     * Both ids are URL-encoded into the path with the user id first, for example user 5 and
     * project 9 give /api/project/5/9.
     */
    @GET("/api/project/{user_id}/{project_id}")
    Call<GetProjectDataModel> getProjectDetail(
            @Path("user_id") String user_id,
            @Path("project_id") String project_id
    );
}
