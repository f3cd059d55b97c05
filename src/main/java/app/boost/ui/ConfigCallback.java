/*
 * Handles the reply to the non-core configuration request: errors and failures are only logged
 * under the WEBVIEW tag, while a success stores the setup in the session store and passes its
 * systemGameAsNormalApp flag to the app info provider.
 */
package app.boost.ui;

import androidx.annotation.NonNull;

import app.log.Logger2;
import com.android.volley.VolleyError;
import app.net.options.GbResponseHandler;

import com.melviza.booster.model.response.FailureResponse;
import com.melviza.booster.model.response.GbNetworkResponse;
import com.melviza.booster.model.response.SetupResponse;

import app.boost.ui2.AppInfoProvider;
import app.boost.ui2.AppSessionStore;

public final class ConfigCallback extends GbResponseHandler<GbNetworkResponse> {
    public ConfigCallback() {
        super();
    }

    @Override
    public final void handleError(@NonNull VolleyError error) {
        Logger2.logError("WEBVIEW", "Non-core configuration obtained exception:" + error.getMessage());
    }

    @Override
    public final boolean handleFailure(@NonNull FailureResponse<GbNetworkResponse> response) {
        Logger2.logError("WEBVIEW", "The non-core configuration obtained failed:" + response.toString());
        // Nothing is shown to the user here; the failure is only logged and false goes back to the
        // base handler.
        return false;
    }

    @Override
    public final void handleSuccess(@NonNull GbNetworkResponse response) {
        // The cast assumes each successful reply to this request is a SetupResponse; any other
        // type throws ClassCastException.
        SetupResponse res = (SetupResponse) response;
        Logger2.logInfo("WEBVIEW", "The non-core configuration was successfully obtained");
        AppSessionStore.saveSetup(res);
        AppInfoProvider.getInstance().setSystemGameAsNormalApp(res.systemGameAsNormalApp);
    }
}
