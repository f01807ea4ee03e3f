/*
 * Holds the base URL for the app's Retrofit builders.
 */
package com.ralrivia.app.ongineers.Utils;

/**
 * Where the backend is: this machine, on the port the "backend.port" setting gives.
 */
public class APIHelper {
    /**
     * Read once when the class loads, with port 8080 as the default.
     */
    public static String BaseURL = "http://localhost:" + System.getProperty("backend.port", "8080") + "/";
}
