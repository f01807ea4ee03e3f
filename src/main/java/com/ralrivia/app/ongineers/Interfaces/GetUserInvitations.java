/*
 * Retrofit service that loads the invitations for the user whose id fills the path, decoding them
 * into GetUserInvitesModel.
 */
package com.ralrivia.app.ongineers.Interfaces;

import com.ralrivia.app.ongineers.Models.Invites.GetInvites.User.GetUserInvitesModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface GetUserInvitations {
    @GET("/api/invites_new/{current_id}")
    Call<GetUserInvitesModel> GetUserInvitations(@Path("current_id") String current_id);
}
