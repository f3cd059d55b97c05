/*
 * Builds the COMMUNITY_CONTINUOUS_REFRESH log for OthersLog, carrying the caller's scene string in
 * a JsonObject made by JsonFactory.create under key scene.
 */
package com.melviza.booster.model.log.community

import json.JsonFactory
import com.melviza.booster.model.log.OthersLog
import com.google.gson.JsonObject

class CommunityContinuousRefreshLog(scene: String) :
    OthersLog("COMMUNITY_CONTINUOUS_REFRESH", makeValue(scene)) {
    companion object {
        private fun makeValue(scene: String): JsonObject {
            return JsonFactory.create("scene", scene)
        }
    }
}
