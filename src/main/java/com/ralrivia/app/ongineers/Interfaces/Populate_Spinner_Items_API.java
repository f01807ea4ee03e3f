/*
 * Retrofit service that fetches registration job data with no arguments, decoding the reply into
 * JobsRegisterDataModel.
 */
package com.ralrivia.app.ongineers.Interfaces;

import com.ralrivia.app.ongineers.Models.Register.JobsRegisterDataModel;

import retrofit2.Call;
import retrofit2.http.GET;

public interface Populate_Spinner_Items_API {
    @GET("/api/register")
    Call<JobsRegisterDataModel> getJobs();
}
