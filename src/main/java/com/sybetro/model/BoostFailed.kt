/*
 * Failure result pairing a Code.Boost with an optional message, null by default.
 */
package com.sybetro.model

class BoostFailed(code: Code.Boost, val message: String? = null): BoostResult(code)
