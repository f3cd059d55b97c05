/*
 * Mutable speed tallies: average delay, ping count and loss rate, zero-initialized.
 */
package com.melviza.booster.model

class SpeedStatistics {
    var avgDelay = 0L
    var totalPingTimes = 0
    var lossRate = 0f
}
