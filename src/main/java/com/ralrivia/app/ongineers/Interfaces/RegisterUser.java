/*
 * Retrofit service of form POSTs for sign-up and for engineer education and skill data, each
 * method returning a Call that does nothing until it is executed or enqueued. The four sign-up
 * methods decode into RegisterUserDataModel and differ in endpoint and fields. The two methods
 * keyed by current_id send the same eight fields to different endpoints and decode into
 * CompleteRegisterUserDataModel. In every method a null String argument is omitted from the form.
 */
package com.ralrivia.app.ongineers.Interfaces;

import com.ralrivia.app.ongineers.Models.Register.CompleteRegisterUserDataModel;
import com.ralrivia.app.ongineers.Models.Register.RegisterUserDataModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface RegisterUser {
    /**
     * Posts to registerSave_user with seven fields, among them title_user and gender, and without
     * any location, jobs or payment fields.
     */
    @FormUrlEncoded
    @POST("/api/registerSave_user")
    Call<RegisterUserDataModel> registerCustomer(
            @Field("email") String email,
            @Field("user_name") String user_name,
            @Field("password") String password,
            @Field("firebase_accesstoken") String firebase_accesstoken,
            @Field("mobile") String mobile,
            @Field("title_user") String title_user,
            @Field("gender") String gender
    );

    /**
     * Posts to registerSave, sending longitude and latitude under the keys long and lat, along
     * with type_user, jobs, payment_id, period_id and title_user; unlike the registerSave_eng
     * calls, it sends no gender.
     */
    @FormUrlEncoded
    @POST("/api/registerSave")
    Call<RegisterUserDataModel> registerOngineer(
            @Field("email") String email,
            @Field("user_name") String user_name,
            @Field("password") String password,
            @Field("firebase_accesstoken") String firebase_accesstoken,
            @Field("mobile") String mobile,
            @Field("long") String longitude,
            @Field("lat") String latitude,
            @Field("about_me") String about_me,
            @Field("type_user") String type_user,
            @Field("jobs") String jobs,
            @Field("payment_id") String payment_id,
            @Field("period_id") String period_id,
            @Field("title_user") String title_user
    );

    /**
     * Shares the registerSave_eng endpoint with freeregisterOngineerWithCountry but sends no long,
     * lat or city_id; type_payment is sent alongside payment_id and period_id.
     */
    @FormUrlEncoded
    @POST("/api/registerSave_eng")
    Call<RegisterUserDataModel> freeregisterOngineer(
            @Field("email") String email,
            @Field("user_name") String user_name,
            @Field("password") String password,
            @Field("firebase_accesstoken") String firebase_accesstoken,
            @Field("mobile") String mobile,
            @Field("about_me") String about_me,
            @Field("jobs") String jobs,
            @Field("payment_id") String payment_id,
            @Field("type_payment") String type_payment,
            @Field("period_id") String period_id,
            @Field("gender") String gender
    );

    /**
     * Sends the same fields as freeregisterOngineer plus long, lat and city_id; city_id is a
     * primitive int, so it is always sent as its decimal text and cannot be dropped by passing
     * null.
     */
    @FormUrlEncoded
    @POST("/api/registerSave_eng")
    Call<RegisterUserDataModel> freeregisterOngineerWithCountry(
            @Field("email") String email,
            @Field("user_name") String user_name,
            @Field("password") String password,
            @Field("firebase_accesstoken") String firebase_accesstoken,
            @Field("mobile") String mobile,
            @Field("long") String longitude,
            @Field("lat") String latitude,
            @Field("about_me") String about_me,
            @Field("city_id") int city_id,
            @Field("jobs") String jobs,
            @Field("payment_id") String payment_id,
            @Field("type_payment") String type_payment,
            @Field("period_id") String period_id,
            @Field("gender") String gender
    );

    /**
     * Posts education and skill fields for the user given by current_id to
     * complete_registerSave_eng; the strings, date_graduation included, are sent as given, with no
     * format enforced here.
     */
    @FormUrlEncoded
    @POST("/api/complete_registerSave_eng")
    Call<CompleteRegisterUserDataModel> completeRegisterOngineer(
            @Field("current_id") String current_id,
            @Field("name_university") String name_university,
            @Field("field_study") String field_study,
            @Field("date_graduation") String date_graduation,
            @Field("experiences") String experiences,
            @Field("management_skills") String management_skills,
            @Field("computer_skills") String computer_skills,
            @Field("lang_skills") String lang_skills
    );

    /**
     * Takes exactly the same eight fields as completeRegisterOngineer but posts them to
     * Update_profile_eng, so the two calls differ only in endpoint.
     */
    @FormUrlEncoded
    @POST("/api/Update_profile_eng")
    Call<CompleteRegisterUserDataModel> updateprofile(
            @Field("current_id") String current_id,
            @Field("name_university") String name_university,
            @Field("field_study") String field_study,
            @Field("date_graduation") String date_graduation,
            @Field("experiences") String experiences,
            @Field("management_skills") String management_skills,
            @Field("computer_skills") String computer_skills,
            @Field("lang_skills") String lang_skills
    );

}
