/*
 * Wraps a failed reply of any GbNetworkResponse subtype and copies its status and message. A null
 * original or an empty status gives UNKNOWN_ERROR, and an empty message gives the localized
 * unknown_error text.
 */
package com.melviza.booster.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.text.TextUtils;

import com.melviza.booster.R;

import app.system.AppContextHolder;

public class FailureResponse<T extends GbNetworkResponse> extends SimpleResponse {
    @Expose
    @SerializedName("origin_response_data")
    public T originResponse;

    public FailureResponse(T originResponse) {
        this.originResponse = originResponse;
        if (null != originResponse) {
            status = originResponse.status;
            message = originResponse.message;
        }

        if (TextUtils.isEmpty(status)) {
            status = Status.UNKNOWN_ERROR;
        }
        if (TextUtils.isEmpty(message)) {
            // Needs AppContextHolder to hold a context before any instance is built.
            message = AppContextHolder.getContext().getString(R.string.unknown_error);
        }
    }
}
