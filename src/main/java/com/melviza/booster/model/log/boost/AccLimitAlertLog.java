/*
 * Records an ACC_LIMIT_ALERT event through OthersLog with a JSON value of gid, title and id.
 */
package com.melviza.booster.model.log.boost;

import com.melviza.booster.model.log.OthersLog;
import com.google.gson.JsonObject;

public class AccLimitAlertLog extends OthersLog {
    private static JsonObject makeParam(String gid, String alertType, String id){
        JsonObject value = new JsonObject();
        value.addProperty("gid",gid);
        // The alertType argument is written under the key title, the same key the button-click
        // event uses for its title.
        value.addProperty("title",alertType);
        value.addProperty("id",id);
        return value;
    }
    public AccLimitAlertLog(String gid, String alertType, String id) {
        super("ACC_LIMIT_ALERT", makeParam(gid, alertType, id));
    }
}
