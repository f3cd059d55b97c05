package app.net.options;

import androidx.annotation.NonNull;

import app.system.AppContextHolder;

import com.melviza.booster.R;

import l1.NetworkError2;
import l1.ParsedResponse;

public abstract class FeedbackResponseListener implements ParsedResponse.Listener<String>, ParsedResponse.ErrorListener {
    private FeedbackResponseListener mFeedbackListener;

    public abstract void onError(@NonNull NetworkError2 e);

    public abstract void onSuccess(@NonNull String response);

    @Override
    public final void onErrorResponse(NetworkError2 error) {
        if (error == null) {
            error = new NetworkError2(AppContextHolder.getContext().getString(R.string.unknown_error));
        }
        onError(error);
        // The chained listener runs after this object's own handler, and only when one was set.
        if (mFeedbackListener != null) {
            mFeedbackListener.onError(error);
        }
    }

    @Override
    public final void onResponse(String response) {
        onSuccess(response);
        if (mFeedbackListener != null) {
            mFeedbackListener.onSuccess(response);
        }
    }

    public final void setFeedbackListener(FeedbackResponseListener listener) {
        this.mFeedbackListener = listener;
    }
}
