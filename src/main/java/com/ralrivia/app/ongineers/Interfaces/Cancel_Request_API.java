/*
 * Declares two Retrofit form POSTs to the same /api/cancel_request endpoint with the same
 * current_id and request_id fields; they differ only in the model the reply is parsed into.
 */
package com.ralrivia.app.ongineers.Interfaces;

import com.ralrivia.app.ongineers.Models.Invites.GetInvites.User.GetUserInvitesModel;
import com.ralrivia.app.ongineers.Models.Requests.CancelRequestModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Cancel_Request_API {
    @FormUrlEncoded
    @POST("/api/cancel_request")
    Call<GetUserInvitesModel> cancel_Request(@Field("current_id") String current_id,
                                             @Field("request_id") String request_id);
    /**
     * This variant reads the reply as CancelRequestModel.
     */
    @FormUrlEncoded
    @POST("/api/cancel_request")
    Call<CancelRequestModel> cancelRequest(@Field("current_id") String current_id,
                                             @Field("request_id") String request_id);

}
