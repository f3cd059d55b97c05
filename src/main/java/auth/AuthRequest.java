/*
 * Request for the /auth endpoint that lets the parent class parse the body, then fills the parsed
 * result's session and token fields from headers.
 */
package auth;

import urls.UrlBuilder;

import com.melviza.booster.model.response.AuthResponse;

import app.net2.ApiRequest;
import app.net.options.GbResponseHandler;

import java.util.Map;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;

/**
 * Request to /auth; copies the session ID and JWT from the response headers into the result.
 */
public final class AuthRequest extends ApiRequest<AuthResponse> {
	public AuthRequest(GbResponseHandler<? super AuthResponse> handler_) {
		super(1, UrlBuilder.build("/auth", new StringBuilder(), false), null, null, handler_);
	}

	@Override
	public final Response<AuthResponse> parseNetworkResponse(NetworkResponse response) {
		Response<AuthResponse> response_ = super.parseNetworkResponse(response);
		AuthResponse authResponse = (AuthResponse) response_.result;
		// A failed parse with no result, or a response without headers, is returned untouched; an
		// absent SID or JWT header sets that field to null.
		if(authResponse != null && response.headers != null) {
			AuthResponse res = authResponse;
			Map<String,String> map = response.headers;
			res.sessionId = map.get("SID");
			res.jwt = map.get("JWT");
		}
		return response_;
	}
}
