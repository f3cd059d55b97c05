package com.sybetro.model

/**
 * Process State
 */
class VpnProcessState(override val state: State) : VpnState() {
}
