/*
 * Logs the boost list after an update as a list array of gid and position pairs.
 */
package com.melviza.booster.model.log;

import com.melviza.booster.model.Game;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

public class BoostListUpdateLog extends OthersLog {


    public BoostListUpdateLog(List<Game> boostGames) {
        super("BOOST_LIST_UPDATE", makeParam(boostGames));
    }

    private static JsonObject makeParam(List<Game> boostGames) {
        JsonObject result = new JsonObject();
        JsonArray jsonArray = new JsonArray();
        // The index is the zero-based list position, e.g. the third game gets index 2; unlike
        // BoostGameListLog, a null list throws here.
        for (int i = 0; i < boostGames.size(); i++) {
            Game g = boostGames.get(i);
            JsonObject item = new JsonObject();
            item.addProperty("gid", g.gid);
            item.addProperty("index", i);
            jsonArray.add(item);
        }
        result.add("list", jsonArray);
        return result;
    }
}
