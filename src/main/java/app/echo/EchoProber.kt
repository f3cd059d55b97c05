/*
 * Sends ICMP echo requests for a set of probe tasks and turns the collected round-trip samples
 * into per-task results. taskQueues holds each task's samples and pendingSends holds one record
 * per packet sent. sendProbes fills pendingSends and writes packets to sockFd, and startReceive
 * gives the prober to an EchoReceiver on its own thread. dispatchResults turns the queues into
 * EchoResult values and, when a listener is set, pushes RTTs into BoostKit; it must run before
 * tickRound, which clears the queues and ends the run when roundsLeft runs out. closeSocket
 * releases sockFd.
 */
package app.echo

import android.system.Os
import android.system.OsConstants
import android.os.SystemClock
import app.boost.ui2.AppSessionStore
import app.boost.ui2.ConnectivityUtils
import app.dns.DomainRegistry
import app.log.Logger2
import app.qr.TypedFactory
import app.system.AppContextHolder
import app.system.NetworkUtils
import com.sybetro.BoostKit
import com.sybetro.model.TProxyEchoData
import com.sybetro.utils.LimitQueue
import com.sybetro.utils.NetworkController
import com.melviza.booster.model.EchoResult
import java.io.FileDescriptor
import java.net.UnknownHostException
import java.nio.ByteBuffer
import java.util.ArrayList
import java.util.Collections
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.thread

/**
 * protocol must be one of the values type2Str names; any other value makes type2Str throw.
 */
class EchoProber(val protocol: Int) {
    var useVpn = false
    var listener: RegionPinger.ExceptionListener? = null

    /**
     * Volatile so a write on one thread is seen by other threads without taking lock.
     */
    @Volatile
    var closed = false
    var running = false
    lateinit var sockFd: FileDescriptor
    var sequence: Short = 0
    /**
     * Starts at 1, so the first tickRound sets running to false unless a caller raises it first.
     */
    var roundsLeft = 1
    /**
     * RegionPinger sets this to the largest timeoutMs among its tasks.
     */
    var timeoutMillis = 0L
    /**
     * Insertion-ordered, so dispatchResults emits results in the order tasks were added.
     */
    val taskQueues = linkedMapOf<EchoTask, LimitQueue<Int>>()
    /**
     * Maps the key written into each packet payload to its task and the elapsedRealtime at send.
     */
    val pendingSends = linkedMapOf<Int, Pair<EchoTask, Long>>()

    val lock = ReentrantLock()
    val cv = lock.newCondition()

    fun dispatchResults() {
        val result = arrayListOf<EchoResult>()
        taskQueues.keys.forEach { task ->
            val queue = taskQueues[task]!!
            val arr = ArrayList<Int>()

            arr.addAll(queue)
            // Pads with -1 for each attempt without a sample, e.g. 5 attempts and 3 samples give
            // [s1, s2, s3, -1, -1].
            repeat(task.attempts - queue.size) {
                arr.add(-1)
            }

            val queueMax = if (queue.isNotEmpty()) Collections.max(queue) else 0
            val queueMin = if (queue.isNotEmpty()) Collections.min(queue) else 0
            val queueAvg = when {
                // With more than five samples, one maximum and one minimum are dropped before an
                // integer average: [10,20,30,40,50,100] gives (250-100-10)/4 = 35.
                queue.size > 5 -> (queue.sum() - queueMax - queueMin) / (queue.size - 2)
                queue.isNotEmpty() -> queue.sum() / queue.size
                else -> 0
            }

            // Fraction of attempts without a sample: 5 attempts with 3 samples gives 0.4. A value
            // of 1.0 means no reply, and the listener step skips it.
            val queueLost = ((task.attempts - queue.size).toFloat() / task.attempts).toFloat()

            val deviation = TypedFactory.standardDeviation(queue.map { it.toDouble() }.toDoubleArray()).toInt()

            "dispatchResult: queue.size = ${queue.size}, max = ${queueMax}, min = ${queueMin}, avg = $queueAvg, lossRate = $queueLost, deviation = $deviation"

            // The looked-up proxy is not used; results are always reported as "direct".
            val networkType = run {
                if (useVpn) {
                    EchoProxy.DIRECT
                } else {
                    val hostAddr = try {
                        task.resolveAddress(false).hostAddress
                    } catch (ex: UnknownHostException) {
                        ex.printStackTrace()
                        null
                    }
                    DomainRegistry.isKnownHost(hostAddr) ?: EchoProxy.DIRECT
                }
            }

            // Shifts the timestamp by the gap between the device zone and GMT+8. On a UTC device
            // the offsets are 0 and 28,800,000 ms, so difference is -28,800,000 and the stored
            // time is now plus eight hours.
            val current = Date()
            val d8 = TimeZone.getTimeZone("GMT+8")
            val timeZone = TimeZone.getDefault()
            val offsetFromGMT = timeZone.getOffset(current.time)
            val offsetFromGMT8 = d8.getOffset(current.time)
            val difference = offsetFromGMT - offsetFromGMT8
            val differenceDate = Date(current.time - difference)

            // Network type is "dual" when Wi-Fi is connected and mobile data is enabled at once,
            // otherwise the active network type.
            result.add(
                EchoResult(
                    differenceDate.time,
                    if (NetworkUtils.isWifiConnected(AppContextHolder.get()) && NetworkUtils.isMobileDataEnabled(AppContextHolder.get())) {
                        "dual"
                    } else {
                        ConnectivityUtils.getActiveNetworkType()
                    },
                    task.getCurrentDest(),
                    queueMin,
                    queueMax,
                    queueAvg,
                    arr,
                    queueLost,
                    deviation,
                    "direct",
                    null,
                    0,
                    null
                )
            )
        }
        // Runs only when a listener is set; pinger comes from the ExceptionListener receiver.
        listener?.run {
            // The session strategy decides whether a region's RTT is its minimum or its average.
            // Results with total loss or a non-String tag are skipped, and res.dest.host!! throws
            // if the destination has no host.
            val isMin = AppSessionStore.isMinNodeStrategy()
            result.forEach { res ->
                if (res.lossRate != 1.0f) {
                    (res.dest.tag as? String)?.let { region ->
                        val time = if (isMin) res.min else res.avg
                        val echoData = TProxyEchoData(
                            res.dest.host!!,
                            res.dest.port,
                            time
                        )
                        BoostKit.setTProxyRTT(pinger.gameId, region, echoData)
                    }
                }
            }
            Logger2.log("BOOST", "icmp_region2rtt: ${BoostKit.getTProxyRTT()}")
        }
    }

    fun type2Str(): String = when (protocol) {
        OsConstants.IPPROTO_ICMP -> "ICMP"
        OsConstants.IPPROTO_UDP -> "UDP"
        10000 -> "TR"
        else -> throw IllegalArgumentException()
    }

    @Throws(InterruptedException::class)
    fun tickRound() {
        // Clears the samples, so dispatchResults must read taskQueues before this runs.
        taskQueues.values.forEach { it.clear() }
        roundsLeft--
        if (roundsLeft > 0) {
            Thread.sleep(0L)
        } else {
            running = false
        }
    }

    companion object {

        @JvmStatic
        fun closeSocket(prober: EchoProber) = with(prober) {
            Logger2.log("NETWORK", "Echo closeSocket")
            // An unset lateinit sockFd also lands in this catch, so closing before the socket
            // exists only prints a trace.
            try {
                Os.close(sockFd)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @JvmStatic
        fun sendProbes(prober: EchoProber, task: EchoTask) = with(prober) {
            // Each attempt gets a fresh key and packet. The pendingSends entry is made before
            // sending, so it remains even if the send fails.
            for (i in 0 until task.attempts) {
                val buf = ByteArray(Int.SIZE_BYTES)
                val curTime = SystemClock.elapsedRealtime()
                // The key is the map's current size, and its four bytes form the packet payload,
                // so an echoed payload can be tied to its task and send time.
                val key = pendingSends.size
                pendingSends.getOrPut(key) { task to curTime }
                key.toByteArray(buf)
                val seq = sequence
                // ICMP echo request: type, code, checksum, id, sequence, payload
                val packet = ByteArray(12)
                ByteBuffer.wrap(packet).apply {
                    put(8)
                    put(0)
                    // The checksum slot is skipped here and filled last with an absolute put. This
                    // way calChecksum runs after all other fields are written, and the position
                    // stays at 12 for flip.
                    val pos = position()
                    position(pos + Short.SIZE_BYTES)
                    putShort(3515)
                    putShort(seq)
                    put(buf)
                    putShort(pos, calChecksum().toShort())
                    flip()
                }
                // Short arithmetic wraps, so after 32767 the next sequence is -32768.
                sequence++
                runCatching {
                    if (useVpn && BoostKit.isVpnRunning()) {
                        // A failed protect is only logged; the send still goes ahead.
                        if (!NetworkController.protect(sockFd)) {
                            Logger2.warn("NETWORK", "${type2Str()} Echo protect failed")
                        }
                    }
                    val addr = task.resolveAddress(useVpn)
                    DomainRegistry.save(ip = addr.hostAddress, domain = EchoProxy.DIRECT)
                    val sendLen = Os.sendto(sockFd, packet, 0, packet.size, 0x40, addr, task.getCurrentDest().port)
                    // A short write is only logged, not retried.
                    if (sendLen < packet.size) {
                        Logger2.info("NETWORK", "${type2Str()} speed test, sending data $sendLen abnormal")
                    }
                }.onFailure {
                    // UnknownHostException escapes sendProbes and stops the remaining attempts;
                    // other failures are printed and the loop continues.
                    when (it) {
                        is UnknownHostException -> throw it
                        else -> it.printStackTrace()
                    }
                }
            }
        }

        @JvmStatic
        fun startReceive(prober: EchoProber, task: EchoTask) {
            val recvRunnable = EchoReceiver(prober, task)
            // A non-daemon thread named after the protocol, e.g. ICMPRecv.
            thread(isDaemon = false, name = "${prober.type2Str()}Recv", block = recvRunnable)
        }
    }
}
