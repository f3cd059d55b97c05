/*
 * Receives acceleration lifecycle notifications (triggered, succeeded, failed), identified by game
 * id and package name. Failure can also carry exception text, which defaults to null when callers
 * leave it out.
 */
package com.sybetro.listener

import com.sybetro.event.BoostEvent
import com.sybetro.model.Code

interface BoostEventBridge {

    fun handleBoostTriggered(gameId: String, packageName: String, isMiniGame: Boolean)

    fun handleBoostSuccess(event: BoostEvent, packageName: String)

    fun handleBoostFailed(gameId: String, packageName: String, isMiniGame: Boolean, code: Code.Boost, exception: String? = null)

}
