/*
 * Records an ACC_LIMIT_ALERT_CANCEL event through OthersLog, with a JSON value holding only gid
 * and id.
 */
package com.melviza.booster.model.log.boost;

import com.melviza.booster.model.log.OthersLog;
import com.google.gson.JsonObject;

public class AccLimitAlertCancelLog extends OthersLog {
    /**
     * Unlike the button-click event, this value has no title or btn_type.
     */
    private static JsonObject makeParam(String gid, String id){
        JsonObject value = new JsonObject();
        value.addProperty("gid",gid);
        value.addProperty("id",id);
        return value;
    }
    public AccLimitAlertCancelLog(String gid, String id) {
        super("ACC_LIMIT_ALERT_CANCEL", makeParam(gid, id));
    }
}
