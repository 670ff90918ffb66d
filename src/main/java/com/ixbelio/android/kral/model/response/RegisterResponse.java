/*
 * Holds a registration reply and flattens its nested data into getters for the token, email, name
 * and Facebook link state, plus a User built from the id, email and name.
 */
package com.ixbelio.android.kral.model.response;

import com.ixbelio.android.kral.model.entity.BaseEntity;
import com.ixbelio.android.kral.model.entity.User;

public class RegisterResponse extends BaseResponse {

    private Data data;

    private Meta meta;

    public String getAccessToken() {
        // Unlike the other getters, this falls back to an empty string when either data or its
        // credentials block is missing.
        return data != null && data.credentials != null ? data.credentials.access_token : "";
    }

    public String getEmail() {
        return data != null ? data.email : null;
    }

    public String getName() {
        return data != null ? data.name : null;
    }

    public boolean isConnectedWithFacebook() {
        return data != null ? data.connected_with_facebook : false;
    }
    public User getUser(){

        if (data == null){
            return null;
        }

        User user = new User();

        // The numeric id becomes a string by concatenation, so an id of 42 becomes "42"; the
        // method returns null only when data is absent.
        user.setId(data.id+"");
        user.setEmail(data.email);
        user.setName(data.name);

        return user;

    }

    private class Credentials extends BaseEntity {

        private String access_token;

        private String refresh_token;

        private String[] scopes;

    }

    private class Data extends BaseEntity {

        private boolean connected_with_facebook;

        private Credentials credentials;

        private String age_range;

        private String email;

        private String name;

        private boolean password_is_changed;

        private int id;

        private String status;

    }

    private class Meta extends BaseEntity {

        private String type;

    }

}
