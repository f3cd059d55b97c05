/*
 * Keeps sockets out of the VPN tunnel and binds sockets to chosen networks, taking a different
 * path in each kind of process. In the provider process, protect goes straight to the attached
 * VpnService and binding goes to MultiTunnelManager. In other processes, the descriptor is wrapped
 * in a ParcelFileDescriptor and handed to the process manager from BoostProcessConnector. Until
 * attach stores a service, or after detach or the soft reference is cleared, provider-side protect
 * calls return true without protecting anything.
 */
package com.sybetro.utils

import android.net.VpnService
import android.os.ParcelFileDescriptor
import app.system.ReflectiveObject
import com.sybetro.process.BoostProcessConnector
import java.io.FileDescriptor
import java.lang.ref.SoftReference
import java.net.DatagramSocket
import java.net.Socket

object NetworkController {
  /**
   * Held through a SoftReference, so the service may be collected under memory pressure; readers
   * then see null.
   */
  private var vpnService: SoftReference<VpnService>? = null

  // The provider process protects through the attached VpnService, other processes ask the process manager
  @JvmStatic
  fun protect(socket: Int): Boolean {
    if (BoostProcessConnector.getInstance().isProviderProcess()) {
      // A missing or collected service counts as success, so false here only comes from
      // VpnService.protect itself.
      return vpnService?.get()?.protect(socket) ?: true
    } else {
      with(BoostProcessConnector.getInstance()) {
        if(isProviderProcess()) {
          return protect(socket)
        }

        try {
          // use closes the ParcelFileDescriptor after the call; fromFd duplicates the descriptor,
          // so closing the copy leaves the caller's socket open.
          val result = ParcelFileDescriptor.fromFd(socket).use { getProcessManager()?.applyConfig(it) }
          // A null process manager, a null reply and a false reply all end as false.
          if (result != true) return false
        } catch (e: Exception) {
          e.printStackTrace()
          return false
        }
      }
    }
    return true
  }

  @JvmStatic
  fun protect(fd: FileDescriptor): Boolean {
    try {
      // Takes the int that ReflectiveObject exposes as descriptor and delegates to the int
      // overload; a reflection or cast failure is logged and reported as false.
      return protect(ReflectiveObject.wrap(fd).descriptor.instance as Int)
    } catch (e: Exception) {
      e.printStackTrace()
    }
    return false
  }

  @JvmStatic
  fun protect(socket: DatagramSocket): Boolean {
    if (BoostProcessConnector.getInstance().isProviderProcess()) {
      return vpnService?.get()?.protect(socket) ?: true
    } else {
      with(BoostProcessConnector.getInstance()) {
        if(isProviderProcess()) {
          return protect(socket)
        }

        try {
          // Same remote path as the int overload, with the datagram socket's descriptor duplicated
          // into the parcel.
          val result = ParcelFileDescriptor.fromDatagramSocket(socket).use { getProcessManager()?.applyConfig(it) }
          if (result != true) return false
        } catch (e: Exception) {
          e.printStackTrace()
          return false
        }
      }
    }
    return true
  }

  @JvmStatic
  fun protect(socket: Socket): Boolean {
    if (BoostProcessConnector.getInstance().isProviderProcess()) {
      return vpnService?.get()?.protect(socket) ?: true
    } else {
      with(BoostProcessConnector.getInstance()) {
        if(isProviderProcess()) {
          return protect(socket)
        }

        try {
          val result = ParcelFileDescriptor.fromSocket(socket).use { getProcessManager()?.applyConfig(it) }
          if (result != true) return false
        } catch (e: Exception) {
          e.printStackTrace()
          return false
        }
      }
    }
    return true
  }

  /**
   * Replaces any earlier service; only the provider-process branches of protect read this
   * reference.
   */
  fun attach(service: VpnService) {
    vpnService?.clear()
    vpnService = SoftReference(service)
  }

  /**
   * Returns 1 when bound, 0 when binding failed and -1 when the network is unavailable. In other
   * processes the attachTunnel reply is passed through as is, and a null reply becomes -1.
   */
  fun bindNetwork(sourceNetId: Int, fd: FileDescriptor): Int {
    if (BoostProcessConnector.getInstance().isProviderProcess()) {
      return if (MultiTunnelManager.isNetworkAvailable(sourceNetId)) {
        if (MultiTunnelManager.bindNetwork(sourceNetId, fd)) 1 else 0
      } else -1
    } else {
      try {
        val intDescriptor = ReflectiveObject.wrap(fd).descriptor.instance as Int
        with(BoostProcessConnector.getInstance()){
          try {
            return ParcelFileDescriptor.fromFd(intDescriptor).use { getProcessManager()?.attachTunnel(sourceNetId, it) } ?: -1
          } catch (e: Exception) {
            e.printStackTrace()
          }
        }
        // Reached only when the remote call threw.
        return -1
      } catch (e: Exception) {
        e.printStackTrace()
      }
      // A failure while reading the int descriptor yields 0, not -1.
      return 0
    }
  }

  /**
   * In other processes the remote attachTunnel is used only when MultiTunnelManager reports the
   * network unavailable locally; otherwise the socket is bound locally, with the same 1/0/-1
   * results.
   */
  fun bindNetwork(sourceNetId: Int, socket: DatagramSocket): Int {
    with(BoostProcessConnector.getInstance()) {
      if (isProviderProcess()) {
        if (!MultiTunnelManager.isNetworkAvailable(sourceNetId)) {
          return -1
        }
        if (!MultiTunnelManager.bindNetwork(sourceNetId, socket)) {
          return 0
        }
      } else {
        if (!MultiTunnelManager.isNetworkAvailable(sourceNetId)) {
          try {
            return ParcelFileDescriptor.fromDatagramSocket(socket).use { getProcessManager()?.attachTunnel(sourceNetId, it) } ?: -1
          } catch (e: Exception) {
            e.printStackTrace()
          }
          return -1
        }
        if (!MultiTunnelManager.bindNetwork(sourceNetId, socket)) {
          return 0
        }
      }
      return 1
    }
  }

  fun detach() {
    vpnService?.clear()
    vpnService = null
  }
}
