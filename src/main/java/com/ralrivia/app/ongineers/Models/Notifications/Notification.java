/*
 * One notification row, filled by Gson from the list reply or built by its constructor with eight
 * strings.
 */
package com.ralrivia.app.ongineers.Models.Notifications;

// The notification of NotificationModel, also kept in NotificationsActivity's list.
public class Notification {

    private String senderMessage;
    private String senderTime;
    private String senderName;
    private String senderImage;
    private String typeNotif;
    /**
     * tracker_type and post_id keep snake case so Gson matches those reply keys; typeId and
     * typeNotif match camel-case ones.
     */
    private String tracker_type;
    private String post_id;
    private String typeId;

    /**
     * All eight parameters are strings, so a swapped pair still compiles; pass them in the field
     * order shown, message first, typeId last.
     */
    public Notification(String senderMessage, String senderTime, String senderName, String senderImage, String typeNotif, String tracker_type, String post_id, String typeId) {
        this.senderMessage = senderMessage;
        this.senderTime = senderTime;
        this.senderName = senderName;
        this.senderImage = senderImage;
        this.typeNotif = typeNotif;
        this.tracker_type = tracker_type;
        this.post_id = post_id;
        this.typeId = typeId;
    }

    public String getSenderMessage() {
        return senderMessage;
    }

    public String getSenderTime() {
        return senderTime;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getSenderImage() {
        return senderImage;
    }

    public String getTypeNotif() {
        return typeNotif;
    }

    public String getTracker_type() {
        return tracker_type;
    }

    public String getPost_id() {
        return post_id;
    }

    public String getTypeId() {
        return typeId;
    }
}
