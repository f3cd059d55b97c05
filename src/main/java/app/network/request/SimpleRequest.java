/*
 * Request type for SimpleResponse with no behaviour of its own. Only the five-argument constructor
 * creates a request, handing every argument straight to ApiRequest.
 */
package app.network.request;

import com.melviza.booster.model.response.SimpleResponse;

import app.net.options.GbResponseHandler;
import app.net2.ApiRequest;
import app.net.NameValuePair;

public final class SimpleRequest extends ApiRequest<SimpleResponse> {

    public SimpleRequest() {
        super(unusable(), null, null, null, null);
    }

    public SimpleRequest(int method, String url, NameValuePair[] headers, String body, GbResponseHandler<? super SimpleResponse> handler) {
        super(method, url, headers, body, handler);
    }

    // The no-argument constructor always fails before the request is built.
    private static int unusable() {
        // A thrown null expression surfaces as a NullPointerException.
        throw null;
    }
}
