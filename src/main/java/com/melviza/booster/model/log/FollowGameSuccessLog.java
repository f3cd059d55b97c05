/*
 * Builds a FOLLOW_GAME_SUCCESS log, an OthersLog whose payload is a JSON object with only the gid
 * key.
 */
package com.melviza.booster.model.log;

import com.google.gson.JsonObject;

import json.JsonFactory;

public class FollowGameSuccessLog extends OthersLog {
    public FollowGameSuccessLog(String gid) {
        super("FOLLOW_GAME_SUCCESS", makeParam(gid));
    }

    private static JsonObject makeParam(String gid) {
        return JsonFactory.create("gid", gid);
    }
}
