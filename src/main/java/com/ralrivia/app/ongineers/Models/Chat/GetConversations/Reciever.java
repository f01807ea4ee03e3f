/*
 * Holds just the receiver's image, named as the reply's key for Gson to match.
 */
package com.ralrivia.app.ongineers.Models.Chat.GetConversations;

// The receiver part of a message.
public class Reciever {

    private String recieverImage;

    public String getRecieverImage() {
        return recieverImage;
    }
}
