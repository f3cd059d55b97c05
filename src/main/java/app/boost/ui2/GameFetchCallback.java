/*
 * Handles the network response for fetching a single game while a scheme activity is open. Errors
 * and failure responses show a toast and close the activity. A success passes the response,
 * together with this object, to GameSaveTask, which reads the deep-link parameters stored here
 * once the game is saved. Each path first checks whether the activity is already finishing and, if
 * so, does nothing further.
 */
package app.boost.ui2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;

import androidx.annotation.NonNull;

import com.melviza.booster.R;
import com.melviza.booster.model.response.FailureResponse;
import com.melviza.booster.model.response.GbNetworkResponse;
import com.melviza.booster.model.response.SingleGameResponse;
import com.melviza.booster.ui.activity.GbSchemeActivity;

import app.net.options.GbResponseHandler;
import com.android.volley.VolleyError;

public final class GameFetchCallback extends GbResponseHandler {
    public final GbSchemeActivity activity;
    public final String source;
    public final String tag;
    public final String extraA;
    public final String extraB;
    public final String action;
    public final String trigger;
    public final boolean autoStart;
    public final String region;
    public final String referrer;

    public GameFetchCallback(GbSchemeActivity activity, String region, String source, String tag, String referrer, String extraA, String extraB, String action, String trigger, boolean autoStart) {
        this.activity = activity;
        this.region = region;
        this.source = source;
        this.autoStart = autoStart;
        this.tag = tag;
        this.referrer = referrer;
        this.extraA = extraA;
        this.extraB = extraB;
        this.action = action;
        this.trigger = trigger;
    }

    @Override
    public final void handleError(@NonNull VolleyError error) {
        // A closing activity gets no toast and is not finished a second time.
        if (activity.isFinishing()) return;
        error.printStackTrace();
        ToastUtils.showToast(R.string.network_error_retry);
        activity.finish();
    }

    @Override
    public final boolean handleFailure(@NonNull FailureResponse response) {
        if (activity.isFinishing()) return true;
        // The failure response is wrapped in an exception only so that its text can be printed and
        // sent to FeedbackReporter.
        Throwable throwable = new Exception("fetch game invalid: " + response);
        throwable.printStackTrace();
        FeedbackReporter.report(throwable);
        ToastUtils.showToast(R.string.game_invalid);
        activity.finish();
        return true;
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public final void handleSuccess(@NonNull GbNetworkResponse resp) {
        // The cast assumes the request was a single-game request; any other response type would
        // throw here before the finishing check.
        SingleGameResponse response = (SingleGameResponse) resp;
        if (!activity.isFinishing()) {
            // The serial executor runs save tasks one at a time in submission order, so saves from
            // two quick fetches cannot interleave.
            new GameSaveTask(this, response).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
        }
    }
}
