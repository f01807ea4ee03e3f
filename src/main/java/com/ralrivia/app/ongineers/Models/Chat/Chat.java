/*
 * One chat thread row, either filled by Gson from the chats reply or built by the constructor.
 */
package com.ralrivia.app.ongineers.Models.Chat;

// The chat thread of AllChatModel; anotherid is set only by InboxActivity.
public class Chat {

    private int id;
    private String senderName;
    private String message;
    private String image;
    private String time;
    private String userFrom;
    private String userTo;
    /**
     * Only the constructor sets this; Gson fills it only if the reply carries a key of the same
     * name.
     */
    private String anotherid;

    /**
     * Leaves userFrom and userTo null, so rows built here have no sender or receiver ids; the
     * argument order puts id and anotherid last.
     */
    public Chat(String senderName, String message, String image, String time, int id, String anotherid) {
        this.senderName = senderName;
        this.message = message;
        this.image = image;
        this.time = time;
        this.id = id;
        this.anotherid = anotherid;
    }

    public int getId() {
        return id;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getMessage() {
        return message;
    }

    public String getImage() {
        return image;
    }

    public String getTime() {
        return time;
    }

    public String getUserFrom() {
        return userFrom;
    }

    public String getUserTo() {
        return userTo;
    }

    public String getAnotherid() {
        return anotherid;
    }
}
