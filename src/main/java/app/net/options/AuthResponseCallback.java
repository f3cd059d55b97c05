/*
 * Handles the reply to a re-authentication request made for another GbResponseHandler. On success
 * it saves the new session id and JWT, then resubmits the delegate's pending retryRequest with a
 * refreshed signature. On an error or a failure it reports the response given at construction
 * through the delegate. Every outcome clears authRetryActive.
 */
package app.net.options;

import android.content.Context;

import androidx.annotation.NonNull;

import app.boost.ui2.AppSessionStore;
import app.log.Logger2;

import com.melviza.booster.model.response.AuthResponse;
import com.melviza.booster.model.response.FailureResponse;
import com.melviza.booster.model.response.GbNetworkResponse;

import network.NetworkHolder;

import com.android.volley.VolleyError;

import org.jetbrains.annotations.NotNull;

public final class AuthResponseCallback extends GbResponseHandler<AuthResponse> {
    public final GbResponseHandler delegate;
    public final Context context;
    public final GbNetworkResponse response;

    public AuthResponseCallback(GbResponseHandler delegate, Context context, GbNetworkResponse response) {
        this.delegate = delegate;
        this.context = context;
        this.response = response;
    }

    @Override
    public final void handleSuccess(@NonNull @NotNull AuthResponse resp) {
        AuthResponse response = (AuthResponse) resp;
        Logger2.log("BOOT", "Re-acquire auth success, save auth ids.");
        // The new session is stored before the pending request is re-signed and queued again.
        AppSessionStore.saveSession(response.sessionId, response.jwt);
        authRetryActive = false;
        if (delegate.retryRequest != null) {
            delegate.retryRequest.refreshSign();
            // If the delegate has no retryRequest, a successful re-authentication only saves the
            // session.
            NetworkHolder.getInstance(context).addRequest(delegate.retryRequest);
        }
    }

    @Override
    public final void handleError(@NonNull @NotNull VolleyError error) {
        authRetryActive = false;
        // The delegate receives the response stored at construction, not the VolleyError.
        delegate.dispatchFailure(response);
    }

    @Override
    public final boolean handleFailure(@NonNull @NotNull FailureResponse failure) {
        authRetryActive = false;
        delegate.dispatchFailure(response);
        return false;
    }
}
