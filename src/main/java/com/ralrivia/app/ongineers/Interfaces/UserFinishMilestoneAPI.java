/*
 * Retrofit service that posts a milestone as finished for the current user, decoding the reply
 * into UserFinishMilestoneModel.
 */
package com.ralrivia.app.ongineers.Interfaces;

import com.ralrivia.app.ongineers.Models.Milestones.UserFinishMilestone.UserFinishMilestoneModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UserFinishMilestoneAPI {
    /**
     * Both ids travel in the form body, and the returned Call sends nothing until it is executed
     * or enqueued; a Call can run only once, so a retry needs a clone.
     */
    @FormUrlEncoded
    @POST("/api/adduser_finish_milestone")
    Call<UserFinishMilestoneModel> finishUserMilestoneAPI(@Field("current_id") String current_id,
                                                          @Field("milestone_id") String milestone_id

    );

}
