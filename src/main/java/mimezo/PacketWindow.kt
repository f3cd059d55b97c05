/*
 * Keeps a bounded, key-ordered record of sent probes and their delays: one map for every send,
 * plus per-network maps that are created lazily once any send reports multi-tunnel support.
 * recordSend moves windowEnd to the send's key and stores placeholder holders whose delay is -1.
 * recordResult lowers the stored delay to the smallest reply seen. getResults returns a filtered
 * copy limited to keys above windowStart and up to windowEnd. When a map reaches capacity, the
 * lowest key is evicted.
 */
package mimezo

import app.log.Logger2
import app.network.NetworkType
import java.util.TreeMap

class PacketWindow(private val capacity: Int) {
  /**
   * Keyed by sendData.key; TreeMap ordering makes firstKey() the lowest key, which is the one
   * evicted when full.
   */
  val allResults = TreeMap<Int, ResultHolder>()
  /**
   * Each per-network map stays null until storeByNetwork first writes to that network.
   */
  var wifiResults: TreeMap<Int, ResultHolder>? = null
  var wifi2Results: TreeMap<Int, ResultHolder>? = null
  var mobileResults: TreeMap<Int, ResultHolder>? = null
  /**
   * getResults keeps keys in windowStart+1..windowEnd, and recordResult drops any reply whose key
   * is at or below windowStart.
   */
  var windowStart = -1
  var windowEnd = -1
  /**
   * Sticky: once any send reports multiTunnel, every later send is also stored per network.
   */
  var supportsMultiTunnel = false
  var sendCount = 0

  /**
   * Copies the matching entries into a new TreeMap, so callers cannot change the stored maps; a
   * network map that is still null yields an empty TreeMap. Example: windowStart 3 and windowEnd 6
   * keep keys 4, 5 and 6.
   */
  fun getResults(
    resultType: RecordType
  ): TreeMap<Int, ResultHolder> {
    return when (resultType) {
      RecordType.ALL -> allResults
      RecordType.WIFI -> wifiResults
      RecordType.WIFI2 -> wifi2Results
      RecordType.MOBILE -> mobileResults
    }?.filterKeys {
      it in windowStart+1..windowEnd
    }?.toMap(TreeMap<Int, ResultHolder>()) ?: TreeMap()
  }


  /**
   * DEFAULT and any other type are only logged and dropped, so no map exists for them.
   */
  private fun storeByNetwork(netType: NetworkType, result: ResultHolder) {
    val sendData = result.sendData
    val store = when (netType) {
      NetworkType.WIFI -> {
        wifiResults ?: TreeMap<Int, ResultHolder>().also {
          wifiResults = it
        }
      }
      NetworkType.WIFI2 -> {
        wifi2Results ?: TreeMap<Int, ResultHolder>().also {
          wifi2Results = it
        }
      }
      NetworkType.MOBILE -> {
        mobileResults ?: TreeMap<Int, ResultHolder>().also {
          mobileResults = it
        }
      }
      else -> {
        Logger2.info("Speedometer", "unrecognized network type: $netType")
        return
      }
    }
    store?.also {
      // Eviction happens only for a new key in a full map; overwriting an existing key keeps the
      // size. Example: capacity 3 holding keys 1, 2, 3 drops 1 when 4 arrives.
      if (sendData.key !in it && it.size >= capacity) {
        it.remove(it.firstKey())
      }
      it[sendData.key] = result
    }
  }

  /**
   * Each map receives its own ResultHolder, so a delay later written into one map does not show in
   * another; -1 marks a probe that has no reply yet.
   */
  fun recordSend(sendData: SendData) {
    supportsMultiTunnel = supportsMultiTunnel || sendData.multiTunnel
    windowEnd = sendData.key

    if (allResults.size >= capacity) {
      allResults.remove(allResults.firstKey())
    }
    if (supportsMultiTunnel) {
      storeByNetwork(NetworkType.WIFI, ResultHolder(sendData, -1))
      storeByNetwork(NetworkType.MOBILE, ResultHolder(sendData, -1))
      storeByNetwork(NetworkType.WIFI2, ResultHolder(sendData, -1))
    }
    allResults[sendData.key] = ResultHolder(sendData, -1)
  }

  /**
   * allResults must still hold the key, or the `!!` throws NullPointerException. The delay keeps
   * the minimum over replies: replies of 40, then 25, then 30 leave 25.
   */
  fun recordResult(type: NetworkType, result: ResultHolder) {
    val sendData = result.sendData
    // 超时返回的包
    if (sendData.key <= windowStart) {
      Logger2.warn(
        "Speedometer",
        "It took too long to return the packet(${sendData.key}), throw it away"
      )
      return
    }
    when {
      allResults[sendData.key]!!.delay < 0 -> allResults[sendData.key]!!.delay =
        result.delay
      allResults[sendData.key]!!.delay > result.delay -> allResults[sendData.key]!!.delay =
        result.delay
    }
    // Replies tagged DEFAULT update only allResults.
    if (type != NetworkType.DEFAULT) {
      storeByNetwork(
        type, result
      )
    }
  }
}
