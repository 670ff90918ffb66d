/*
 * Subclasses supply getMessage and isError, and this base holds the error type, the raw bytes and
 * the originating request. Gson skips these fields, so a response it creates has all three null
 * until their setters run.
 */
package com.ixbelio.android.kral.manager.api;

/**
 * Base of every response. Its fields are transient, so Gson neither reads nor writes them. The
 * request it answers is kept, for its sender and for a retry.
 */
public abstract class ApiResponse {

    private transient ApiErrorType apiErrorType;
    private transient byte[] byteData;
    private transient ApiRequest request;

    public abstract String getMessage();

    public abstract boolean isError();

    public ApiErrorType getApiErrorType() {
        return apiErrorType;
    }

    public void setApiErrorType(ApiErrorType apiErrorType) {
        this.apiErrorType = apiErrorType;
    }

    public byte[] getByteData() {
        return byteData;
    }

    /**
     * The array is stored as given, not copied, so later changes by either side show through to
     * the other.
     */
    public void setByteData(byte[] byteData) {
        this.byteData = byteData;
    }

    public ApiRequest getRequest() {
        return request;
    }

    public void setRequest(ApiRequest request) {
        this.request = request;
    }
}
