/*
 * Carries a PasswordParams object in a field named user, so the field name differs from its setter
 * name, setParams.
 */
package com.ixbelio.android.kral.model.request;

import com.ixbelio.android.kral.model.entity.PasswordParams;

@SuppressWarnings("unused")
public class ChangePasswordRequest extends BaseRequest {

    private PasswordParams user;

    public void setParams(PasswordParams user) {
        this.user = user;
    }
}
