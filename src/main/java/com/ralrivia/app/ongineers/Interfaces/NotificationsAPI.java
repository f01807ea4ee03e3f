/*
 * Retrofit service that fetches the notifications for the user whose id fills the path, decoding
 * them into NotificationModel.
 */
package com.ralrivia.app.ongineers.Interfaces;

import com.ralrivia.app.ongineers.Models.Notifications.NotificationModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface NotificationsAPI {
    @GET("/api/notification/{current_id}")
    Call<NotificationModel> getUserNotifications(@Path("current_id") String current_id);
}
