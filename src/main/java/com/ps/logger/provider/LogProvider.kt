/*
 * A ContentProvider that serves only as a channel for handing over a binder; its query, insert,
 * update, delete and getType store nothing and return null or 0. call() takes the IBinder stored
 * under "key_state" in the extras, moves the existing death handler from the previous binder to
 * the new one, and stores the new binder in LogStateBinderHolder. authorityUri builds the
 * provider's content URI from the "authorities" application meta-data.
 */
package com.ps.logger.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.util.Log
import app.log.LogStateBinderHolder
import app.system.AppContextHolder

class LogProvider : ContentProvider() {

  override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String?>?): Int {
    return 0
  }

  override fun getType(uri: Uri): String? {
    return null
  }

  override fun insert(uri: Uri, values: ContentValues?): Uri? {
    return null
  }

  override fun onCreate(): Boolean {
    Log.d(TAG, "LogProvider onCreate ${AppContextHolder.getProcessName()}")
    return true
  }

  override fun query(
    uri: Uri,
    projection: Array<String>?,
    selection: String?,
    selectionArgs: Array<String>?,
    sortOrder: String?
  ): Cursor? {
    return null
  }

  override fun update(
    uri: Uri,
    values: ContentValues?,
    selection: String?,
    selectionArgs: Array<String>?
  ): Int {
    return 0
  }

  override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
    Log.d(TAG, "LogProvider call $method")
    extras?.let {
      val binder = it.getBinder("key_state")
      val oldBinder = LogStateBinderHolder.binder
      val oldBinderDeath = LogStateBinderHolder.deathHandler
      // The shared handler is unlinked from the previous binder before being linked to the new
      // one, so it stays registered only on the current binder.
      oldBinder?.unlinkToDeath(oldBinderDeath, 0)
      binder?.linkToDeath(oldBinderDeath, 0)
      // When the extras carry no "key_state" binder, this stores null and the handler ends up
      // linked to nothing.
      LogStateBinderHolder.binder = binder
    }
    // The base ContentProvider.call returns null, so callers get no reply bundle.
    return super.call(method, arg, extras)
  }

  companion object {
    private const val TAG = "LogProvider"

    @JvmField
    val authorityUri = run {
      val metaData = AppContextHolder.getPackageManager().getApplicationInfo(AppContextHolder.getContext().packageName, PackageManager.GET_META_DATA).metaData
      val authority = metaData.getString("authorities") ?: "com.ps.logger.provider"
      "content://$authority"
    }
  }
}
