/*
 * Limits annotated Int values to SUCCESS or REACH_LIMIT through Android's IntDef lint check.
 */
package com.melviza.booster.model.response

import androidx.annotation.IntDef

@IntDef(RewardResult.SUCCESS, RewardResult.REACH_LIMIT)
annotation class RewardResult {
    companion object {
        const val SUCCESS = 0
        const val REACH_LIMIT = 1
    }
}
