/*
 * Declares a Retrofit GET of /api/check_chat/{current_id}/{user_id}, filling both path segments
 * and parsing the reply as CheckIfMessagesModel.
 */
package com.ralrivia.app.ongineers.Interfaces;

import com.ralrivia.app.ongineers.Models.Chat.CheckChat.CheckIfMessagesModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface CheckChatExistAPI {
    @GET("/api/check_chat/{current_id}/{user_id}")
    Call<CheckIfMessagesModel> checkChat(@Path("current_id") String current_id,
                                         @Path("user_id") String user_id);

}
