/*
 * Declares a Retrofit GET of /api/requests/{current_id} for the given id, parsed into
 * GetRequestModel.
 */
package com.ralrivia.app.ongineers.Interfaces;

import com.ralrivia.app.ongineers.Models.Requests.GetRequests.GetRequestModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface GetRequestsAPI {
    @GET("/api/requests/{current_id}")
    Call<GetRequestModel> getRequests
            (
                    @Path("current_id") String current_id
            );
}
