/*
 * Wraps statusCode and the list of message entries; each entry splits into sender and receiver
 * parts, and response is null if absent.
 */
package com.ralrivia.app.ongineers.Models.Chat.GetConversations;

import java.util.List;

// Gson model of GET /api/chat/{user_id}/{chat_id}.
public class GetConversationModel {

    private int statusCode;
    private List<Response> response;

    public int getStatusCode() {
        return statusCode;
    }

    public List<Response> getResponse() {
        return response;
    }
}
