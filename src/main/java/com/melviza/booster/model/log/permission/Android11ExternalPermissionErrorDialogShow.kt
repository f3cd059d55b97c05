/*
 * Builds the ERROR_DIALOG_SHOW log; OthersLog gets the event name and a JsonObject with a single
 * scene property from the constructor argument.
 */
package com.melviza.booster.model.log.permission

import com.melviza.booster.model.log.OthersLog
import com.google.gson.JsonObject

/**
 * 申请external permission失败，引导用户On段开弹窗
 */
class Android11ExternalPermissionErrorDialogShow(scene: String) :
    OthersLog(
        "ANDROID_11_EXTERNAL_STORAGE_PERMISSION_ERROR_DIALOG_SHOW",
        JsonObject().apply {
            addProperty("scene", scene)
        }
    )
