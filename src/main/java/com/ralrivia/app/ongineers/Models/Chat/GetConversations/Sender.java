/*
 * One message's sender side, filled by Gson from the conversation reply or built by the
 * constructor for local rows.
 */
package com.ralrivia.app.ongineers.Models.Chat.GetConversations;

// The sender part of a message; checked and receiverImage are set only by ActivityInboxSingle.
public class Sender {

    private int chatId;
    private String senderId;
    private String senderImage;
    private String receiverImage;
    /**
     * An int, so it reads 0 both when the reply omits it and when it is set to 0.
     */
    private int checked;
    private String message;
    private String time;

    /**
     * Leaves chatId at 0 and senderId null; the four strings must come in the order shown, as
     * swapping them still compiles.
     */
    public Sender(String senderImage, String receiverImage, int checked, String message, String time) {
        this.senderImage = senderImage;
        this.receiverImage = receiverImage;
        this.checked = checked;
        this.message = message;
        this.time = time;
    }

    public int getChatId() {
        return chatId;
    }

    public String getSenderId() {
        return senderId;
    }

    public String getSenderImage() {
        return senderImage;
    }

    public String getReceiverImage() {
        return receiverImage;
    }

    public int getChecked() {
        return checked;
    }

    public String getMessage() {
        return message;
    }

    public String getTime() {
        return time;
    }
}
