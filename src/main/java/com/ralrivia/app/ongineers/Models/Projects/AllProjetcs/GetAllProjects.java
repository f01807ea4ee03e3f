/*
 * Holds one page of projects plus the foundProject count that the reply sends beside it; each
 * project is a static nested Item that Gson builds on its own.
 */
package com.ralrivia.app.ongineers.Models.Projects.AllProjetcs;

import java.util.List;

/**
 * Response of GET /api/allprojects/{user_id}/{page_num}: one page of projects.
 */
public class GetAllProjects {
    private int statusCode;
    /**
     * Read from its own key, not computed from projects; it stays 0 when absent.
     */
    private int foundProject;
    private List<Item> projects;

    public int getStatusCode() {
        return statusCode;
    }

    public int getFoundProject() {
        return foundProject;
    }

    public List<Item> getProjects() {
        return projects;
    }

    /**
     * Every field except id is a string, so dateline, experience and engNum need parsing before
     * date or numeric use; id reads 0 when missing.
     */
    public static class Item {
        private int id;
        private String ownerId;
        private String title;
        private String image;
        private String description;
        private String dateline;
        private String experience;
        private String engNum;
        private String countryName;
        private String cityName;

        public int getId() {
            return id;
        }

        public String getOwnerId() {
            return ownerId;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getDescription() {
            return description;
        }

        public String getDateline() {
            return dateline;
        }

        public String getExperience() {
            return experience;
        }

        public String getEngNum() {
            return engNum;
        }

        public String getCountryName() {
            return countryName;
        }

        public String getCityName() {
            return cityName;
        }
    }
}
