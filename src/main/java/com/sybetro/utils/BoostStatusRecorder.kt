/*
 * Records the current stage of a boost run in a preferences file shared across processes, so that
 * a later check can tell whether the previous run stopped partway. statusRecord stores a stage
 * value, and checkLastBoostBlock reads it back, clears it and logs an event when the stored stage
 * is neither FINISH nor unreadable. Both wrap their work in lazily started jobs sent into one
 * channel, whose single consumer joins each job before taking the next. Writes and checks
 * therefore run in the order they were sent. After disabled, later calls to both return at once,
 * but jobs already queued still run.
 */
package com.sybetro.utils

import androidx.datastore.core.DataStore
import androidx.datastore.core.MultiProcessDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import app.file.createTypedEntry
import app.log.EventLogger
import app.log.Logger2
import app.system.AppContextHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import loader.SoLibraryLoader
import serializer.PreferencesFileSerializer
import java.io.File

object BoostStatusRecorder {
    /**
     * Once set by disabled, nothing in this object resets it.
     */
    private var disableRecord = false

    init {
        // Native counter library used by the multi-process data store
        try {
            val context = AppContextHolder.get()
            val loader = SoLibraryLoader()
            SoLibraryLoader.log("Beginning load of %s...", "datastore_shared_counter")
            // Errors are logged and swallowed so that a failed load does not make the object's
            // initialization throw.
            loader.loadLibrary(context, "datastore_shared_counter")
        } catch (t: Throwable) {
            Logger2.error("CORE", "loadLibrary error $t")
            t.printStackTrace()
        }
    }

    private val key = intPreferencesKey("boost_status")
    /**
     * Built on first use under filesDir/datastore, and mkdir creates that directory if it is
     * missing.
     */
    private val dataStore: DataStore<Preferences> by lazy {
        val dir = "${AppContextHolder.get().filesDir.path}/datastore"
        val file = File(dir)
        if (!file.exists()) {
            file.mkdir()
        }
        MultiProcessDataStoreFactory.create(
            serializer = PreferencesFileSerializer(),
            produceFile = {
                File("$dir/boost.preferences_pb")
            }
        )
    }

    enum class BoostStatus(val value: Int) {
        UNKNOWN(-1),
        VPN_PREPARE(0),
        GET_ACC_LIST(1),
        NODE_SPEED_TEST(2),
        START_BOOST_PROCESS(3),
        MAIN_LINK_LOGIN(4),
        START_VPN_SERVICE(5),
        START_DIVIDER(6),
        FINISH(7)
    }

    /**
     * Linear search over the values; null or any unlisted int, for example 9, maps to UNKNOWN.
     */
    private fun parseFrom(integer: Int?): BoostStatus {
        BoostStatus.values().forEach {
            if (it.value == integer) {
                return it
            }
        }
        return BoostStatus.UNKNOWN
    }

    // Lazily started jobs are joined one after another so records run in order
    private val channel: Channel<Job> by lazy {
        // The consumer starts on first access to channel. Because join starts a lazy job, each job
        // begins only after the previous one has completed.
        Channel<Job>(Channel.UNLIMITED).apply {
            CoroutineScope(Dispatchers.IO).launch {
                consumeEach { future ->
                    future.join()
                }
            }
        }
    }

    @JvmStatic
    fun disabled() {
        disableRecord = true
    }

    @JvmStatic
    fun statusRecord(status: BoostStatus) {
        if (disableRecord) {
            return
        }
        // The channel is unlimited, so trySend is not refused for capacity; its result is ignored.
        channel.trySend(
            CoroutineScope(Dispatchers.IO).launch(start = CoroutineStart.LAZY) {
                Logger2.info("CORE", "Boost status changed: $status")
                // Blocks this IO thread until the edit is saved, so the job completes only after
                // the write.
                runBlocking {
                    dataStore.edit {
                        it[key] = status.value
                    }
                }
            }
        )
    }

    @JvmStatic
    fun checkLastBoostBlock() {
        if (disableRecord) {
            return
        }
        channel.trySend(
            CoroutineScope(Dispatchers.IO).launch(start = CoroutineStart.LAZY) {
                val curStatus = parseFrom(
                    dataStore.data.catch {
                        Logger2.error("CORE", "check boost status error: $it")
                        it.printStackTrace()
                    }.firstOrNull()?.get(key)
                )
                // Example: a stored value of 4 parses to MAIN_LINK_LOGIN, which is neither case
                // here, so the run is reported as blocked.
                if (curStatus == BoostStatus.UNKNOWN || curStatus == BoostStatus.FINISH) {
                    Logger2.info("CORE", "last boost status normal.")
                    return@launch
                }
                // Removing the key makes a later check parse null as UNKNOWN, so the same block is
                // not reported twice.
                dataStore.edit {
                    it.remove(key)
                }
                EventLogger.logEvent(
                    createTypedEntry(
                        "LAST_BOOST_BLOCKED",
                        "status" to curStatus.name,
                    )
                )
            }
        )
    }
}
