/*
 * Base Volley callback that turns string responses and errors into onSuccess and onError calls on
 * itself, then repeats the same call on an optional chained listener set through
 * setFeedbackListener.
 */
package app.net.options;

import androidx.annotation.NonNull;

import app.system.AppContextHolder;

import com.melviza.booster.R;

import com.android.volley.VolleyError;
import com.android.volley.Response;

public abstract class FeedbackResponseListener implements Response.Listener<String>, Response.ErrorListener {
    /**
     * Each chained listener forwards to its own next link in turn.
     */
    private FeedbackResponseListener mFeedbackListener;

    public abstract void onError(@NonNull VolleyError e);

    public abstract void onSuccess(@NonNull String response);

    @Override
    public final void onErrorResponse(VolleyError error) {
        if (error == null) {
            // A null error is replaced by one carrying the localized unknown-error text, so both
            // receivers get a non-null error.
            error = new VolleyError(AppContextHolder.getContext().getString(R.string.unknown_error));
        }
        onError(error);
        if (mFeedbackListener != null) {
            mFeedbackListener.onError(error);
        }
    }

    @Override
    public final void onResponse(String response) {
        // The subclass's own handler runs before the chained one.
        onSuccess(response);
        if (mFeedbackListener != null) {
            mFeedbackListener.onSuccess(response);
        }
    }

    public final void setFeedbackListener(FeedbackResponseListener listener) {
        this.mFeedbackListener = listener;
    }
}
