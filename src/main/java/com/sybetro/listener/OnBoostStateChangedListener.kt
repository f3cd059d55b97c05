package com.sybetro.listener

import com.sybetro.model.GameId
import com.sybetro.process.model.BoostData

/**
 * Success passes the full BoostData, while a stop passes only the game ID.
 */
interface OnBoostStateChangedListener {

    /**
     * @param bd 加速数据
     */
    fun onBoostSuccess(bd: BoostData)

    /**
     * @param gId 游戏ID
     */
    fun onBoostStopped(gId: GameId)

}
