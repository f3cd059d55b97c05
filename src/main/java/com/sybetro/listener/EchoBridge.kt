/*
 * Callbacks that ask whether a descriptor must be protected and that receive proxy address
 * updates.
 */
package com.sybetro.listener

interface EchoBridge {

    fun requireProtect(fd: String): Boolean

    fun updateTProxyInfo(ip: String, luj: String, type: Int)

    fun updateSProxyInfo(ip: String, luj: String, port: Int)
}
