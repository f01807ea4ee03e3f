/*
 * Declares two Retrofit GETs of the same /api/user_project/{user_id} endpoint with the same
 * argument and reply type, so either method sends an identical request.
 */
package com.ralrivia.app.ongineers.Interfaces;

import com.ralrivia.app.ongineers.Models.Projects.GetProjects.User.GetUserProjetcsModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface GetUSERProjectsOngoingAndArchivedAPI {
    @GET("/api/user_project/{user_id}")
    Call<GetUserProjetcsModel> getUserProjects(@Path("user_id") String user_id);

    @GET("/api/user_project/{user_id}")
    Call<GetUserProjetcsModel> getAllUserProjects(@Path("user_id") String user_id);
}
