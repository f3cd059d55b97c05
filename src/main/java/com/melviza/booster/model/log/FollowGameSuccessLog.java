package com.melviza.booster.model.log;

import com.google.gson.JsonObject;

import jsonutil.JsonObjects;

/**
 * Payload is {"gid": gid}, sent through OthersLog.
 */
public class FollowGameSuccessLog extends OthersLog {
    public FollowGameSuccessLog(String gid) {
        super("FOLLOW_GAME_SUCCESS", makeParam(gid));
    }

    private static JsonObject makeParam(String gid) {
        return JsonObjects.withProperty("gid", gid);
    }
}
