/*
 * Builds an OTHERS log of type BOOST_FAILED holding the error code, game id, optional network
 * availability, a fixed network_stack of system, and the source.
 */
package com.melviza.booster.model.log.boost;

import com.melviza.booster.model.error.ErrorCode;
import com.melviza.booster.model.log.OthersLog;
import com.google.gson.JsonObject;

public class BoostFailedLog extends OthersLog {
    public BoostFailedLog(ErrorCode errorCode, String gid, String source) {
        // Passing null makes makeValue leave out network_available entirely; the other
        // constructor's boolean is boxed, so that key is always written.
        super("BOOST_FAILED", makeValue(errorCode, gid, null, source));
    }

    public BoostFailedLog(ErrorCode errorCode, String gid, boolean networkAvailable, String source) {
        super("BOOST_FAILED", makeValue(errorCode, gid, networkAvailable, source));
    }

    /**
     * errorCode must not be null, since getErrorCode() is called on it.
     */
    private static JsonObject makeValue(ErrorCode errorCode, String gid, Boolean networkAvailable, String source) {
        JsonObject result = new JsonObject();
        result.addProperty("error_code", errorCode.getErrorCode());
        result.addProperty("gid", gid);
        if (networkAvailable != null) {
            result.addProperty("network_available", networkAvailable);
        }
        result.addProperty("network_stack", "system");
        result.addProperty("source", source);
        return result;
    }
}
