/*
 * Declares a Retrofit form POST to /api/addeng_finish_milestone that sends the current id and a
 * milestone id, parsing the reply as FinishMilestoneModel.
 */
package com.ralrivia.app.ongineers.Interfaces;

import com.ralrivia.app.ongineers.Models.Milestones.FinishMilestone.FinishMilestoneModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface FinishMilestone {
    @FormUrlEncoded
    @POST("/api/addeng_finish_milestone")
    Call<FinishMilestoneModel> finishEngMilestoneAPI(@Field("current_id") String current_id,
                                                   @Field("milestone_id") String milestone_id
    );
}
