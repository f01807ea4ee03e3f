/*
 * Groups one message's sender and receiver objects; either is null when the reply leaves it out.
 */
package com.ralrivia.app.ongineers.Models.Chat.GetConversations;

// The message entry of GetConversationModel.
public class Response {

    private Sender sender;
    private Reciever reciever;

    public Sender getSender() {
        return sender;
    }

    public Reciever getReciever() {
        return reciever;
    }
}
