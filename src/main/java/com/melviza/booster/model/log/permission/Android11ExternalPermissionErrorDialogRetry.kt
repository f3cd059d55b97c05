/*
 * Builds the ERROR_DIALOG_RETRY external-storage permission log, whose JsonObject holds a scene
 * string such as SCENE_EXPORT_LOG.
 */
package com.melviza.booster.model.log.permission

import com.melviza.booster.model.log.OthersLog
import com.google.gson.JsonObject

class Android11ExternalPermissionErrorDialogRetry(scene: String) :
    OthersLog(
        "ANDROID_11_EXTERNAL_STORAGE_PERMISSION_ERROR_DIALOG_RETRY",
        JsonObject().apply {
            addProperty("scene", scene)
        }
    )
