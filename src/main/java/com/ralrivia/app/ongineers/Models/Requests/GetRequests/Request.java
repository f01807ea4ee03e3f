/*
 * Describes one request: who sent it, with name and image, and which project it concerns.
 */
package com.ralrivia.app.ongineers.Models.Requests.GetRequests;

// The request entry of GetRequestModel.
public class Request {

    /**
     * The only boxed number here; userId and projectId stay text, so matching them against int ids
     * needs a conversion.
     */
    private Integer requestId;
    private String userName;
    private String userImage;
    private String userId;
    private String projectId;
    private String projectName;

    public Integer getRequestId() {
        return requestId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserImage() {
        return userImage;
    }

    public String getUserId() {
        return userId;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getProjectName() {
        return projectName;
    }
}
