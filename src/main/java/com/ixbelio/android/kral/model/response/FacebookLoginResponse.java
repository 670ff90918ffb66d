/*
 * Facebook login response that nests user data, credentials and a meta type; its getters walk down
 * through data and credentials with null checks and fall back to a default when a level is
 * missing.
 */
package com.ixbelio.android.kral.model.response;

import com.ixbelio.android.kral.model.entity.BaseEntity;

public class FacebookLoginResponse extends BaseResponse {

    private Data data;
    private Meta meta;

    private class Meta extends BaseEntity {
        private String type;
    }

    private class Data extends BaseEntity {
        private String age_range;
        private boolean connected_with_facebook;
        private Credentials credentials;
        private String email;
        private String gender;
        private int id;
        private String name;
        private boolean password_is_changed;
        private String status;
    }

    private class Credentials extends BaseEntity {
        private String access_token;
        private String refresh_token;
        private String[] scopes;
    }


    /**
     * Returns an empty string, not null, when either data or credentials is absent.
     */
    public String getAccessToken() {
        if (data != null && data.credentials != null) {
            return data.credentials.access_token;
        } else {
            return "";
        }
    }

    /**
     * Email and name return null when data is absent, while the connection flag below returns
     * false instead.
     */
    public String getEmail() {
        return data != null ? data.email : null;
    }

    public String getName() {
        return data != null ? data.name : null;
    }

    public boolean isConnectedWithFacebook() {
        return data != null ? data.connected_with_facebook : false;
    }
}
