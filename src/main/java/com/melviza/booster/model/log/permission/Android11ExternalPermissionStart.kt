/*
 * Builds the START external-storage permission log; its payload is a JsonObject with the caller's
 * scene under key scene.
 */
package com.melviza.booster.model.log.permission

import com.melviza.booster.model.log.OthersLog
import com.google.gson.JsonObject

class Android11ExternalPermissionStart(scene: String) :
    OthersLog(
        "ANDROID_11_EXTERNAL_STORAGE_PERMISSION_START",
        JsonObject().apply {
            addProperty("scene", scene)
        }
    )
