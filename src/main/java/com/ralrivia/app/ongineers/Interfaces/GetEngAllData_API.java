/*
 * Declares a Retrofit GET of /api/eng_profile_new/{eng_id}, parsed as GetEngCertificates;
 * GetProfileTags_API reads the same endpoint into GetProfileTags.
 */
package com.ralrivia.app.ongineers.Interfaces;

import com.ralrivia.app.ongineers.Models.Profile.Get.GetEngCertificates;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface GetEngAllData_API {
    @GET("/api/eng_profile_new/{eng_id}")
    Call<GetEngCertificates> getAllData
            (
                    @Path("eng_id") String user_id
            );
}
