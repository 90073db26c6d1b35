package com.google.android.gms.common.api;

import app.databinding.ApiResult;

/**
 * Stand-in for the sign-in service's status (the service is not rebuilt).
 */
public class Status implements ApiResult {
    private final int statusCode;
    private final String statusMessage;

    public Status(int statusCode, String statusMessage) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
    }

    /**
     * Unlike the real Status, this one has no isSuccess().
     */
    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }
}
