/*
 * Handles a SimpleResponse reply for another GbResponseHandler. On success it re-signs the
 * delegate's pending retryRequest and queues it again through the application context. On an error
 * or a failure it passes the response given at construction to the delegate's dispatchFailure.
 */
package app.net.options;

import androidx.annotation.NonNull;

import app.system.AppContextHolder;

import com.melviza.booster.model.response.FailureResponse;
import com.melviza.booster.model.response.GbNetworkResponse;
import com.melviza.booster.model.response.SimpleResponse;

import network.NetworkHolder;

import com.android.volley.VolleyError;

public final class SimpleResponseCallback extends GbResponseHandler<SimpleResponse> {
    public final GbResponseHandler delegate;
    public final GbNetworkResponse response;

    public SimpleResponseCallback(GbResponseHandler delegate, GbNetworkResponse response) {
        this.delegate = delegate;
        this.response = response;
    }

    @Override
    public final void handleSuccess(@NonNull SimpleResponse resp) {
        SimpleResponse response = (SimpleResponse) resp;
        // Without a pending retryRequest, a success has no further effect.
        if (delegate.retryRequest != null) {
            delegate.retryRequest.refreshSign();
            NetworkHolder.getInstance(AppContextHolder.getContext()).addRequest(delegate.retryRequest);
        }
    }

    @Override
    public final void handleError(@NonNull VolleyError error) {
        delegate.dispatchFailure(response);
    }

    @Override
    public final boolean handleFailure(@NonNull FailureResponse failure) {
        // The failure details are not used; only the stored response is reported.
        delegate.dispatchFailure(response);
        return false;
    }
}
