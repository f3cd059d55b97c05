/*
 * Wraps a remote binder and exposes it as interface T. A death recipient is linked only if the
 * binder is alive at construction. Death or unlink sets binder to null, after which getService
 * logs and returns null. isBinderDied is set only by the death callback.
 */
package com.sybetro.process

import android.os.IBinder
import android.os.IInterface
import app.log.Logger2

// 持有远程进程的binder, binder死亡后失效
abstract class RemoteBinderLink<T : IInterface>(
    var binder: IBinder?,
    private val remoteName: String
) {
    /**
     * unlink leaves this flag false. A subclass that overrides onBinderDied without calling super
     * also never sets it.
     */
    var isBinderDied = false
        private set
    private val recipient = object : IBinder.DeathRecipient {
        override fun binderDied() {
            Logger2.warn("CORE", "Remote Process died, $remoteName invalid.")
            try {
                binder?.unlinkToDeath(this, 0)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Clearing the binder makes the next getService call return null.
            binder = null
            this@RemoteBinderLink.onBinderDied()
        }
    }

    /**
     * No recipient is linked for a null or dead binder, and onLinked is skipped.
     */
    init {
        if (binder?.isBinderAlive == true) {
            binder!!.linkToDeath(recipient, 0)
            onLinked()
        }
    }

    open fun onBinderDied() {
        isBinderDied = true
    }

    private fun onLinked() {
        isBinderDied = false
        onLinkedInternal()
    }

    open fun onLinkedInternal() {

    }


    /**
     * Removes the recipient and drops the binder without marking it died. The provider calls this
     * before it replaces an instance.
     */
    internal fun unlink() {
        try {
            binder?.unlinkToDeath(recipient, 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        binder = null
    }

    abstract fun asInterface(binder: IBinder): T

    /**
     * The same service, read as a property.
     */
    @get:JvmName("service")
    val service: T?
        get() = getService()

    fun getService(): T? {
        // asInterface is called on every access, but only while the binder is alive.
        binder?.takeIf { it.isBinderAlive }?.let {
            return asInterface(it)
        }
        Logger2.warn("CORE", "get $remoteName service, but binder died.")
        return null
    }
}
