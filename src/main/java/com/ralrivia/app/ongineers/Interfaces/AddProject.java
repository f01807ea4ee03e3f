/*
 * Declares two Retrofit calls: a GET of /api/formproject whose reply fills AddProjectSpinnerData,
 * and a form POST to /api/addproject that sends a new project's fields. The reply type of
 * insertNewProject is written with its full name because, inside this interface, the simple name
 * AddProject means the interface itself. The lng parameter goes out under the form key "long", and
 * lat goes out under "lat".
 */
package com.ralrivia.app.ongineers.Interfaces;

import com.ralrivia.app.ongineers.Models.Projects.AddProject.AddProjectSpinnerData;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface AddProject {
    @GET("/api/formproject")
    Call<AddProjectSpinnerData> getPostsCategory();

    /**
     * Numeric arguments are sent as their decimal text; the mobile number goes as typed, so a
     * leading zero stays.
     */
    @FormUrlEncoded
    @POST("/api/addproject")
    Call<com.ralrivia.app.ongineers.Models.Projects.AddProject.AddProject> insertNewProject(
            @Field("current_id") String current_id,
            @Field("city_id") int city_id,
            @Field("title") String title,
            @Field("description") String description,
            @Field("experience") int experience,
            @Field("long") double lng,
            @Field("lat") double lat,
            @Field("eng_num") String eng_num,
            @Field("mobile") String mobile,
            @Field("jobs") String jobs
    );

}
