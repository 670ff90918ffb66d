/*
 * Server status response whose values sit in a nested result object; each getter reads that object
 * directly, so result must be present before any of them is called.
 */
package com.ixbelio.android.kral.model.response;

import com.ixbelio.android.kral.model.entity.BaseEntity;

public class CheckServerStatusResponse extends BaseResponse {
    private Result result;

    static class Result extends BaseEntity {
        private int androidMinVer;
        private String message;
        private int status;
    }

    public int getAndroidVersion() {
        return this.result.androidMinVer;
    }

    /**
     * Replaces the base message with the one stored inside result.
     */
    @Override
    public String getMessage() {
        return this.result.message;
    }

    public int getStatus() {
        return this.result.status;
    }
}
