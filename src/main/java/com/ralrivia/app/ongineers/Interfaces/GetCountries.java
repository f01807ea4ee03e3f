/*
 * Declares a Retrofit GET of /api/countries with no arguments, parsed into GetCountriesModel.
 */
package com.ralrivia.app.ongineers.Interfaces;

import com.ralrivia.app.ongineers.Models.Countries.GetCountriesModel;

import retrofit2.Call;
import retrofit2.http.GET;

public interface GetCountries {
    @GET("/api/countries")
    Call<GetCountriesModel> getCountry(
    );

}
