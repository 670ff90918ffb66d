/*
 * Wraps a DeleteUser entity in the field user; setUser replaces it, and it is null until first
 * set.
 */
package com.ixbelio.android.kral.model.request;

import com.ixbelio.android.kral.model.entity.DeleteUser;

@SuppressWarnings("unused")
public class DeleteUserRequest extends BaseRequest {

    private DeleteUser user;

    public void setUser(DeleteUser user) {
        this.user = user;
    }

}
