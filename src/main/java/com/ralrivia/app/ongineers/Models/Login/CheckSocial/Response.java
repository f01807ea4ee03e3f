/*
 * One user entry: id, name, email, role and image.
 */
package com.ralrivia.app.ongineers.Models.Login.CheckSocial;

// The user entry of ChecUserSocialExistModel.
public class Response {

    private Integer id;
    private String userName;
    private String email;
    /**
     * Snake-case field so Gson matches the reply key role_type; this differs from typeRole in the
     * login reply's entry.
     */
    private String role_type;
    private String image;

    public Integer getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getEmail() {
        return email;
    }

    public String getRole_type() {
        return role_type;
    }

    public String getImage() {
        return image;
    }
}
