/*
 * Posts, delays and removes runnables through one Handler bound to the main Looper, so callers on
 * any thread can hand work to the main thread.
 */
package com.sybetro.utils

import android.os.Handler
import android.os.Looper

object ThreadUtils {
  private val sHandler: Handler = Handler(Looper.getMainLooper())
  @JvmStatic
  fun post(runnable: Runnable) { sHandler.post(runnable) }
  @JvmStatic
  fun post(runnable: Runnable, delay: Long) { sHandler.postDelayed(runnable, delay) }
  fun remove(runnable: Runnable) = sHandler.removeCallbacks(runnable)
}
