/*
 * Request type for GameFilterResponse that adds nothing of its own. Only the five-argument
 * constructor builds a usable request, passing every argument unchanged to ApiRequest.
 */
package app.network.request;

import com.melviza.booster.model.response.GameFilterResponse;

import app.net.options.GbResponseHandler;
import app.net2.ApiRequest;
import app.net.NameValuePair;

public final class GameFilterRequest extends ApiRequest<GameFilterResponse> {

    public GameFilterRequest() {
        super(unusable(), null, null, null, null);
    }

    public GameFilterRequest(int method, String url, NameValuePair[] headers, String body, GbResponseHandler<? super GameFilterResponse> handler) {
        super(method, url, headers, body, handler);
    }

    // The no-argument constructor always fails before the request is built.
    private static int unusable() {
        // Throwing a null expression raises a NullPointerException at this point.
        throw null;
    }
}
