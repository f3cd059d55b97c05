/*
 * Adds tags to an error-reporting scope and uploads exceptions that were caught and handled.
 */
package com.sybetro.listener

interface SentryBridge {
    fun addScopeTag(tag: String, value: String)
    fun uploadCatchedException(exception: Exception)
}
