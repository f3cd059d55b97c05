/*
 * Issues SendData keyed by the current entry count, so keys run 0, 1, 2 in call order.
 */
package mimezo

import android.os.SystemClock
import java.util.TreeMap

class SendDataCache {

    private val entries = TreeMap<Int, SendData>()


    fun obtainSendData(task: SpeedTestTask2, round: Int, multiTunnel: Boolean): SendData {
        val startTimestamp = SystemClock.elapsedRealtime()
        return entries.getOrPut(entries.size) {
            SendData(task, entries.size, round, startTimestamp, multiTunnel)
        }
    }

}
