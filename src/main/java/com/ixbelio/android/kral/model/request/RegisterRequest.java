/*
 * Wraps a User entity, which stays null until setUser stores it.
 */
package com.ixbelio.android.kral.model.request;

import com.ixbelio.android.kral.model.entity.User;

@SuppressWarnings("unused")
public class RegisterRequest extends BaseRequest {

    private User user;

    public void setUser(User user) {
        this.user = user;
    }

}
