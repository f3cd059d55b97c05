/*
 * Wraps a remote binder and registers a death recipient on it if it is alive, then hands out its
 * interface through getService. When the remote side dies, the recipient unregisters itself,
 * clears binder and calls onBinderDied. From then on getService logs a warning and returns null.
 * Subclasses supply asInterface and may override the two hooks.
 */
package com.sybetro.process

import android.os.IBinder
import android.os.IInterface

import app.log.Logger2 as Logger

abstract class BinderLink(binder: IBinder?, private val remoteName: String) {
    private val recipient = DeathRecipientImpl()
    var isBinderDied: Boolean = false
        private set

    var binder: IBinder? = binder

    abstract fun asInterface(binder: IBinder): IInterface?

    init {
        // A null or already-dead binder is stored but never linked, so no death callback fires for
        // it and onLinkedInternal is not called.
        if (binder != null && binder.isBinderAlive) {
            binder.linkToDeath(recipient, 0)
            markLinked()
        }
    }

    private fun markLinked() {
        isBinderDied = false
        onLinkedInternal()
    }

    inner class DeathRecipientImpl : IBinder.DeathRecipient {
        override fun binderDied() {
            Logger.warn("CORE", "Remote Process died, $remoteName invalid.")
            try {
                binder?.unlinkToDeath(this, 0)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            binder = null
            onBinderDied()
        }
    }

    open fun onLinkedInternal() {

    }

    open fun onBinderDied() {
        isBinderDied = true
    }

    /**
     * Clears binder without calling onBinderDied, so isBinderDied keeps whatever value it had.
     */
    internal fun unlink() {
        try {
            binder?.unlinkToDeath(recipient, 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        binder = null
    }

    fun getService(): IInterface? {
        val current = binder
        if (current != null && current.isBinderAlive) {
            return asInterface(current)
        }
        Logger.warn("CORE", "get $remoteName service, but binder died.")
        return null
    }
}
