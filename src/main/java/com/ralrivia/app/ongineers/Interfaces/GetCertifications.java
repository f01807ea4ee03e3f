/*
 * Declares a Retrofit GET of /api/eng_certification/{eng_id}, parsed as GetCertificationsModel;
 * GetEngCertificates_API reads the same endpoint into another model.
 */
package com.ralrivia.app.ongineers.Interfaces;

import com.ralrivia.app.ongineers.Models.Certificates.GetCertificationsModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface GetCertifications {
    @GET("/api/eng_certification/{eng_id}")
    Call<GetCertificationsModel> getEngInfo
            (

                    @Path("eng_id") String eng_id
            );
}
