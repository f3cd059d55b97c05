/*
 * Network response handler for PickPackageActivity's game filter request. A failure response shows
 * a data error toast and reports an exception. A transport error prints its trace and shows a
 * connection error toast. Success stores the GameFilterResponse on the activity and then asks the
 * activity to observe the filters.
 */
package com.melviza.booster.ui.activity;

import androidx.annotation.NonNull;

import app.boost.ui2.FeedbackReporter;
import app.boost.ui2.ToastUtils;

import com.melviza.booster.R;
import com.melviza.booster.model.response.FailureResponse;
import com.melviza.booster.model.response.GameFilterResponse;
import com.melviza.booster.model.response.GbNetworkResponse;

import com.android.volley.VolleyError;
import app.net.options.GbResponseHandler;

public final class PickPackageGameFilterCallback extends GbResponseHandler<GbNetworkResponse> {
    public final PickPackageActivity activity;

    public PickPackageGameFilterCallback(PickPackageActivity a) {
        activity = a;
    }

    @Override
    public boolean handleFailure(@NonNull FailureResponse<GbNetworkResponse> failure) {
        ToastUtils.showToast(R.string.data_error);
        // The exception is built here only to carry a message and stack trace for the feedback
        // report. The failure object itself is not reported.
        Exception e = new Exception("GameFilter response null or invalid");
        e.printStackTrace();
        FeedbackReporter.report(e);
        return false;
    }

    @Override
    public void handleError(@NonNull VolleyError error) {
        error.printStackTrace();
        ToastUtils.showToast(R.string.connection_error);
    }

    @Override
    public void handleSuccess(@NonNull GbNetworkResponse rsp) {
        // The cast assumes this listener serves a GameFilterResponse request; any other type
        // throws ClassCastException. The filter must be stored before observeGameFilters runs.
        GameFilterResponse filter = (GameFilterResponse) rsp;
        activity.filter = filter;
        activity.observeGameFilters();
    }
}
