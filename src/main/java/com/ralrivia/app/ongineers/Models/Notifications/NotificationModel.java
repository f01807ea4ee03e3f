/*
 * Wraps statusCode and the notification list; notifications stays null, not empty, when the reply
 * omits the key.
 */
package com.ralrivia.app.ongineers.Models.Notifications;

import java.util.List;

// Gson model of GET /api/notification/{current_id}.
public class NotificationModel {

    private int statusCode;
    private List<Notification> notifications;

    public int getStatusCode() {
        return statusCode;
    }

    public List<Notification> getNotifications() {
        return notifications;
    }
}
