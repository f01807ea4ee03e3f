/*
 * Splits the engineer info reply into statusCode, the engineer's own data and the shared Inform
 * counts, each null or 0 when absent.
 */
package com.ralrivia.app.ongineers.Models.Profile.Engineer;

import com.google.gson.annotations.SerializedName;
import com.ralrivia.app.ongineers.Models.Profile.Inform;

/**
 * Response of GET /api/eng_info/{eng_id}.
 */
public class EngInfoModel {
    private int statusCode;
    private EngData engData;
    private Inform inform;

    public int getStatusCode() {
        return statusCode;
    }

    public EngData getEngData() {
        return engData;
    }

    public Inform getInform() {
        return inform;
    }

    /**
     * Static nested class, so Gson can create it without an outer EngInfoModel instance.
     */
    public static class EngData {
        private String mobile;
        private String aboutMe;
        /**
         * Coordinates arrive as strings and need parsing before use as numbers.
         */
        private String lat;
        /**
         * The reply key is long, a Java keyword, so the field is lng and getLong returns it.
         */
        @SerializedName("long")
        private String lng;
        private String cv_pdf;
        private String cv_image;

        public String getMobile() {
            return mobile;
        }

        public String getAboutMe() {
            return aboutMe;
        }

        public String getLat() {
            return lat;
        }

        public String getLong() {
            return lng;
        }

        public String getCv_pdf() {
            return cv_pdf;
        }

        public String getCv_image() {
            return cv_image;
        }
    }
}
