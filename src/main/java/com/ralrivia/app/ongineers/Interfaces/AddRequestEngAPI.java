/*
 * Declares a Retrofit form POST to /api/addeng_request carrying the current id, project id and
 * message; the reply parses as AddRequestModel.
 */
package com.ralrivia.app.ongineers.Interfaces;

import com.ralrivia.app.ongineers.Models.Requests.AddRequestModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AddRequestEngAPI {
    /**
     * Here current_id is an int, sent as decimal text, so 7 goes out as "7".
     */
    @FormUrlEncoded
    @POST("/api/addeng_request")
    Call<AddRequestModel> addRequestEngAPI
            (
                    @Field("current_id") int current_id,
                    @Field("project_id") String project_id,
                    @Field("message") String message
            );


}
