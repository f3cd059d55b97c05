/*
 * Logs the user's boost game ids under USER_BOOST_GAME_LIST as a gid_list array, in list order.
 */
package com.melviza.booster.model.log;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

public class BoostGameListLog extends OthersLog {

    public BoostGameListLog(List<String> boostGames) {
        super("USER_BOOST_GAME_LIST", makeValue(boostGames));
    }

    private static JsonObject makeValue(List<String> boostGames) {
        JsonObject object = new JsonObject();
        // A null list leaves an empty object with no gid_list; an empty list gives an empty array.
        if (boostGames != null) {
            JsonArray jsonarray = new JsonArray();
            for (String gid : boostGames) {
                jsonarray.add(gid);
            }
            object.add("gid_list", jsonarray);
        }
        return object;
    }

}
