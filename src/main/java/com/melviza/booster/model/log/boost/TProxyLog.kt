/*
 * Turns the tproxy round-trip logs held by BoostKit into two outputs: a compact ping-history
 * summary and a full per-log upload. saveTProxyLog first has savePingDataHistoryVpnProcess compute
 * the summary and store it as a JSON string in AppPrefs. It then uploads every log as one report
 * and clears BoostKit's logs. savePingDataHistoryMainProcess reads the stored history string,
 * writes it as a PING_DATA_HISTORY event and clears it. The two history functions share data only
 * through that pref.
 */
package com.melviza.booster.model.log.boost

import json.JsonUtils

import network.UploadQueue

import logging.Log2
import logging.LogWriter

import server.Endpoints
import server.ServerConfig

import com.sybetro.BoostKit
import com.sybetro.model.GameId
import com.sybetro.model.TProxyLog
import com.melviza.booster.database.AppDatabase
import com.melviza.booster.model.log.OthersLog
import com.google.gson.JsonArray
import com.google.gson.JsonObject

import upload.UploadRequest
import upload.UploadRunnable
import upload.UploadTask

import retry.RetryPolicy

import app.AppContext

import common.DeviceIds
import common.AppPrefs

import vpn.VpnMode

/**
 * A missing pref writes nothing. The finally block clears the pref whether parsing and logging
 * succeed or throw, so a malformed value is not read again on the next call.
 */
fun savePingDataHistoryMainProcess() {
    val data = AppPrefs.prefs().getString("ping_data_history", null)
    if (data != null) {
        try {
            val root = JsonUtils.parse(data).l()
            OthersLog("PING_DATA_HISTORY", root)
                .also { Log2.info("BOOST", it.toLog()) }
                .let { LogWriter.write(it) }
        } catch (e: Throwable) {
            Log2.error("BOOST", "ping data history error: $e")
        } finally {
            AppPrefs.setPingDataHistory(null)
        }
    }
}

fun savePingDataHistoryVpnProcess(gameId: GameId, logs: List<TProxyLog>) {
    // parse stats first:
    var rescuedPackets = 0
    var packetsOriginalMissing = 0
    var packetsBoostedMissing = 0
    var packetsBothMissing = 0
    // With 25 logs, the arrays get 10 slots for the last 10 logs. With 4 logs, they get 4 slots
    // covering all of them.
    val dataHistoryCount = minOf(10, logs.size) // keep at most the last 10 logs
    var boostedPingValues = IntArray(dataHistoryCount) { -1 }
    var orginalPingValues = IntArray(dataHistoryCount) { -1 }
    var optPingValues = IntArray(dataHistoryCount) { -1 }
    for ((i, log) in logs.withIndex()) {
        val originalMissing = log.directRTT == -1
        if (originalMissing) packetsOriginalMissing++
        val frontRTT1 = if (log.tproxyFrontRTT != -1 && log.tproxyRearRTT != -1) log.tproxyFrontRTT + log.tproxyRearRTT else -1
        val frontRTT2 = if (log.sproxyFrontRTT != -1 && log.sproxyRearRTT != -1) log.sproxyFrontRTT + log.sproxyRearRTT else -1
        // The direction value picks tproxy or sproxy. Any other direction uses the smaller
        // positive sum of the two paths.
        val boostedRTT = if (log.direction == "tproxy") {
            frontRTT1
        } else if (log.direction == "sproxy") {
            frontRTT2
        } else if (frontRTT1 != -1 || frontRTT2 != -1) {
            listOf(frontRTT1, frontRTT2).filter { it > 0 }.min()
        } else {
            -1
        }
        // A log counts as both-missing only when it has neither a boosted nor a direct RTT.
        if (boostedRTT == -1) {
            packetsBoostedMissing++
            if (originalMissing) packetsBothMissing++
        } else if (!originalMissing) {
            // rescuedPackets counts logs whose direct RTT is at most the boosted RTT. It is
            // reported as negative_boost_times.
            if (log.directRTT <= boostedRTT) {
                rescuedPackets++
            }
        }
        // the last entries are stored oldest first
        if (i + dataHistoryCount >= logs.size) {
            // Maps the tail of the logs onto slots oldest first. With 25 logs, i=15 fills slot 0
            // and i=24 fills slot 9.
            val dataHistoryIndex = i + dataHistoryCount - logs.size
            orginalPingValues[dataHistoryIndex] = log.directRTT
            boostedPingValues[dataHistoryIndex] = boostedRTT
            // A positive value means the boosted RTT was lower than the direct one. Int.MAX_VALUE
            // marks a slot where either value is missing.
            optPingValues[dataHistoryIndex] = if (!originalMissing && boostedRTT != -1) log.directRTT - boostedRTT else Int.MAX_VALUE
        }
    }
    // otp ping ignore missing values:
    val avgoptPing: Int = optPingValues.filter { it != Int.MAX_VALUE }.average().toInt()
    // avg_opt_ping skips the Int.MAX_VALUE slots. If none remain, the average is NaN and toInt
    // gives 0. opt_pings still lists the Int.MAX_VALUE entries.
    val json = JsonObject().also {
        it.addProperty("gid", gameId.remoteId)
        it.addProperty("boost_game", gameId.name)
        it.addProperty("ping_total_times", logs.size)
        it.addProperty("original_ping_missing_time", packetsOriginalMissing)
        it.addProperty("boosted_ping_missing_times", packetsBoostedMissing)
        it.addProperty("both_ping_missing_times", packetsBothMissing)
        it.addProperty("negative_boost_times", rescuedPackets)
        it.addProperty("gid", gameId.remoteId)
        it.addProperty("avg_opt_ping", avgoptPing)
        it.add("original_pings",JsonArray().also { a -> for (v in orginalPingValues) a. add(v) })
        it.add("boosted_pings",JsonArray().also { a -> for (v in boostedPingValues) a. add(v) })
        it.add("opt_pings",JsonArray().also { a -> for (v in optPingValues) a. add(v) })
    }
    AppPrefs.setPingDataHistory(json.toString())
}

/**
 * Does nothing when BoostKit holds no logs.
 */
fun saveTProxyLog(gameId: GameId) {
    if (BoostKit.getAllTProxyLogs().isNotEmpty()) {
        // Stores the summary before the upload, so it is built from the same logs that are about
        // to be cleared.
        savePingDataHistoryVpnProcess(gameId, BoostKit.getAllTProxyLogs())
        val tProxyLogs = BoostKit.getAllTProxyLogs()
        val json = JsonObject()
        json.addProperty("device_id", DeviceIds.getDeviceId())
        val array = JsonArray()
        for (log in tProxyLogs) {
            val itemJson = JsonObject()
            itemJson.addProperty("sproxy_addr", log.sproxyAddr)
            itemJson.addProperty("tproxy_addr", log.tproxyAddr)
            itemJson.addProperty("target_addr", log.targetAddr)
            itemJson.addProperty("protocol", log.protocol)
            itemJson.addProperty("direction", log.direction)
            itemJson.addProperty("sproxy_front_rtt", log.sproxyFrontRTT)
            itemJson.addProperty("sproxy_rear_rtt", log.sproxyRearRTT)
            itemJson.addProperty("tproxy_front_rtt", log.tproxyFrontRTT)
            itemJson.addProperty("tproxy_rear_rtt", log.tproxyRearRTT)
            itemJson.addProperty("direct_rtt", log.directRTT)
            itemJson.addProperty("gid", log.gid)
            itemJson.addProperty("direct_ip", log.directIp)
            itemJson.addProperty("enable_cache", log.enableCache)
            array.add( itemJson)
        }
        json.add("results", array)
        Log2.info("BOOST", "generate tproxy log: $json")
        val task = UploadTask(
            Endpoints.getBaseUrl(ServerConfig.Type.EVENTS) + "/report/tproxy",
            json.toString(),
            VpnMode.NOT_VPN
        ).also {
            // Saves the task to the upload task table before queueing, and keeps the returned row
            // id as logId.
            it.logId = AppDatabase.getInstance().uploadTaskDao().insert(it)
        }
        Log2.info("NETWORK", "event2 start upload")
        UploadQueue.getInstance(AppContext.get()).add(
            UploadRunnable(task, UploadRequest(task, false), RetryPolicy(6))
        )
        // Clears the logs right after queueing, so the next call only reports logs gathered since
        // then.
        BoostKit.clearTProxyLogs()
    }
}
