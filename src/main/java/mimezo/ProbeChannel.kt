/*
 * Manages non-blocking datagram probe sockets for one protocol; subclasses supply the socket
 * domain, the reply header length and the payload wrapping. createSockets opens a default socket
 * and, on request, WIFI and MOBILE sockets. sendProbe builds the prefix plus a 4-byte big-endian
 * sequence and sends it on the per-network sockets first, falling back to the default socket.
 * receiveReplies polls every open socket and reads the sequence back after the header and prefix.
 * It tags each reply with the network of its socket and a monotonic receive time. The socket
 * fields are shared by all these paths, and the cached poll array is rebuilt when the socket count
 * changes.
 */
package mimezo

import android.os.Build
import android.os.SystemClock
import android.system.ErrnoException
import android.system.Os
import android.system.OsConstants
import android.system.StructPollfd
import app.log.Logger2
import app.network.NetworkType
import app.speedtest.NetworkTypeProvider
import app.system.ReflectiveObject
import com.ps.speedometer.utils.NativeUtilsAndroid5
import java.io.FileDescriptor
import java.net.InetAddress
import java.nio.ByteBuffer

abstract class ProbeChannel(val protocol: Int, val config: PingConfig) {
  /**
   * Null until createSockets opens them; getNetworkTypeOf maps a received descriptor back to its
   * network through these fields.
   */
  var defaultSocket: FileDescriptor? = null
  var wifiSocket: FileDescriptor? = null
  var wifi2Socket: FileDescriptor? = null
  var mobileSocket: FileDescriptor? = null

  /**
   * createSockets resets this to a single entry for the default socket; receiveReplies rebuilds it
   * whenever its length differs from the number of open sockets.
   */
  private var pollFds: Array<StructPollfd>? = null
  /**
   * Kotlin's toByteArray() encodes as UTF-8, so payloadLength counts bytes, not characters, and
   * must match on send and receive.
   */
  private val payloadBytes: ByteArray = config.packetPrefix.toByteArray()
  private val payloadLength: Int = payloadBytes.size
  /**
   * Counts POLLERR events between reports; receiveReplies logs the count and resets it at most
   * once every 60 seconds.
   */
  private var recvErrorCount: Long = 0
  private var lastErrorTime: Long = 0

  abstract fun getSocketDomain(): Int

  /**
   * Number of bytes that precede the echoed payload in a received datagram; receiveReplies skips
   * them to reach the sequence.
   */
  abstract fun getHeaderLength(): Int

  abstract fun wrapPayload(payload: ByteArray): ByteArray

  /**
   * Compared with equals in order, starting with defaultSocket; a descriptor matching no field
   * throws, and receiveReplies catches that.
   */
  private fun getNetworkTypeOf(fd: FileDescriptor?) = when (fd) {
    defaultSocket -> NetworkType.DEFAULT
    wifiSocket -> NetworkType.WIFI
    wifi2Socket -> NetworkType.WIFI2
    mobileSocket -> NetworkType.MOBILE
    else -> throw IllegalArgumentException("unknown socket fd")
  }

  /**
   * The default socket is reopened on every call, while per-network sockets are opened only when
   * their field is null. The return value reflects only the default socket, so per-network
   * failures do not fail the call.
   */
  fun createSockets(svs: Boolean): Boolean {
    defaultSocket = createSocket()?.also { fd ->
      val pollfd = StructPollfd()
      pollfd.fd = fd
      pollfd.events = (OsConstants.POLLIN or OsConstants.POLLERR).toShort()
      this.pollFds = arrayOf(pollfd)
    }
    if (svs) {
      if (wifiSocket == null) {
        wifiSocket = createSocket()
      }
      // WIFI2 socket creation is currently switched off
      if (NetworkTypeProvider.secondaryWifi != null && false && wifi2Socket == null) {
        wifi2Socket = createSocket()
      }
      if (mobileSocket == null) {
        mobileSocket = createSocket()
      }
    }
    return defaultSocket != null
  }

  /**
   * An ErrnoException or an invalid descriptor both yield null rather than throwing.
   */
  private fun createSocket(): FileDescriptor? {
    return try {
      val fd = Os.socket(
        getSocketDomain(),
        OsConstants.SOCK_DGRAM or OsConstants.O_NONBLOCK,
        protocol
      )
      fd.takeIf { it.valid() }
    } catch (e: ErrnoException) {
      e.printStackTrace()
      null
    }
  }

  /**
   * A failed close is printed and does not stop the remaining closes; clearing the fields lets the
   * next createSockets open fresh sockets.
   */
  fun closeSockets() {
    listOfNotNull(
      defaultSocket,
      wifiSocket,
      wifi2Socket,
      mobileSocket
    ).forEach {
      try {
        Os.close(it)
      } catch (e: ErrnoException) {
        e.printStackTrace()
      }
    }
    defaultSocket = null
    wifiSocket = null
    wifi2Socket = null
    mobileSocket = null
  }

  /**
   * Returns true as soon as any per-network send succeeds, without using the default socket. The
   * default socket is used only when svs is false or every per-network send failed, including
   * sends skipped because a socket is null.
   */
  fun sendProbe(
    destAddress: InetAddress,
    toPort: Int,
    sequence: Int,
    svs: Boolean
  ): Boolean {
    // Payload layout is the prefix followed by the sequence in big-endian order; for example,
    // sequence 258 appends 00 00 01 02.
    val payload = ByteArray(payloadLength + 4)
    System.arraycopy(payloadBytes, 0, payload, 0, payloadLength)
    payload[payloadLength] = sequence.ushr(24).toByte()
    payload[payloadLength + 1] = sequence.ushr(16).toByte()
    payload[payloadLength + 2] = sequence.ushr(8).toByte()
    payload[payloadLength + 3] = sequence.toByte()
    if (svs) {
      val wifi = sendOnSocket(wifiSocket, destAddress, toPort, wrapPayload(payload))
      val wifi2 = sendOnSocket(wifi2Socket, destAddress, toPort, wrapPayload(payload))
      val mobile = sendOnSocket(mobileSocket, destAddress, toPort, wrapPayload(payload))
      if (wifi || wifi2 || mobile) {
        return true
      }
    }
    return sendOnSocket(defaultSocket, destAddress, toPort, wrapPayload(payload))
  }

  /**
   * A null socket sends nothing and returns false. A failed protect is only logged and the send
   * still proceeds. Any protocol without a tag throws IllegalArgumentException when one of these
   * log lines is built.
   */
  private fun sendOnSocket(
    socket: FileDescriptor?,
    addr: InetAddress,
    port: Int,
    payload: ByteArray
  ): Boolean {
    if (socket != null) {
      if (config.requireProtect) {
        // A missing protect hook counts as a failure.
        val isProtected = NetworkTypeProvider.protect?.invoke(socket) ?: false
        if (!isProtected) {
          val tag = when (protocol) {
            OsConstants.IPPROTO_ICMP -> "ICMP"
            OsConstants.IPPROTO_ICMPV6 -> "ICMPv6"
            OsConstants.IPPROTO_UDP -> "UDP"
            10000 -> "TR"
            else -> throw IllegalArgumentException()
          }
          Logger2.warn("Speedometer", "$tag speed test protect failed")
        }
      }
      // The default socket needs binding only when the config names a network; in that case a
      // failed or missing binder throws instead of returning false.
      return (if (socket == defaultSocket) {
        // 指定了网络类型时必须绑定成功
        if (config.networkType != NetworkType.DEFAULT) {
          if (NetworkTypeProvider.bindSocket?.invoke(config.networkType, socket) != true) {
            throw BindNetworkException()
          }
        }
        true
      } else {
        // A null result means no binder hook is installed, and false means the bind failed; both
        // cases skip the send.
        when (socket) {
          wifiSocket -> NetworkTypeProvider.bindSocket?.invoke(NetworkType.WIFI, socket)
          mobileSocket -> NetworkTypeProvider.bindSocket?.invoke(NetworkType.MOBILE, socket)
          wifi2Socket -> NetworkTypeProvider.bindSocket?.invoke(NetworkType.WIFI2, socket)
          else -> false
        }
      }).let success@{ success ->
        if (success == null) {
          val tag = when (protocol) {
            OsConstants.IPPROTO_ICMP -> "ICMP"
            OsConstants.IPPROTO_ICMPV6 -> "ICMPv6"
            OsConstants.IPPROTO_UDP -> "UDP"
            10000 -> "TR"
            else -> throw IllegalArgumentException()
          }
          Logger2.debug("Speedometer", "$tag speed test bind network, but network unavailable")
          return@success false
        }

        if (!success) {
          val tag = when (protocol) {
            OsConstants.IPPROTO_ICMP -> "ICMP"
            OsConstants.IPPROTO_ICMPV6 -> "ICMPv6"
            OsConstants.IPPROTO_UDP -> "UDP"
            10000 -> "TR"
            else -> throw IllegalArgumentException()
          }
          Logger2.warn("Speedometer", "$tag speed test bind network failed")
          return@success false
        }
        // On API 22 and below, the send goes through the native helper, which takes the raw int
        // descriptor read reflectively and the host address as a string; newer versions call
        // Os.sendto.
        val length = (if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
          val fd = (ReflectiveObject.wrap(socket).descriptor.instance as Number).toInt()
          NativeUtilsAndroid5.sendto(
            fd,
            payload,
            0,
            payload.size,
            0x40,
            addr.hostAddress!!,
            port
          )
        } else {
          Os.sendto(
            socket,
            payload,
            0,
            payload.size,
            0x40,
            addr,
            port
          )
        })
        // A short send is logged and reported as failure through the comparison below.
        if (length != payload.size) {
          val tag = when (protocol) {
            OsConstants.IPPROTO_ICMP -> "ICMP"
            OsConstants.IPPROTO_ICMPV6 -> "ICMPv6"
            OsConstants.IPPROTO_UDP -> "UDP"
            10000 -> "TR"
            else -> throw IllegalArgumentException()
          }
          Logger2.info("Speedometer", "$tag speed test, sending data $length abnormal")
        }
        length == payload.size
      }
    }

    return false
  }

  /**
   * The poll array lists the default socket first, then WIFI, WIFI2 and MOBILE, for whichever of
   * these are open.
   */
  internal fun receiveReplies(): ArrayList<ProbeReply> {
    val result = ArrayList<ProbeReply>()
    val pollSockets = setOf(
      defaultSocket,
      wifiSocket,
      wifi2Socket,
      mobileSocket
    ).filterNotNull()
    val needInit = pollFds == null || pollFds!!.size != pollSockets.size
    if (needInit) {
      val list = ArrayList<StructPollfd>()
      val pollfd = StructPollfd()
      pollfd.fd = defaultSocket
      pollfd.events = (OsConstants.POLLIN or OsConstants.POLLERR).toShort()
      list.add(pollfd)
      wifiSocket?.also {
        val fd = StructPollfd()
        fd.fd = it
        fd.events = (OsConstants.POLLIN or OsConstants.POLLERR).toShort()
        list.add(fd)
      }
      wifi2Socket?.also {
        val fd = StructPollfd()
        fd.fd = it
        fd.events = (OsConstants.POLLIN or OsConstants.POLLERR).toShort()
        list.add(fd)
      }
      mobileSocket?.also {
        val fd = StructPollfd()
        fd.fd = it
        fd.events = (OsConstants.POLLIN or OsConstants.POLLERR).toShort()
        list.add(fd)
      }
      pollFds = list.toTypedArray()
    }

    var ex: Exception? = null
    pollFds?.also {
      try {
        val pollResult = Os.poll(
          it,
          config.timeout.takeIf { it != 0 } ?: -1
        )
        if (pollResult > 0) {
          for (pollfd in it) {
            if ((OsConstants.POLLIN and pollfd.revents.toInt()) != 0) {
              pollfd.revents = 0
              // One datagram is read per ready socket. Example: a header of 8 and a prefix of 10
              // give a 22-byte buffer, with the sequence read from bytes 18 to 21. A short read is
              // only logged, and the sequence is still read from the zero-filled buffer.
              val pkSize = getHeaderLength() + payloadLength + 4
              val pk = ByteArray(pkSize)
              val pkLength = Os.recvfrom(pollfd.fd, pk, 0, pkSize, 0x40, null)
              if (pkLength < pkSize) {
                Logger2.info(
                  "Speedometer",
                  "$protocol speed test, receiving data $pkLength abnormal"
                )
              }
              val bytes = ByteBuffer.wrap(pk)
              // ByteBuffer reads big-endian by default, which matches the byte order sendProbe
              // writes.
              bytes.position(getHeaderLength() + payloadLength)
              result.add(
                ProbeReply(
                  getNetworkTypeOf(pollfd.fd),
                  bytes.int,
                  SystemClock.elapsedRealtime()
                )
              )
            } else if ((OsConstants.POLLERR and pollfd.revents.toInt()) != 0 && defaultSocket != null) {
              // Errors are counted only for sockets without POLLIN, and only while the default
              // socket is open.
              recvErrorCount++
            }
          }
        }
        if (recvErrorCount != 0L && SystemClock.elapsedRealtime() - lastErrorTime > 60000) {
          Logger2.info("Speedometer", "$protocol speed test, recv error count: $recvErrorCount")
          recvErrorCount = 0
          lastErrorTime = SystemClock.elapsedRealtime()
        }
      } catch (e: Exception) {
        // An exception stops the rest of this pass, but replies gathered before it are still
        // returned.
        ex = e
      }
    }
    ex?.let {
      // After closeSockets clears defaultSocket, errors are not printed.
      if (defaultSocket != null) {
        it.printStackTrace()
      }
    }
    return result
  }

  /**
   * sequence echoes the value sent by sendProbe; receiveTime uses elapsedRealtime, in milliseconds
   * since boot.
   */
  internal class ProbeReply(
    val networkType: NetworkType,
    val sequence: Int,
    val receiveTime: Long
  )
}
