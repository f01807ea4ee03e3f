/*
 * Declares a Retrofit GET of /api/invites_new/{current_id} for the given current id, with the
 * reply parsed as GetEngInvitesModel.
 */
package com.ralrivia.app.ongineers.Interfaces;

import com.ralrivia.app.ongineers.Models.Invites.GetInvites.Eng.GetEngInvitesModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface GetEngInvitations {
    @GET("/api/invites_new/{current_id}")
    Call<GetEngInvitesModel> GetEngInvitations
            (
                    @Path("current_id") String current_id
            );
}
