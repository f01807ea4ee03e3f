/*
 * Reads just statusCode; a missing key gives 0.
 */
package com.ralrivia.app.ongineers.Models.Invites;

// Gson model of POST /api/addinvite.
public class AddInviteModel {

    private int statusCode;

    public int getStatusCode() {
        return statusCode;
    }
}
