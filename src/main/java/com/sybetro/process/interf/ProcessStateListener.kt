package com.sybetro.process.interf

import com.sybetro.process.model.BoostData

/**
 * Hears of the boost process from the main process: its death, and a restarted main process
 * finding a boost still running there.
 */
interface ProcessStateListener {
    fun onMainProcessReboot(boostData: BoostData?)

    fun onBoostProcessDied()
}
