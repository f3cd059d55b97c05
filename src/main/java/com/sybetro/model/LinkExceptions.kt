package com.sybetro.model

/**
 * A main-link packet that is not what the protocol expects here.
 */
class InvalidPacketException(message: String) : Exception(message)

/**
 * The server refused the login; code is the link error reported to the listener.
 */
class LoginException(val code: Int) : Exception("login failed: $code")
