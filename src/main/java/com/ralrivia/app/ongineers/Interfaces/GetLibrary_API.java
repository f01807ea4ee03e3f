/*
 * Declares a Retrofit GET of /api/library with no arguments, parsed as GetEngLibraryModel.
 */
package com.ralrivia.app.ongineers.Interfaces;

import com.ralrivia.app.ongineers.Models.Library.GetEngLibraryModel;

import retrofit2.Call;
import retrofit2.http.GET;

public interface GetLibrary_API {
    @GET("/api/library")
    Call<GetEngLibraryModel> getAllLibrary();
}
