/*
 * Holds the two values of a user-deletion request, delete_user and password, as plain strings read
 * and written through snake_case-named accessors.
 */
package com.ixbelio.android.kral.model.entity;

public class DeleteUser extends BaseEntity {

    private String delete_user, password;

    public String getDelete_user() {
        return delete_user;
    }

    public String getPassword() {
        return password;
    }

    public void setDelete_user(String delete_user) {
        this.delete_user = delete_user;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
