/*
 * Declares a Retrofit GET that puts the engineer id into /api/eng_project/{eng_id} and parses the
 * reply as GetEngProjetcsModel.
 */
package com.ralrivia.app.ongineers.Interfaces;

import com.ralrivia.app.ongineers.Models.Projects.GetProjects.Eng.GetEngProjetcsModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface GetENGProjectsOngoingAndArchivedAPI {
    @GET("/api/eng_project/{eng_id}")
    Call<GetEngProjetcsModel> getEngProjects
            (

                    @Path("eng_id") String eng_id
            );
}
