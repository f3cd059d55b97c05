/*
 * Builds a FOLLOW_GAME log, a BaseLog rather than an OthersLog, whose payload is a JSON object
 * holding only the game id.
 */
package com.melviza.booster.model.log;

import com.google.gson.JsonElement;

import json.JsonFactory;

public class FollowGameLog extends BaseLog {
    private static JsonElement makeValue(String gid) {
        return JsonFactory.create("gid", gid);
    }

    public FollowGameLog(String gid) {
        super("FOLLOW_GAME", makeValue(gid));
    }
}
