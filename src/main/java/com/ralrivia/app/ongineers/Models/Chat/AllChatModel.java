/*
 * Wraps statusCode and the user's chat threads; chats stays null when the reply omits it.
 */
package com.ralrivia.app.ongineers.Models.Chat;

import java.util.List;

// Gson model of GET /api/chats/{user_id}.
public class AllChatModel {

    private int statusCode;
    private List<Chat> chats;

    public int getStatusCode() {
        return statusCode;
    }

    public List<Chat> getChats() {
        return chats;
    }
}
