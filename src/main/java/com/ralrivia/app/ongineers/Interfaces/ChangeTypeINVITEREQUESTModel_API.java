/*
 * Declares a Retrofit GET that puts the current id, request id and type into
 * /api/change_invite_status/{current_id}/{request_id}/{type}. Retrofit percent-encodes each value
 * and rejects a null one.
 */
package com.ralrivia.app.ongineers.Interfaces;

import com.ralrivia.app.ongineers.Models.invite_requests.ChangeTypeINVITEREQUESTModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface ChangeTypeINVITEREQUESTModel_API {
    @GET("/api/change_invite_status/{current_id}/{request_id}/{type}")
    Call<ChangeTypeINVITEREQUESTModel> changeType
            (
                    @Path("current_id") String current_id,
                    @Path("request_id") String request_id,
                    @Path("type") String type
            );
}
