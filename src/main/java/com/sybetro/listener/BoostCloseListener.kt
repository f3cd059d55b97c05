/*
 * Callbacks for the stages of closing acceleration: about to close, closed, or failed with a code
 * and reason.
 */
package com.sybetro.listener

import com.sybetro.model.Code

interface BoostCloseListener {

    /**
     * 即将关闭加速
     */
    fun onClosing()

    /**
     * 成功关闭加速
     */
    fun onClosed()

    /**
     * 关闭失败
     */
    fun onFailure(code: Code.Boost, reason: String)
}
