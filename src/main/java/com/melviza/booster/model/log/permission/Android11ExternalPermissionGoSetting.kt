/*
 * Builds the GO_SETTING external-storage permission log for OthersLog, recording only the scene
 * string under key scene.
 */
package com.melviza.booster.model.log.permission

import com.melviza.booster.model.log.OthersLog
import com.google.gson.JsonObject

class Android11ExternalPermissionGoSetting(scene: String) :
    OthersLog(
        "ANDROID_11_EXTERNAL_STORAGE_PERMISSION_GO_SETTING",
        JsonObject().apply {
            addProperty("scene", scene)
        }
    )
