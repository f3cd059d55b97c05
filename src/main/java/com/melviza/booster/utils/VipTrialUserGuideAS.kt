/*
 * Extension functions for showing a Dialog only while its host Activity can still take it.
 * canShowDialog walks the ContextWrapper chain to the Activity. It refuses when that Activity is
 * finishing, destroyed, changing configuration, detached from its window, or has saved its
 * fragment state. showDialogSafely first hooks a lifecycle observer that dismisses the dialog on
 * destroy, then shows it only if canShowDialog allows.
 */
package com.melviza.booster.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import util.ContextUtils
import app.boost.ui2.CrashReporter

fun Dialog.canShowDialog(): Boolean {
    // The returns inside let leave canShowDialog itself, and when no Activity is found, let yields
    // null, so the comparison with true gives false.
    return findActivity(context)?.let { activity ->
        if (activity.isFinishing || activity.isDestroyed || activity.isChangingConfigurations) {
            return false
        }
        // The != true check also covers a null window or decor view.
        if (activity.window?.decorView?.isAttachedToWindow != true) {
            return false
        }
        if (activity is FragmentActivity) {
            if (activity.supportFragmentManager.isStateSaved) {
                return false
            }
        }
        return true
    } == true
}

/**
 * Each ContextWrapper layer is unwrapped recursively; a context that is neither an Activity nor a
 * wrapper ends the search with null.
 */
private fun findActivity(context: Context): Activity? = when(context) {
    is Activity -> context
    is ContextWrapper -> findActivity(context.baseContext)
    else -> null
}


/**
 * If a FragmentActivity is found, the observer dismisses the dialog on ON_DESTROY while
 * it is showing. Errors from show() and dismiss() are reported, never thrown.
 */
fun Dialog.showDialogSafely() {
    val activity = if (context is FragmentActivity) context else ContextUtils.findActivity(context)
    if (activity is FragmentActivity) {
        // The observer is added even when canShowDialog later refuses, in which case isShowing is
        // false and nothing is dismissed.
        activity.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    if (isShowing) {
                        try {
                            dismiss()
                        } catch (tr: Throwable) {
                            CrashReporter.report(tr)
                        }
                    }
                }
            }
        })
    }

    if (canShowDialog()) {
        try {
            show()
        } catch (tr: Throwable) {
            CrashReporter.report(tr)
        }
    }
}
