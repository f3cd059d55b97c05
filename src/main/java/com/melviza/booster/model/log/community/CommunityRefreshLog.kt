/*
 * Builds the COMMUNITY_REFRESH log; makeValue sits in the companion because the superclass
 * arguments are evaluated before this instance exists.
 */
package com.melviza.booster.model.log.community

import json.JsonFactory
import com.melviza.booster.model.log.OthersLog
import com.google.gson.JsonObject

class CommunityRefreshLog(scene: String) :
    OthersLog("COMMUNITY_REFRESH", makeValue(scene)) {
    companion object {
        private fun makeValue(scene: String): JsonObject {
            return JsonFactory.create("scene", scene)
        }
    }
}
