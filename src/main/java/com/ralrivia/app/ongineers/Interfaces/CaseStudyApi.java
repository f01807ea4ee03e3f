/*
 * Declares a Retrofit GET of /api/studycases, parsed into StudyCaseModel.
 */
package com.ralrivia.app.ongineers.Interfaces;

import com.ralrivia.app.ongineers.Models.StudyCase.StudyCaseModel;

import retrofit2.Call;
import retrofit2.http.GET;

public interface CaseStudyApi {
    @GET("/api/studycases")
    Call<StudyCaseModel> getStudyCases();
}
