/*
 * Declares a Retrofit GET of /api/eng_info/{eng_id} for the given id, parsed as EngInfoModel.
 */
package com.ralrivia.app.ongineers.Interfaces;

import com.ralrivia.app.ongineers.Models.Profile.Engineer.EngInfoModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface GetEngInfo {
    @GET("/api/eng_info/{eng_id}")
    Call<EngInfoModel> getEngInfo
            (

                    @Path("eng_id") String eng_id
            );
}
