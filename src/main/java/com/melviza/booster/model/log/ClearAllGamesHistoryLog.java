/*
 * Logs clearing the all-games search history, recording each cleared keyword in order along with
 * the network type, battery level and charging state at that moment.
 */
package com.melviza.booster.model.log;

import com.melviza.booster.model.SearchHistory;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import app.boost.ui2.ConnectivityUtils;

public class ClearAllGamesHistoryLog extends BaseLog {

    public ClearAllGamesHistoryLog(List<SearchHistory> searchHistories) {
        super("CLEAR_ALL_GAMES_HISTORY", makeValue(searchHistories));
    }

    private static JsonElement makeValue(List<SearchHistory> searchHistories) {
        JsonObject object = new JsonObject();
        JsonArray jsonarray = new JsonArray();
        // The keywords are copied from this list, so it has to be built before the history is
        // emptied; a null list throws.
        for (SearchHistory searchHistory : searchHistories) {
            jsonarray.add(searchHistory.keyword);
        }
        object.add("history", jsonarray);
        object.addProperty("network_type", ConnectivityUtils.getActiveNetworkType());
        object.addProperty("battery_level", ConnectivityUtils.getBatteryLevel());
        object.addProperty("battery_state", ConnectivityUtils.getChargingState());
        return object;
    }
}
