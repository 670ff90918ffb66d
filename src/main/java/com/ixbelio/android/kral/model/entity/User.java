/*
 * Each field stays null until its setter runs. The class has no getters and does not check the
 * email or the password.
 */
package com.ixbelio.android.kral.model.entity;

/**
 * A member as sent in the sign-up body (the user object); null fields are left out.
 */
public class User extends BaseEntity {

    private String id, email, name, password;

    public void setId(String id) {
        this.id = id;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
