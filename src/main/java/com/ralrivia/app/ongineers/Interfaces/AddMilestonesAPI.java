/*
 * Declares a Retrofit form POST to /api/addmilestone that sends the current id, project id, the
 * other user's id and the milestones, and parses the reply as AddMilestonesModel. Nothing is sent
 * until the returned Call is executed or enqueued.
 */
package com.ralrivia.app.ongineers.Interfaces;

import com.ralrivia.app.ongineers.Models.Milestones.AddMilestonesModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * step_milestone carries all the milestones as one JSON string.
 */
public interface AddMilestonesAPI {
    @FormUrlEncoded
    @POST("/api/addmilestone")
    Call<AddMilestonesModel> AddMilestonesAPI
            (
                    @Field("current_id") String current_id,
                    @Field("project_id") String project_id,
                    @Field("another_user_id") String another_user_id,
                    @Field("step_milestone") String step_milestone
            );


}
