/*
 * One user entry of the login reply, all set by Gson; id is boxed and null when absent.
 */
package com.ralrivia.app.ongineers.Models.Login;

// The user entry of LoginModel.
public class Response {

    private Integer id;
    private String userName;
    private String email;
    private String typeRole;
    private String image;
    private String gender;
    private String hr;

    public Integer getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getEmail() {
        return email;
    }

    public String getTypeRole() {
        return typeRole;
    }

    public String getImage() {
        return image;
    }

    public String getGender() {
        return gender;
    }

    /**
     * Reads the field hr; the getter's case differs from the field, which Gson matches as hr.
     */
    public String getHR() {
        return hr;
    }
}
