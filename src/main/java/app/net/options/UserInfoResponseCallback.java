/*
 * Handles a user-info reply for another GbResponseHandler. On success it re-signs the delegate's
 * pending retryRequest and queues it again. On an error or a failure it hands the response given
 * at construction to the delegate's dispatchFailure.
 */
package app.net.options;

import android.content.Context;

import androidx.annotation.NonNull;

import com.melviza.booster.model.response.FailureResponse;
import com.melviza.booster.model.response.GbNetworkResponse;
import com.melviza.booster.model.response.UserInfoResponse;

import network.NetworkHolder;

import com.android.volley.VolleyError;

public final class UserInfoResponseCallback extends GbResponseHandler<UserInfoResponse> {
    public final GbResponseHandler delegate;
    public final Context context;
    public final GbNetworkResponse response;

    public UserInfoResponseCallback(GbResponseHandler delegate, Context context, GbNetworkResponse response) {
        this.delegate = delegate;
        this.context = context;
        this.response = response;
    }

    @Override
    public final void handleSuccess(@NonNull UserInfoResponse resp) {
        UserInfoResponse response = (UserInfoResponse) resp;
        if (delegate.retryRequest != null) {
            delegate.retryRequest.refreshSign();
            // Queues the request through the Context passed to the constructor, unlike the sibling
            // callbacks, which use the application context.
            NetworkHolder.getInstance(context).addRequest(delegate.retryRequest);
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
