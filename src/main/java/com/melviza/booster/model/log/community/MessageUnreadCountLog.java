/*
 * Log event reporting the unread message count for one tab, with both integers packed into a JSON
 * payload beside the event name.
 */
package com.melviza.booster.model.log.community;

import com.melviza.booster.model.log.OthersLog;
import com.google.gson.JsonObject;

public class MessageUnreadCountLog extends OthersLog {

    public MessageUnreadCountLog(int tab, int count) {
        super("MESSAGE_UNREAD_COUNT", makeValue(tab, count));
    }

    /**
     * Static, so it can run inside the super call; tab 2 and count 5 give {"tab":2,"count":5}.
     */
    private static JsonObject makeValue(int tab, int count) {
        JsonObject params = new JsonObject();
        params.addProperty("tab", tab);
        params.addProperty("count", count);
        return params;
    }
}
