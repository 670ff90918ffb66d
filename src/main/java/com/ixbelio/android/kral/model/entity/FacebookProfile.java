/*
 * Holds a user profile's birthday, email, name parts, full name and id, plus a token. Only the
 * token has a setter, and getFullName returns the name field.
 */
package com.ixbelio.android.kral.model.entity;

public class FacebookProfile extends BaseEntity {

    private String birthday, email, first_name, last_name, name, id, middle_name, token;

    public FacebookProfile() {

    }

    public String getBirthday() {
        return this.birthday;
    }

    public String getEmail() {
        return this.email;
    }

    public String getFirstName() {
        return this.first_name;
    }

    public String getFullName() {
        return this.name;
    }

    public String getId() {
        return this.id;
    }

    public String getLastName() {
        return this.last_name;
    }

    public String getMiddleName() {
        return this.middle_name;
    }

    public String getToken() {
        return this.token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
