/*
 * Carries statusCode, the chatId and the other user's data; chatId is an Integer, so it is null
 * when the reply omits it.
 */
package com.ralrivia.app.ongineers.Models.Chat.CheckChat;

// Gson model of GET /api/check_chat/{current_id}/{user_id}.
public class CheckIfMessagesModel {

    private int statusCode;
    private Integer chatId;
    private AnotherUserData anotherUserData;

    public int getStatusCode() {
        return statusCode;
    }

    public Integer getChatId() {
        return chatId;
    }

    public AnotherUserData getAnotherUserData() {
        return anotherUserData;
    }
}
