/*
 * Declares a Retrofit form POST to /api/cities sending state_id as decimal text, with the reply
 * parsed as GetCityModel.
 */
package com.ralrivia.app.ongineers.Interfaces;

import com.ralrivia.app.ongineers.Models.Countries.Cities.GetCityModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface GetCities {
    @FormUrlEncoded
    @POST("/api/cities")
    Call<GetCityModel> getCities(
            @Field("state_id") int state_id
    );

}
