/*
 * Declares a Retrofit form POST to /api/addreport that sends a report's text, image and help
 * fields with the project and current ids, parsing the reply as AddReportModel.
 */
package com.ralrivia.app.ongineers.Interfaces;

import com.ralrivia.app.ongineers.Models.Report.Add.AddReportModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AddReport {
    @FormUrlEncoded
    @POST("/api/addreport")
    Call<AddReportModel> addnewReport(
            @Field("project_id") String project_id,
            @Field("current_id") String current_id,
            @Field("image") String image,
            @Field("report") String report,
            @Field("help") String help
    );

}
