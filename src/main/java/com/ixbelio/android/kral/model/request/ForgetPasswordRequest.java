/*
 * Holds only an email address string, which is null until setEmail assigns it.
 */
package com.ixbelio.android.kral.model.request;

@SuppressWarnings({"unused"})
public class ForgetPasswordRequest extends BaseRequest {

    private String email;

    public void setEmail(String email) {
        this.email = email;
    }
}
