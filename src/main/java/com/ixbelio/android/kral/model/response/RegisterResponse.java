package com.ixbelio.android.kral.model.response;

import com.ixbelio.android.kral.model.entity.BaseEntity;
import com.ixbelio.android.kral.model.entity.User;

public class RegisterResponse extends BaseResponse {

    private Data data;

    private Meta meta;

    /**
     * Returns an empty string, not null, when data or credentials are missing. getEmail and
     * getName return null in the same case.
     */
    public String getAccessToken() {
        return data != null && Data.readCredentials(data) != null ? Credentials.readAccessToken(Data.readCredentials(data)) : "";
    }

    public String getEmail() {
        return data != null ? Data.readEmail(data) : null;
    }

    public String getName() {
        return data != null ? Data.readName(data) : null;
    }

    /**
     * Defaults to false when the data block is absent.
     */
    public boolean isConnectedWithFacebook() {
        return data != null ? Data.readConnectedWithFacebook(data) : false;
    }
    /**
     * Builds a User from id, email and name only, and returns null when data is absent. The int id
     * becomes a string, so 42 gives "42", and an unset id gives "0".
     */
    public User getUser(){

        if (data == null){
            return null;
        }

        User user = new User();

        user.setId(Data.readId(data)+"");
        user.setEmail(Data.readEmail(data));
        user.setName(Data.readName(data));

        return user;

    }

    private class Credentials extends BaseEntity {

        private String access_token;

        private String refresh_token;

        private String[] scopes;

        private static String readAccessToken(Credentials credentials) {
            return credentials.access_token;
        }

    }

    /**
     * Only connected_with_facebook, credentials, email, name and id are read from this block.
     */
    private class Data extends BaseEntity {

        private boolean connected_with_facebook;

        private Credentials credentials;

        private String age_range;

        private String email;

        private String name;

        private boolean password_is_changed;

        private int id;

        private String status;

        private static boolean readConnectedWithFacebook(Data data) {
            return data.connected_with_facebook;
        }

        static Credentials readCredentials(Data data) {
            return data.credentials;
        }

        static String readEmail(Data data) {
            return data.email;
        }

        static String readName(Data data) {
            return data.name;
        }

        static int readId(Data data) { return data.id; }

    }

    private class Meta extends BaseEntity {

        private String type;

    }

}
