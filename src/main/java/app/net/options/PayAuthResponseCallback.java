/*
 * Handles the reply to an external payment authorization made for another GbResponseHandler. On
 * success it re-signs the delegate's pending retryRequest and queues it again, without reading the
 * reply's contents. On an error or a failure it reports the response given at construction through
 * the delegate.
 */
package app.net.options;

import androidx.annotation.NonNull;

import app.system.AppContextHolder;

import com.melviza.booster.model.pay.ExternalPayAuthResponse;
import com.melviza.booster.model.response.FailureResponse;
import com.melviza.booster.model.response.GbNetworkResponse;

import network.NetworkHolder;

import com.android.volley.VolleyError;

public final class PayAuthResponseCallback extends GbResponseHandler<ExternalPayAuthResponse> {
    public final GbResponseHandler delegate;
    public final GbNetworkResponse response;

    public PayAuthResponseCallback(GbResponseHandler delegate, GbNetworkResponse response) {
        this.delegate = delegate;
        this.response = response;
    }

    @Override
    public final void handleSuccess(@NonNull ExternalPayAuthResponse resp) {
        ExternalPayAuthResponse response = (ExternalPayAuthResponse) resp;
        if (delegate.retryRequest != null) {
            // The signature is refreshed before the request is queued again, using the application
            // context.
            delegate.retryRequest.refreshSign();
            NetworkHolder.getInstance(AppContextHolder.getContext()).addRequest(delegate.retryRequest);
        }
    }

    @Override
    public final void handleError(@NonNull VolleyError error) {
        // The delegate receives the stored response, not the VolleyError.
        delegate.dispatchFailure(response);
    }

    @Override
    public final boolean handleFailure(@NonNull FailureResponse failure) {
        delegate.dispatchFailure(response);
        return false;
    }
}
