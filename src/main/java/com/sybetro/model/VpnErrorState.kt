/*
 * Error variant of VpnState, adding a Code.Boost and an optional message.
 */
package com.sybetro.model

class VpnErrorState(
    override val state: State,
    val code: Code.Boost,
    val message: String? = null
) : VpnState()
