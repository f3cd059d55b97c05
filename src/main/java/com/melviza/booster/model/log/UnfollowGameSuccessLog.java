/*
 * Builds an UNFOLLOW_GAME_SUCCESS log, an OthersLog whose payload is a JSON object with only the
 * gid key.
 */
package com.melviza.booster.model.log;

import com.google.gson.JsonObject;

import json.JsonFactory;

public class UnfollowGameSuccessLog extends OthersLog {
    public UnfollowGameSuccessLog(String gid) {
        super("UNFOLLOW_GAME_SUCCESS", makeParam(gid));
    }

    private static JsonObject makeParam(String gid) {
        return JsonFactory.create("gid", gid);
    }
}
