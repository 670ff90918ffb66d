/*
 * Carries the three passwords of a password change. The setters take camel-case names but store
 * into the snake_case fields.
 */
package com.ixbelio.android.kral.model.entity;

/**
 * The user object of a password change; the field names are the wire keys.
 */
public class PasswordParams extends BaseEntity {

    /**
     * No setter checks that password and password_confirmation match; each value is stored as
     * given.
     */
    private String current_password, password, password_confirmation;

    public void setCurrentPassword(String current_password) {
        this.current_password = current_password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPasswordConfirmation(String password_confirmation) {
        this.password_confirmation = password_confirmation;
    }
}
