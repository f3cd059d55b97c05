/*
 * Builds the ANDROID_11_EXTERNAL_STORAGE_PERMISSION_FAILED log, with the scene string placed in a
 * one-field JsonObject.
 */
package com.melviza.booster.model.log.permission

import com.melviza.booster.model.log.OthersLog
import com.google.gson.JsonObject

/**
 * 申请external permission失败
 */
class Android11ExternalPermissionFailed(scene: String) :
    OthersLog(
        "ANDROID_11_EXTERNAL_STORAGE_PERMISSION_FAILED",
        JsonObject().apply {
            addProperty("scene", scene)
        }
    )
