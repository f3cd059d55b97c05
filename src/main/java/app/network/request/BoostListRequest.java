/*
 * Builds the boost-list API request, whose JSON body is assembled once in the constructor and
 * passed to ApiRequest as a string with method code 1. The optional fields local_packages,
 * first_fetch and gids are each added only when their input passes the checks in buildBody.
 */
package app.network.request;

import androidx.annotation.NonNull;

import com.melviza.booster.model.response.BoostListResponse;

import api.ApiDomain;
import api.ApiUrls;
import app.net.options.GbResponseHandler;
import app.net2.ApiRequest;
import app.system.DataValidator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BoostListRequest extends ApiRequest<BoostListResponse> {

    public BoostListRequest(@NonNull List<String> packageNames, GbResponseHandler<? super BoostListResponse> handler) throws JSONException {
        // Sends first_fetch as false and no gids.
        this(false, packageNames, null, handler);
    }

    public BoostListRequest(boolean firstFetch, List packages, ArrayList<String> gids, GbResponseHandler<? super BoostListResponse> handler) throws JSONException {
        // The body is built before the super call, so a JSONException caught inside buildBody
        // still leaves a body to send.
        super(1, buildUrl(), null, buildBody(firstFetch, packages, gids).toString(), handler);
    }

    private static String buildUrl() {
        return ApiUrls.getBaseUrl(ApiDomain.EndpointScope.CORE) + "/v3" + "/game/boostlist";
    }

    private static JSONObject buildBody(boolean firstFetch, List packages, ArrayList<String> gids) {
        JSONObject boostListRequestBody = new JSONObject();
        try {
            if (DataValidator.allNotEmpty(packages)) {
                JSONArray localPackageNames = new JSONArray();
                for (Object pkg : packages) {
                    String pkgName = (String) pkg;
                    localPackageNames.put(pkgName);
                }
                boostListRequestBody.put("local_packages", localPackageNames);
            }
            // first_fetch is false whenever the package check fails, even if the caller passed
            // true.
            boostListRequestBody.put("first_fetch", firstFetch && DataValidator.allNotEmpty(packages));

            JSONArray gidArray = new JSONArray();
            if (gids != null) {
                for (String gid : gids) {
                    gidArray.put(gid);
                }
            }
            // Null and empty gid lists both leave the gids key out entirely.
            if (gidArray.length() > 0) {
                boostListRequestBody.put("gids", gidArray);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return boostListRequestBody;
    }
}
