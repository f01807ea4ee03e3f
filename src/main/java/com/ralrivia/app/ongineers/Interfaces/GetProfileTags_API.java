/*
 * Declares a Retrofit GET of /api/eng_profile_new/{eng_id} parsed as GetProfileTags; the parameter
 * named user_id fills the eng_id segment.
 */
package com.ralrivia.app.ongineers.Interfaces;

import com.ralrivia.app.ongineers.Models.Profile.Engineer.Tags.GetProfileTags;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface GetProfileTags_API {
    @GET("/api/eng_profile_new/{eng_id}")
    Call<GetProfileTags> getTags
            (
                    @Path("eng_id") String user_id
            );
}
