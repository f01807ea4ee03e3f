package com.ralrivia.app.ongineers.Models.Chat.GetConversations;

// The sender part of a message; checked and resiverrImage are set only by ActivityInboxSingle.
public class Sender {

    private int chatId;
    private String senderId;
    private String senderImage;
    private String resiverrImage;
    private int checked;
    private String message;
    private String time;

    public Sender(String senderImage, String resiverrImage, int checked, String message, String time) {
        this.senderImage = senderImage;
        this.resiverrImage = resiverrImage;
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

    public String getResiverrImage() {
        return resiverrImage;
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
