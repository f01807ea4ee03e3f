/*
 * Retrofit service that posts one chat message from a sender to a receiver, decoding the reply
 * into SendChatMessageModel.
 */
package com.ralrivia.app.ongineers.Interfaces;

import com.ralrivia.app.ongineers.Models.Chat.SendChat.SendChatMessageModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface SendChatAPI {
    /**
     * The receiver key is sent as reciever_id, and the message text is form-encoded, so spaces and
     * symbols are escaped before sending.
     */
    @FormUrlEncoded
    @POST("/api/addchat")
    Call<SendChatMessageModel> sendNewMessage(@Field("sender_id") String sender_id,
                                              @Field("reciever_id") String reciever_id,
                                              @Field("message") String message
    );
}
