/*
 * Retrofit service for search: one GET loads the search categories, and two form POSTs return
 * results, one filtered by the current user id and a category id, the other by a search name and a
 * category id. Each response decodes into its own model type.
 */
package com.ralrivia.app.ongineers.Interfaces.Search;

import com.ralrivia.app.ongineers.Models.Search.Eng.GetEngSearchModel;
import com.ralrivia.app.ongineers.Models.Search.GetSearchCategoriesModel;
import com.ralrivia.app.ongineers.Models.Search.User.UserSearchModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface GetSearchJobsAPI {
    @GET("/api/engsearch")
    Call<GetSearchCategoriesModel> getSearchCategories();

    /**
     * Both ids go in the form body rather than the URL, and a null id is left out of the body.
     */
    @FormUrlEncoded
    @POST("/api/result_usersearch")
    Call<UserSearchModel> GetUserSearchResult( @Field("current_id") String current_id,
                                               @Field("category_id") String category_id
                                               );

    /**
     * The search text is form-encoded, so spaces and symbols are escaped, and a null search_name
     * is omitted rather than sent empty.
     */
    @FormUrlEncoded
    @POST("/api/result_engsearch")
    Call<GetEngSearchModel> GetEngSearchResult(@Field("search_name") String search_name,
                                               @Field("category_id") String category_id
                                                 );
}
