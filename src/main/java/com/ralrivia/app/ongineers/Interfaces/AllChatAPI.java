/*
 * Declares two Retrofit GETs: one fetches /api/chats/{user_id} into AllChatModel, and the other
 * fetches /api/chat/{user_id}/{chat_id} into GetConversationModel, with each argument filling its
 * path segment.
 */
package com.ralrivia.app.ongineers.Interfaces;

import com.ralrivia.app.ongineers.Models.Chat.AllChatModel;
import com.ralrivia.app.ongineers.Models.Chat.GetConversations.GetConversationModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface AllChatAPI {
    @GET("/api/chats/{user_id}")
    Call<AllChatModel> getUserMessagesLists(@Path("user_id") String user_id
    );

    @GET("/api/chat/{user_id}/{chat_id}")
    Call<GetConversationModel> getUserChats(
            @Path("user_id") String user_id,
            @Path("chat_id") String chat_id
    );
}
