/*
 * The fields are written by setters and never read in this class, which
 * @SuppressWarnings("unused") keeps from being flagged.
 */
package com.ixbelio.android.kral.model.request;

@SuppressWarnings("unused")
public class LoginRequest extends BaseRequest {

    private String email;
    private String password;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
