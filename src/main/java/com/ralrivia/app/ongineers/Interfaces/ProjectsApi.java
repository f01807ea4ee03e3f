/*
 * Retrofit service for project listings: a user's projects, engineers for a user, and a paged list
 * of all projects, each decoded into its own model.
 */
package com.ralrivia.app.ongineers.Interfaces;

import com.ralrivia.app.ongineers.Models.Projects.AllProjetcs.GetAllProjects;
import com.ralrivia.app.ongineers.Models.Projects.GetEngineersModel;
import com.ralrivia.app.ongineers.Models.Projects.GetProjectsModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface ProjectsApi {
    /**
     * This path ends with a slash and getEngineers' path does not, so the two calls reach URLs
     * that differ only by that slash.
     */
    @GET("/api/projects/{user_id}/")
    Call<GetProjectsModel> getProjects(@Path("user_id") String user_id);

    @GET("/api/projects/{user_id}")
    Call<GetEngineersModel> getEngineers(@Path("user_id") String user_id);

    /**
     * page_num goes into the path as text, so "2" gives /api/allprojects/{user_id}/2.
     */
    @GET("/api/allprojects/{user_id}/{page_num}")
    Call<GetAllProjects> getAllProjects(@Path("user_id") String user_id, @Path("page_num") String page_num);
}
