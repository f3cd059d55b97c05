/*
 * Records an ACC_LIMIT_ALERT_BTN_CLICK event through OthersLog, with a flat JSON value of four
 * string properties keyed gid, title, id and btn_type.
 */
package com.melviza.booster.model.log.boost;

import com.melviza.booster.model.log.OthersLog;
import com.google.gson.JsonObject;

public class AccLimitAlertButtonLog extends OthersLog {
    /**
     * Gson stores a null argument as a JSON null under its key rather than leaving the key out.
     */
    private static JsonObject makeParam(String gid, String title, String id, String btnType){
        JsonObject value = new JsonObject();
        value.addProperty("gid",gid);
        value.addProperty("title",title);
        value.addProperty("id",id);
        value.addProperty("btn_type",btnType);
        return value;
    }
    public AccLimitAlertButtonLog(String gid, String title, String id, String btnType) {
        super("ACC_LIMIT_ALERT_BTN_CLICK", makeParam(gid, title, id, btnType));
    }
}
