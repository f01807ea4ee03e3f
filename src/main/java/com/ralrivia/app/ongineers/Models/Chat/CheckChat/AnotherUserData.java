/*
 * Holds only the other user's name from the chat check reply.
 */
package com.ralrivia.app.ongineers.Models.Chat.CheckChat;

// The other-user part of CheckIfMessagesModel.
public class AnotherUserData {

    private String userName;

    public String getUserName() {
        return userName;
    }
}
