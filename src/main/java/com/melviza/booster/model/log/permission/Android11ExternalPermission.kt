/*
 * Shared scene value export_log for the external-storage permission log events.
 */
package com.melviza.booster.model.log.permission

const val SCENE_EXPORT_LOG = "export_log"
