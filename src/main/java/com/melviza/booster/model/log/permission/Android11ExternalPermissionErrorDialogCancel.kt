/*
 * Builds the ANDROID_11_EXTERNAL_STORAGE_PERMISSION_ERROR_DIALOG_CANCEL log for OthersLog, storing
 * the caller's scene string under key scene.
 */
package com.melviza.booster.model.log.permission

import com.melviza.booster.model.log.OthersLog
import com.google.gson.JsonObject

/**
 * 用户点击on错误弹窗白上的cancel通过钮
 */
class Android11ExternalPermissionErrorDialogCancel(scene: String) :
    OthersLog(
        "ANDROID_11_EXTERNAL_STORAGE_PERMISSION_ERROR_DIALOG_CANCEL",
        JsonObject().apply {
            addProperty("scene", scene)
        }
    )
