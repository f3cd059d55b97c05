/*
 * Sealed base type: every VPN state variant must expose a State.
 */
package com.sybetro.model

sealed class VpnState {
    abstract val state: State
}
