/*
 * Builds an UNFOLLOW_GAME log, a BaseLog rather than an OthersLog, whose payload is a JSON object
 * holding only the game id.
 */
package com.melviza.booster.model.log;

import com.google.gson.JsonElement;

import json.JsonFactory;

public class UnfollowGameLog extends BaseLog {
    private static JsonElement makeValue(String gid) {
        return JsonFactory.create("gid", gid);
    }

    public UnfollowGameLog(String gid) {
        super("UNFOLLOW_GAME", makeValue(gid));
    }
}
