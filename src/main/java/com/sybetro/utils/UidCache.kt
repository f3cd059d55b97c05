/*
 * Tracks which app uids are boosted and resolves which uid owns each connection. add maps a game's
 * packages to its GameId and records uid, package name and id in parallel collections. Connection
 * lookups build UidCacheEntry records, asking ConnectivityManager for the owner uid once per
 * connection and tagging each entry with the GameId from those maps. clear empties everything, so
 * add must run again before new entries get a GameId.
 */
package com.sybetro.utils

import android.content.Context
import android.net.ConnectivityManager
import android.system.OsConstants
import android.util.SparseArray
import app.system.AppContextHolder
import util.CollectionUtils
import com.sybetro.Utils
import com.sybetro.model.GameId
import com.sybetro.model.UidCacheEntry
import java.net.InetSocketAddress

object UidCache {
  /**
   * A list, so a uid added twice appears twice.
   */
  private val boostingUids = mutableListOf<Int>()
  /**
   * Also filled lazily by getNameForUid for uids never passed to add.
   */
  private val uidToName = linkedMapOf<Int, String>()

  private val uidGidMaps = SparseArray<GameId>()
  private val entryList = mutableListOf<UidCacheEntry>()
  /**
   * Only read and cleared here; callers fill it through the mutable set getAllowedApplications
   * returns.
   */
  private val allowedApplications = mutableSetOf<String>()
  @JvmStatic
  fun add(id: GameId, packages: List<String>, applyToAll: List<String>?) {
    // A virtual game id boosts the app's own package plus each package in applyToAll and ignores
    // packages; otherwise only packages are used. Packages that getPackageInfo cannot resolve are
    // skipped.
    if (id.isVirtualGameId()) {
      Utils.getPackageInfo(AppContextHolder.getContext().packageName, 0)?.let {
        boostingUids += it.applicationInfo.uid
        uidToName[it.applicationInfo.uid] = it.packageName
        uidGidMaps.put(it.applicationInfo.uid, id)
      }
      applyToAll?.forEach {
        Utils.getPackageInfo(it, 0)?.apply {
          boostingUids += applicationInfo.uid
          uidToName[applicationInfo.uid] = packageName
          uidGidMaps.put(applicationInfo.uid, id)
        }
      }
    } else
      packages.forEach {
        Utils.getPackageInfo(it, 0)?.apply {
          boostingUids += applicationInfo.uid
          uidToName[applicationInfo.uid] = it
          uidGidMaps.put(applicationInfo.uid, id)
        }
      }
  }

  @JvmStatic
  fun clear() {
    allowedApplications.clear()
    entryList.clear()
    uidToName.clear()
    uidGidMaps.clear()
    boostingUids.clear()
  }

  @JvmStatic
  private fun getEntry(sourceAddress: String, sourcePort: Int, originDestAddress: String, originDestPort: Int, realSourcePort: Int, protocol: Int): UidCacheEntry? =
    entryList.find { it.isSameConnection(sourceAddress, sourcePort, originDestAddress, originDestPort, realSourcePort, protocol) }

  @JvmStatic
  fun getGid(uid: Int): GameId? = uidGidMaps[uid]

  @JvmStatic
  fun getNameForUid(uid: Int) =
    uidToName.getOrPut(uid) {
      // The found name, or UNKNOWN, is stored, so the package manager is asked at most once per
      // uid.
      AppContextHolder.getContext().packageManager.getNameForUid(uid) ?: "UNKNOWN"
    }

  /**
   * Always returns an entry, even for a not-found owner uid, so failed lookups are cached and not
   * retried.
   */
  @JvmStatic
  fun getOrPutEntry(
    sourceIp: String,
    sourcePort: Int,
    originDestIp: String,
    originDestPort: Int,
    realSourcePort: Int,
    protocol: Int
  ) =
    getEntry(sourceIp, sourcePort, originDestIp, originDestPort, realSourcePort, protocol)
      ?: run {
        // ICMP is looked up as UDP and raw IP as TCP
        val uid = (AppContextHolder.getContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
          .getConnectionOwnerUid(
        if(protocol == OsConstants.IPPROTO_ICMP)
          OsConstants.IPPROTO_UDP
        else if(protocol == OsConstants.IPPROTO_IP)
          OsConstants.IPPROTO_TCP
        else
          protocol,
          InetSocketAddress(sourceIp, sourcePort),
          InetSocketAddress(originDestIp, originDestPort)
      )
        UidCacheEntry(
          sourceIp,
          sourcePort,
          originDestIp,
          null,
          originDestPort,
          realSourcePort,
          protocol,
          uid,
          getGid(uid)
        ).also { entryList += it }
      }

  /**
   * Looks up with destPort and sourceNetId in the slots the other overload fills with
   * originDestPort and realSourcePort. A match has its destIp replaced when a non-empty one is
   * given; a miss creates an entry only for a uid above 0 and otherwise returns null.
   */
  @JvmStatic
  fun getOrPutEntry(
    sourceIp: String,
    sourcePort: Int,
    originDestIp: String,
    destIp: String?,
    destPort: Int,
    sourceNetId: Int,
    protocol: Int,
    uid: Int
  ) =
    getEntry(sourceIp, sourcePort, originDestIp, destPort, sourceNetId, protocol)
      ?.apply {
        if(!destIp.isNullOrEmpty())
          this.destIp = destIp
      } ?: run {
      if(uid > 0)
        UidCacheEntry(
          sourceIp,
          sourcePort,
          originDestIp,
          destIp,
          destPort,
          sourceNetId,
          protocol,
          uid,
          getGid(uid)
        ).also { entryList += it }
      else null
    }
  fun getAllowedApplications() = allowedApplications
  fun getBoostingUids() = boostingUids
  /**
   * Caches the entry as a side effect, like getOrPutEntry.
   */
  fun getOrPutUid(
    sourceIp: String,
    sourcePort: Int,
    originDestIp: String,
    originDestPort: Int,
    realSourcePort: Int,
    protocol: Int
  ): Int = getOrPutEntry(sourceIp, sourcePort, originDestIp, originDestPort, realSourcePort, protocol).uid
  // All packages of the uid must be allowed; the own package is not counted as allowed
  fun isAllowed(uid: UidCacheEntry?): Boolean =
    uid?.let {
      // A null entry or a uid with no packages counts as not allowed.
      val packagesForUid = AppContextHolder.getContext().packageManager.getPackagesForUid(it.uid) ?: return false
      // Works on a copy, so removing the own package leaves allowedApplications untouched.
      HashSet(allowedApplications).apply { remove(AppContextHolder.getContext().packageName) }
        .containsAll(CollectionUtils.setOf(*packagesForUid))
    } == true
}
