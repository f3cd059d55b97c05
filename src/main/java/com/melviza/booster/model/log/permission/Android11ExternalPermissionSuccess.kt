/*
 * Builds the SUCCESS external-storage permission log, passing OthersLog the event name and a
 * JsonObject carrying the scene.
 */
package com.melviza.booster.model.log.permission

import com.melviza.booster.model.log.OthersLog
import com.google.gson.JsonObject

class Android11ExternalPermissionSuccess(scene: String) :
    OthersLog(
        "ANDROID_11_EXTERNAL_STORAGE_PERMISSION_SUCCESS",
        JsonObject().apply {
            addProperty("scene", scene)
        }
    )
