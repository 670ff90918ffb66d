/*
 * Common response base that keeps a server message and a success flag, and reports error state as
 * the inverse of that flag.
 */
package com.ixbelio.android.kral.model.response;

import com.ixbelio.android.kral.manager.api.ApiResponse;

public class BaseResponse extends ApiResponse {

    private String message;
    /**
     * Starts true, so a response without this field counts as a success.
     */
    private boolean success = true;

    @Override
    public String getMessage() {
        return this.message;
    }

    @Override
    public boolean isError() {
        return !this.success;
    }

    public boolean isSuccess() {
        return this.success;
    }

    public void setError(boolean error) {
        this.success = !error;
    }
}
