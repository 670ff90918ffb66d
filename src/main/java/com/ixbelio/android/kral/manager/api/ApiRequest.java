/*
 * Lets every request carry the listener that sent it. Being transient, the sender is also skipped
 * by Java serialization, so a request read back from bytes has a null sender.
 */
package com.ixbelio.android.kral.manager.api;

import java.io.Serializable;

/**
 * Base of every request. It has no wire fields: the sender is transient, so the JSON body leaves
 * it out.
 */
public abstract class ApiRequest implements Serializable {

    private transient ApiListener sender;

    public ApiListener getSender() {
        return sender;
    }

    public void setSender(ApiListener sender) {
        this.sender = sender;
    }
}
