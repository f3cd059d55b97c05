/*
 * Singleton BoostCloseListener whose three callbacks do nothing, for callers that need a listener
 * but ignore close events.
 */
package com.sybetro.listener

import com.sybetro.model.Code

object SimpleBoostCloseListener : BoostCloseListener {
    override fun onClosing() {

    }

    override fun onClosed() {
    }

    override fun onFailure(code: Code.Boost, reason: String) {
    }
}
