/*
 * Returns statusCode and the chat id, which arrives as a string under the key chat_id.
 */
package com.ralrivia.app.ongineers.Models.Chat.SendChat;

// Gson model of POST /api/addchat.
public class SendChatMessageModel {

    private int statusCode;
    private String chat_id;

    public int getStatusCode() {
        return statusCode;
    }

    public String getChat_id() {
        return chat_id;
    }
}
