/*
 * Holds a login reply whose nested data block carries the access token alongside other credential
 * details; only the token is exposed to callers.
 */
package com.ixbelio.android.kral.model.response;

import com.ixbelio.android.kral.model.entity.BaseEntity;

public class LoginResponse extends BaseResponse {


    private Data data;

    private Meta meta;

    public String getAccessToken() {
        // Returns null when the data block is absent instead of throwing.
        return data != null ? data.access_token : null;
    }

    private class Meta extends BaseEntity {

        private boolean is_array;

        private String type;
    }

    private class Data extends BaseEntity {

        private String access_token;

        private long created_at;

        private int expires_in_seconds;

        private int resource_owner_id;

        private String refresh_token;

        private String[] scopes;
    }
}
