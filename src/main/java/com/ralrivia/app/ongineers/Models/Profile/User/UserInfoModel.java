/*
 * Mirrors EngInfoModel's shape for a user: statusCode, the user's data and the shared Inform, but
 * userData holds only mobile and aboutMe.
 */
package com.ralrivia.app.ongineers.Models.Profile.User;

import com.ralrivia.app.ongineers.Models.Profile.Inform;

/**
 * Response of GET /api/user_info/{user_id}.
 */
public class UserInfoModel {
    private int statusCode;
    private UserData userData;
    private Inform inform;

    public int getStatusCode() {
        return statusCode;
    }

    public UserData getUserData() {
        return userData;
    }

    public Inform getInform() {
        return inform;
    }

    /**
     * Static nested so Gson can build it on its own; absent keys leave both strings null.
     */
    public static class UserData {
        private String mobile;
        private String aboutMe;

        public String getMobile() {
            return mobile;
        }

        public String getAboutMe() {
            return aboutMe;
        }
    }
}
