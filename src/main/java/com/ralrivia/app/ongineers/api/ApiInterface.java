/*
 * Declares the backend calls as Retrofit methods. Each returns a Call whose body Gson maps to a
 * model with a statusCode. Most calls send form-encoded fields. The image update is multipart, and
 * the experience list is a plain GET. The paths begin with "/", so Retrofit resolves them from the
 * host root of the base URL.
 */
package com.ralrivia.app.ongineers.api;

import com.ralrivia.app.ongineers.api.models.CreateCV;
import com.ralrivia.app.ongineers.api.models.ModelExperience;
import com.ralrivia.app.ongineers.api.models.ModelFeedBack;
import com.ralrivia.app.ongineers.api.models.ModelImageUpdate;
import com.ralrivia.app.ongineers.api.models.ModelListEng;
import com.ralrivia.app.ongineers.api.models.ModelUpdateProject;
import com.ralrivia.app.ongineers.api.models.ModelValidateEmail;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Retrofit service behind ApiClient.Builder().
 */
public interface ApiInterface {
    /**
     * user_id goes as a plain RequestBody part. The image part brings its own name, filename and
     * media type.
     */
    @Multipart
    @POST("/api/update_image")
    Call<ModelImageUpdate> updateImage(@Part("user_id") RequestBody user_id,
                                       @Part MultipartBody.Part user_image);

    @FormUrlEncoded
    @POST("/api/validate_email")
    Call<ModelValidateEmail> validateEmail(@Field("email") String email,
                                           @Field("mobile") String mobile);

    /**
     * Returns the engineers of project_id, as seen by current_id.
     */
    @FormUrlEncoded
    @POST("/api/list_eng")
    Call<ModelListEng> getListEng(@Field("project_id") String project_id,
                                  @Field("current_id") String current_id);

    /**
     * rate travels as text. The form does not check its range.
     */
    @FormUrlEncoded
    @POST("/api/add_feedback")
    Call<ModelFeedBack> addFeedBack(@Field("current_id") String current_id,
                                    @Field("eng_id") String eng_id,
                                    @Field("project_id") String project_id,
                                    @Field("rate") String rate,
                                    @Field("feedback") String feedback);

    @GET("/api/experience")
    Call<ModelExperience> getExperience();

    /**
     * city_id, experience and mobile are ints, which form encoding writes as decimal text. eng_num
     * and jobs are already strings.
     */
    @FormUrlEncoded
    @POST("/api/update_project")
    Call<ModelUpdateProject> updateProject(@Field("current_id") String current_id,
                                          @Field("city_id") int city_id,
                                          @Field("title") String title,
                                          @Field("description") String description,
                                          @Field("experience") int experience,
                                          @Field("eng_num") String eng_num,
                                          @Field("mobile") int mobile,
                                          @Field("jobs") String jobs,
                                          @Field("project_id") String project_id);

    @FormUrlEncoded
    @POST("/api/create_cv")
    Call<CreateCV> createCV(@Field("current_id") String current_id);
}
