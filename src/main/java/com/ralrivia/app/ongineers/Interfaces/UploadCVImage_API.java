/*
 * Retrofit service that posts a CV image for a user as a form field, decoding the reply into
 * UploadCVImageModel.
 */
package com.ralrivia.app.ongineers.Interfaces;

import com.ralrivia.app.ongineers.Models.Profile.UploadCV.UploadCVImageModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UploadCVImage_API {
    /**
     * cv_image is sent as a form-encoded string, not as a multipart file part.
     */
    @FormUrlEncoded
    @POST("/api/upload_cv_eng")
    Call<UploadCVImageModel> uploadCV(@Field("current_id") String current_id,
                                      @Field("cv_image") String cv_image
    );

}
