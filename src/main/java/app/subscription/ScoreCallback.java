/*
 * Handles the score-check response and tells onComplete whether the follow-up may run. An error or
 * a failure passes true. A success passes the opposite of whether the score dialog was shown.
 */
package app.subscription;

import androidx.annotation.NonNull;

import com.melviza.booster.model.response.FailureResponse;
import com.melviza.booster.model.response.GbNetworkResponse;
import com.melviza.booster.model.response.ScoreResponse;
import com.melviza.booster.ui.activity.MainActivity;

import app.boost.ui2.AppSessionStore;
import app.boost.ui2.CrashReporter;
import app.log.Logger2;
import app.net.options.GbResponseHandler;
import com.android.volley.VolleyError;

import dialog.ScoreDialog;

import java.util.Objects;

public final class ScoreCallback extends GbResponseHandler {

    public final MainActivity activity;
    public final String dialogTag;
    public final MainActivityCallback onComplete;

    public ScoreCallback(MainActivity activity, String tag, MainActivityCallback callback) {
        this.activity = activity;
        this.dialogTag = tag;
        this.onComplete = callback;
    }

    @Override
    public final void handleError(@NonNull VolleyError error) {
        onComplete.invoke(true);
        error.printStackTrace();
    }

    @Override
    public final boolean handleFailure(@NonNull FailureResponse result) {
        // The failure response is wrapped in an exception only so that it can be reported, along
        // with its stack trace.
        Throwable t = new Exception("checkScore failed: " + result);
        t.printStackTrace();
        CrashReporter.report(t);
        onComplete.invoke(true);
        return false;
    }

    @Override
    public final void handleSuccess(@NonNull GbNetworkResponse response) {
        ScoreResponse scoreResp = (ScoreResponse)response;
        boolean displayDialog = scoreResp.display;
        long next;
        if (displayDialog) {
            Logger2.log("SCORE", "Show the user scoring dialog");
            // gap is added to the current time in milliseconds. A gap of 86,400,000 therefore
            // makes the next display time one day ahead.
            next = scoreResp.gap;
            long displayTime = System.currentTimeMillis() + next;
            AppSessionStore.getPreferences().edit().putLong("next_display_score_dialog_time", displayTime).apply();
            // The next-display time is saved before the dialog is shown. The last-display time is
            // saved after show returns.
            ScoreDialog dialog = new ScoreDialog(Objects.requireNonNull(activity), dialogTag);
            dialog.show();
            long now = System.currentTimeMillis();
            AppSessionStore.getPreferences().edit().putLong("last_display_score_dialog_time", now).apply();
        } else {
            Logger2.log("SCORE", "Don't show the user scoring dialog");
        }
        // The flag is inverted so that the follow-up runs only when no dialog was shown.
        displayDialog = !displayDialog;
        onComplete.invoke(displayDialog);
    }
}
