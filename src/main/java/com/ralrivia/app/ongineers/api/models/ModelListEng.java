/*
 * Gson maps the list_eng reply into a status code and the project's engineers, each with an id,
 * name and image.
 */
package com.ralrivia.app.ongineers.api.models;

import java.util.List;

/**
 * Response of POST /api/list_eng: the engineers of a project.
 */
public class ModelListEng {
    private int statusCode;
    /**
     * Named "engineer" to match the reply key. Null when the key is absent.
     */
    private List<Engineer> engineer;

    public int getStatusCode() {
        return statusCode;
    }

    public List<Engineer> getEngineer() {
        return engineer;
    }

    public static class Engineer {
        private int id;
        private String userName;
        private String image;

        /**
         * Gson sets fields directly. This constructor lets code build an Engineer itself.
         */
        public Engineer(int id, String userName, String image) {
            this.id = id;
            this.userName = userName;
            this.image = image;
        }

        public int getId() {
            return id;
        }

        public String getUserName() {
            return userName;
        }

        public String getImage() {
            return image;
        }
    }
}
