/*
 * Declares a Retrofit GET of /api/eng_certification/{eng_id} whose reply parses as the
 * Certificates.Get GetEngCertificates model, not the Profile.Get one.
 */
package com.ralrivia.app.ongineers.Interfaces;

import com.ralrivia.app.ongineers.Models.Certificates.Get.GetEngCertificates;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface GetEngCertificates_API {
    @GET("/api/eng_certification/{eng_id}")
    Call<GetEngCertificates> getCertificates
            (
                    @Path("eng_id") String user_id
            );
}
