/*
 * Runs one main-link session on its own worker thread. start() connects a plain or TLS socket,
 * sends a login packet and reads the login reply, then loops sending heartbeats until the channel
 * stops, and finally sends a logout. Incoming frames are a one-byte version (1 or 2), a four-byte
 * command, a four-byte length and a body of that length; outgoing frames are built by ProxyPacket.
 * Results reach Listener as onLogin or as onError with an integer code. The running, socket and
 * loggedIn fields are shared between the worker, callers of stop() and logout(), and the delayed
 * login-timeout check posted through ThreadUtils.
 */
package com.sybetro.model

import android.os.SystemClock
import com.sybetro.core.DividerConfig
import com.sybetro.service.DividerVpnService3
import com.sybetro.utils.AESHelper
import com.sybetro.utils.DebugSettings
import com.sybetro.utils.MultiTunnelManager
import com.sybetro.utils.NetworkController
import com.sybetro.utils.ThreadUtils
import com.google.gson.Gson
import common.DebugDump
import app.log.Logger2
import app.system.AndroidVersion
import app.system.DataValidator
import ui.ChartFragment
import java.io.IOException
import java.io.InputStream
import java.net.BindException
import java.net.InetSocketAddress
import java.net.Socket
import java.security.KeyManagementException
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SNIHostName
import javax.net.ssl.SNIServerName
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.SSLSocket

/**
 * Holds the worker and connection state for link; mainLinkInfo is read for settings and also
 * written with the session id and the features the server turns off.
 */
internal class LinkChannel(val link: MainLink2, val mainLinkInfo: MainLinkInfo, val listener: Listener) {

    /**
     * Set by start() and cleared by stop(); the worker and the posted timeout check read it from
     * other threads, and once it is false no error reaches listener.
     */
    @Volatile
    private var running = false
    /**
     * Assigned by socketConnect() on the worker and read by send() and stop() from other threads;
     * it stays null until the worker has begun connecting.
     */
    @Volatile
    private var socket: Socket? = null
    /**
     * Set only after a successful login reply; stop() uses it to choose between closing the socket
     * itself and letting the worker leave keep-alive and send the logout.
     */
    @Volatile
    private var loggedIn = false
    /**
     * The worker created by start(); logout() interrupts it to cut a heartbeat sleep short.
     */
    private var thread: Thread? = null
    /**
     * Starts at 1, so the first getBindType() call returns 2.
     */
    private var lastBindType = 1
    /**
     * Baselines taken in start(); keepAlive() subtracts them to log the link's age in uptime,
     * which excludes deep sleep, and in elapsed realtime, which includes it.
     */
    private var startUptime: Long = 0
    private var startRealtime: Long = 0


    /**
     * Turns one reply into either listener.onLogin or a LoginException. A command other than
     * CMD_LOGIN_RESPONSE throws InvalidPacketException; if running is already false, it returns
     * false without decoding the body.
     */
    @Throws(InvalidPacketException::class, LoginException::class)
    private fun checkLoginStatus(version: ByteArray, command: ByteArray, body: ByteArray): Boolean {
        val cmd = bytes2int(command)
        if (cmd != CMD_LOGIN_RESPONSE) {
            addMainLinkInfo("MainLink checkLoginStatus unknown command: $cmd", mainLinkInfo.acc)
            throw InvalidPacketException("unknown command: $cmd")
        }
        if (running) {
            var message: String? = null
            // Only version 2 goes through the GCM call; for version 1 message stays null and the
            // next branch decrypts the body. Both calls get the server's "ip:port" string as their
            // second argument.
            if (version[0] == 2.toByte()) {
                val decodedMessage = AESHelper.decryptAes128GcmNoPadding(body, "${mainLinkInfo.acc.ip}:${mainLinkInfo.acc.port}")
                message = String(decodedMessage!!)
            }
            if (message == null) {
                message = AESHelper.decrypt(body, "${mainLinkInfo.acc.ip}:${mainLinkInfo.acc.port}")
            }
            val gson = Gson()
            val loginResponse = gson.fromJson(message, LoginResponse::class.java)
            // The debug switch can rewrite the response into errorCode 5 only on a re-login, when
            // a session id is already held; that code maps to 9 below.
            if (mainLinkInfo.sessionID != -1L) {
                if (DebugSettings.forceMainLinkReturnError5()) {
                    loginResponse.errorCode = 5
                    loginResponse.result = -1
                    Logger2.info("CORE", "force main link return error 5")
                }
            }
            val errorCode: Int
            // On success the session id is stored, and each requested feature the server answers
            // without is switched off in mainLinkInfo. These flags are only cleared here, never
            // set.
            if (loginResponse.result == 0) {
                mainLinkInfo.sessionID = loginResponse.sessionId
                if (loginResponse.encryptMethod == null) {
                    mainLinkInfo.encrypt = false
                }
                if (loginResponse.dualChannel == 0) {
                    mainLinkInfo.dualChannel = false
                }
                if (loginResponse.tcpipOverUdp == 0) {
                    mainLinkInfo.tcpipOverUdp = false
                }
                listener.onLogin(link, mainLinkInfo.sessionID, mainLinkInfo.encrypt, loginResponse.encryptKey, loginResponse.encryptMethod, mainLinkInfo.dualChannel, mainLinkInfo.tcpipOverUdp, loginResponse.mtu)
                return true
            } else if (loginResponse.errorCode == 5) {
                errorCode = 9
            } else if (loginResponse.errorCode == 4) {
                errorCode = 2
            } else if (loginResponse.errorCode == 400) {
                errorCode = 3
            } else if (loginResponse.errorCode == 40000) {
                errorCode = 4
            } else if (loginResponse.errorCode == 40001) {
                errorCode = 5
            } else if (loginResponse.errorCode == 40002) {
                errorCode = 6
            } else {
                Logger2.error("CORE", addMainLinkInfo("MainLink login unknown error: $message", mainLinkInfo.acc))
                errorCode = 1
            }
            throw LoginException(errorCode)
        }
        // Reached only when the channel stopped before the reply was processed.
        return false
    }

    /**
     * Reads exactly one frame as the login reply. It returns false when readPacket gives null
     * because the channel stopped, or when checkLoginStatus declines; all failures propagate as
     * exceptions.
     */
    @Throws(InvalidPacketException::class, LoginException::class, IOException::class)
    private fun checkLoginSuccess(inputStream: InputStream): Boolean {
        Logger2.info("CORE", addMainLinkInfo("MainLink checkLoginSuccess", mainLinkInfo.acc))
        val version = ByteArray(1)
        val command = ByteArray(4)
        val body = readPacket(inputStream, version, command)
        if (body != null && checkLoginStatus(version, command, body)) {
            Logger2.info("CORE", addMainLinkInfo("MainLink login complete, $this", mainLinkInfo.acc))
            return true
        }
        return false
    }

    /**
     * Schedules a one-shot check after mainLinkInfo.loginTimeout. If the channel is still running
     * and no session id has been assigned by then, listener gets error 7; the socket and worker
     * are left alone. On a re-login sessionID is already set, so this check never reports.
     */
    private fun checkLoginTimeout() {
        Logger2.info("CORE", addMainLinkInfo("MainLink checkLoginTimeout, timeout value = ${mainLinkInfo.loginTimeout}", mainLinkInfo.acc))
        // login timeout
        ThreadUtils.post(object : Runnable {
            override fun run() {
                if (running) {
                    if (mainLinkInfo.sessionID == -1L) {
                        // login timeout
                        Logger2.warn("CORE", addMainLinkInfo("read login response timeout", mainLinkInfo.acc))
                        listener.onError(link, 7)
                    }
                }
            }
        }, mainLinkInfo.loginTimeout)
    }

    /**
     * Only builds messages about a stopped channel, a missing socket or a shut input; it changes
     * no state and throws nothing.
     */
    private fun checkStatus() {
        if (!running) {
            addMainLinkInfo("MainLink socket running false", mainLinkInfo.acc)
        }
        if (socket == null) {
            addMainLinkInfo("MainLink socket == null", mainLinkInfo.acc)
        } else {
            if (socket!!.isClosed) {
                addMainLinkInfo("MainLink socket is closed", mainLinkInfo.acc)
            }
            if (socket!!.isInputShutdown) {
                addMainLinkInfo("MainLink socket is isInputShutdown()", mainLinkInfo.acc)
            }
        }
    }

    // cycles the bind type 1 -> 2 -> 3 -> 1
    private fun getBindType(): Int {
        // The type advances before it is returned, so successive connects try network types 2, 3,
        // 1, 2 and so on.
        lastBindType = when (lastBindType) {
            1 -> 2
            2 -> 3
            else -> 1
        }
        return lastBindType
    }

    /**
     * Returns an unconnected socket. For TLS the context is initialised with the nulls, which
     * select the platform's default key and trust managers, plus a fresh SecureRandom.
     */
    @Throws(IOException::class, KeyManagementException::class, NoSuchAlgorithmException::class)
    private fun getSocket(useTLS: Boolean): Socket {
        return if (useTLS) {
            val s: Socket
            val sslContext = SSLContext.getInstance("TLS")
                    .apply {
                        init(null, null, SecureRandom())
                    }
            s = sslContext.socketFactory.createSocket()
            s
        } else {
            Socket()
        }
    }

    /**
     * Heartbeat loop run after login: sleep, send a keep-alive, then block for one reply. A failed
     * send, or a reply whose command is not CMD_KEEPALIVE, throws IOException, which start()
     * passes to onException. A null read means the channel stopped, and it only ends the loop so
     * that start() sends the logout.
     */
    @Throws(InvalidPacketException::class, IOException::class)
    private fun keepAlive(inputStream: InputStream) {
        val version = ByteArray(1)
        val command = ByteArray(4)
        while (running) {
            try {
                // An interrupt only shortens the sleep; the loop goes on to the next heartbeat
                // unless running has been cleared.
                Thread.sleep(getHeartbeatInterval(mainLinkInfo))
            } catch (e: InterruptedException) {
                // woken up early, e.g. by logout()
            }
            if (!running) {
                break
            }
            val sendHeartbeatSuccess = send(keepAliveBytes())
            if (!sendHeartbeatSuccess) {
                // network error
                Logger2.warn("CORE", addMainLinkInfo("MainLink keep alive send failed", mainLinkInfo.acc))
                throw IOException("MainLink keep alive send failed")
            }
            val body = readPacket(inputStream, version, command)
            if (body == null) {
                Logger2.warn("CORE", addMainLinkInfo("MainLink keep alive receive failed", mainLinkInfo.acc))
                break
            }
            val commandInt = bytes2int(command)
            if (commandInt == CMD_KEEPALIVE) {
                val time = SystemClock.uptimeMillis() - startUptime
                val realtime = SystemClock.elapsedRealtime() - startRealtime
                Logger2.info("CORE", addMainLinkInfo("MainLink sends heartbeat packet successfully(" + time / 1000 + "s/" + realtime / 1000 + "s)", mainLinkInfo.acc))
            } else {
                Logger2.warn("CORE", addMainLinkInfo("MainLink keep alive read command failed, $commandInt", mainLinkInfo.acc))
                throw IOException("MainLink read command failed")
            }
        }
    }

    /**
     * The body is a JSON object holding the current System.currentTimeMillis() value as a quoted
     * string.
     */
    private fun keepAliveBytes(): ByteArray {
        val data = "{ \"timestamp\":\"" + System.currentTimeMillis() + "\"}"
        val packet = ProxyPacket(mainLinkInfo.acc.ip, mainLinkInfo.acc.port, CMD_KEEPALIVE, data)
        return packet.getPacketBytes()
    }

    /**
     * Builds the login JSON from mainLinkInfo. The session id, gid and each feature flag are
     * assigned only when present or enabled, so a first login leaves sessionId unset and a
     * re-login sends the held id.
     */
    private fun loginBytes(): ByteArray {
        val request = LoginRequest()
        request.username = mainLinkInfo.account.account
        request.password = mainLinkInfo.account.gaccCode
        if (mainLinkInfo.sessionID != -1L) {
            request.sessionId = mainLinkInfo.sessionID
        }
        if (DataValidator.isNotEmpty(mainLinkInfo.gid.remoteId)) {
            request.gid = mainLinkInfo.gid.remoteId
        }
        if (mainLinkInfo.encrypt) {
            request.tcpEncrypt = 1
        }
        if (mainLinkInfo.dualChannel) {
            request.dualChannel = 1
        }
        if (mainLinkInfo.tcpipOverUdp) {
            request.tcpIpOverUdp = 1
        }
        if (mainLinkInfo.pseudoBoost) {
            request.pseudoBoost = 1
        }

        request.mtu = mainLinkInfo.tunMTU

        // Carries remoteSmartBoostEnabled and then smartBoost, each as 1 or 0, in constructor
        // order.
        val mainLinkExtra = MainLinkLoginExtra(
            if (mainLinkInfo.remoteSmartBoostEnabled) 1 else 0,
            if (mainLinkInfo.smartBoost) 1 else 0
        )
        request.extra = mainLinkExtra
        request.brand = DividerConfig.boostGlobalConfig.clientBrand
        // The same JSON string that is logged at debug level becomes the packet body.
        val json = DebugDump().toJson(request)
        Logger2.debug("CORE", "MainLink login request: $json")

        val packet = ProxyPacket(mainLinkInfo.acc.ip, mainLinkInfo.acc.port, CMD_LOGIN, json)
        return packet.getPacketBytes()
    }

    /**
     * Publishes the MAIN_LINK_LOGIN state to the VPN service, then writes the login frame. A false
     * result from send() becomes an IOException, so start() handles it like any other network
     * failure.
     */
    @Throws(IOException::class)
    private fun loginRequest() {
        Logger2.info("CORE", addMainLinkInfo("MainLink loginRequest", mainLinkInfo.acc))
        DividerVpnService3.updateState(VpnProcessState(State.MAIN_LINK_LOGIN))
        val success = send(loginBytes())
        Logger2.info("CORE", addMainLinkInfo("MainLink write login result $success", mainLinkInfo.acc))
        if (!success) {
            // login failed
            throw IOException("write login failed")
        }
        Logger2.info("CORE", addMainLinkInfo("MainLink loginRequest finish", mainLinkInfo.acc))
    }

    /**
     * The body carries only the account name as JSON; no session id is sent.
     */
    private fun logoutBytes(): ByteArray {
        val data = "{ \"username\":\"" + mainLinkInfo.account.account + "\"}"
        val packet = ProxyPacket(mainLinkInfo.acc.ip, mainLinkInfo.acc.port, CMD_LOGOUT, data)
        return packet.getPacketBytes()
    }

    /**
     * Waits one second before reporting, then picks the code by whether a session exists: 7 while
     * sessionID is still -1, and 12 once a login has succeeded.
     */
    private fun onException() {
        try {
            Thread.sleep(1000)
        } catch (ignored: InterruptedException) {
        }
        val error = if (mainLinkInfo.sessionID == -1L) 7 else 12
        listener.onError(link, error)
    }

    /**
     * Writes the message, the exception and every stack frame as one error log entry, with one
     * frame per CRLF-terminated line.
     */
    private fun printException(msg: String, e: Exception) {
        val sb = StringBuilder()
        sb.append(msg + e + "\r\n")
        val stack = e.stackTrace
        for (i in stack.indices) {
            sb.append("\tat " + stack[i] + "\r\n")
        }
        Logger2.error("CORE", sb.toString())
    }

    /**
     * Loops until buffer is full or the stream ends and returns the count read. A short count,
     * such as 2 of 4, tells the caller that the stream ended mid-field.
     */
    private fun readFully(inputStream: InputStream, buffer: ByteArray): Int {
        var total = 0
        while (total < buffer.size) {
            val n = inputStream.read(buffer, total, buffer.size - total)
            if (n == -1) break
            total += n
        }
        return total
    }

    /**
     * Reads one frame: the version byte and four command bytes into the caller's arrays, then four
     * length bytes and a body of exactly that length. Header or body problems throw
     * InvalidPacketException. A stopped channel or end of stream returns null, or throws
     * IOException("timeout") if the channel is still running.
     */
    @Throws(InvalidPacketException::class, IOException::class)
    private fun readPacket(inputStream: InputStream, version: ByteArray, command: ByteArray): ByteArray? {
        val versionRead: Int
        checkStatus()
        // When the socket is closed, its input is shut or the channel has stopped, no read is
        // attempted and the frame is treated as end of stream.
        val socketValid = !socket!!.isClosed && !socket!!.isInputShutdown && running
        if (socketValid) versionRead = inputStream.read(version)
        else versionRead = -1
        if (versionRead != -1) {
            // Only versions 1 and 2 are accepted; any other byte rejects the frame before more is
            // read.
            if (version[0] != 1.toByte() && version[0] != 2.toByte()) {
                Logger2.error("CORE", addMainLinkInfo("MainLink receive unknown version: " + version[0], mainLinkInfo.acc))
                throw InvalidPacketException("read version failed.")
            }
            val commandRead = readFully(inputStream, command)
            if (commandRead != command.size) {
                Logger2.error("CORE", addMainLinkInfo("MainLink receive unknown command: $command", mainLinkInfo.acc))
                throw InvalidPacketException("read command failed.")
            }
            val lengthArray = ByteArray(4)
            val lengthRead = readFully(inputStream, lengthArray)
            if (lengthRead == 4) {
                // A negative length, or one too large to allocate, becomes InvalidPacketException
                // instead of an error escaping the worker; a zero length yields an empty body.
                val length = bytes2int(lengthArray)
                val body: ByteArray?
                try {
                    body = ByteArray(length)
                } catch (e: OutOfMemoryError) {
                    e.printStackTrace()
                    throw InvalidPacketException("OutOfMemoryError.")
                } catch (e: NegativeArraySizeException) {
                    e.printStackTrace()
                    throw InvalidPacketException("NegativeArraySizeException.")
                }
                val bodyRead = readFully(inputStream, body)
                if (bodyRead == length) {
                    return body
                } else {
                    throw InvalidPacketException("read body failed.")
                }
            } else {
                throw InvalidPacketException("read length failed.")
            }
        } else {
            addMainLinkInfo("MainLink read length -1", mainLinkInfo.acc)
            if (running) {
                // timeout
                throw IOException("timeout")
            }
            return null
        }
    }

    /**
     * Writes and flushes the whole array. It returns false instead of throwing when there is no
     * socket, when the socket or its output is closed, or when the write fails. socket is read
     * once into s, so every check and the write use the same object.
     */
    private fun send(bytes: ByteArray): Boolean {
        val s = socket
        if (s == null) {
            return false
        }
        try {
            if (!s.isClosed && !s.isOutputShutdown) {
                val outputStream = s.getOutputStream()
                outputStream.write(bytes)
                outputStream.flush()
                return true
            }
            return false
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Creates the socket, binds it locally, tries to attach it to a network type, protects it,
     * connects within connectTimeout and, for TLS, runs the handshake and host-name check. A
     * connect failure on a first login becomes LoginException(10); any TLS handshake or
     * verification failure becomes LoginException(11).
     */
    @Throws(LoginException::class, IOException::class, KeyManagementException::class, NoSuchAlgorithmException::class)
    private fun socketConnect() {
        Logger2.info("CORE", addMainLinkInfo("MainLink socketConnect", mainLinkInfo.acc))
        socket = getSocket(mainLinkInfo.useTLS)

        try {
            if (DebugSettings.mainLinkSocketBindDisabled()) {
                throw BindException("force test")
            }
            // A bind failure, real or forced by the debug switch, is only logged, and connect()
            // below still runs.
            socket!!.bind(null)
        } catch (e: BindException) {
            printException(addMainLinkInfo("MainLink BindException: ", mainLinkInfo.acc), e)
        }

        // Each connect attempt moves to the next bind type; if that network is unavailable or
        // binding fails, the attempt simply proceeds.
        val bindType = getBindType()
        if (MultiTunnelManager.isNetworkAvailable(bindType) && MultiTunnelManager.bindNetwork(bindType, socket)) {
            addMainLinkInfo("Bind MainLink socket to type $bindType", mainLinkInfo.acc)
        }

        // A failed protect() is logged but does not stop the connect.
        val protectSuccess = NetworkController.protect(socket!!)
        if (protectSuccess) {
            Logger2.info("CORE", addMainLinkInfo("MainLink protect success", mainLinkInfo.acc))
        } else {
            Logger2.error("CORE", addMainLinkInfo("MainLink protect failed", mainLinkInfo.acc))
        }

        Logger2.info("CORE", addMainLinkInfo("MainLink start connect, timeout = ${mainLinkInfo.connectTimeout}, useTLS = ${mainLinkInfo.useTLS}, tlsPort = ${mainLinkInfo.acc.tlsPort}", mainLinkInfo.acc))
        try {
            // TLS connects to acc.tlsPort and plain TCP to acc.port. On a re-login the IOException
            // is rethrown unchanged, so start() reports 12 through onException rather than 10.
            socket!!.connect(InetSocketAddress(mainLinkInfo.acc.ip, if (mainLinkInfo.useTLS) mainLinkInfo.acc.tlsPort else mainLinkInfo.acc.port), mainLinkInfo.connectTimeout)
        } catch (e: IOException) {
            if (mainLinkInfo.sessionID == -1L) {
                throw LoginException(10)
            }
            throw e
        }

        if (mainLinkInfo.useTLS) {
            val ssl = socket as SSLSocket
            // The socket's own read timeout is saved so the handshake can be bounded by
            // loginTimeout and restored in finally for later reads.
            val timeout = ssl.soTimeout
            try {
                Logger2.info("CORE", addMainLinkInfo("MainLink start ssl handshake, timeout = ${mainLinkInfo.loginTimeout}", mainLinkInfo.acc))
                ssl.soTimeout = mainLinkInfo.loginTimeout.toInt()
                // SNI is set only when the platform check passes and sniDomain is non-empty; the
                // host-name check below uses the same condition to choose between sniDomain and
                // the server ip.
                if (AndroidVersion.isSupported()) {
                    val sniDomain = DividerConfig.boostGlobalConfig.sniDomain
                    if (!sniDomain.isNullOrEmpty()) {
                        val param = ssl.sslParameters
                        val names = listOf<SNIServerName>(SNIHostName(sniDomain))
                        param.serverNames = names
                        ssl.sslParameters = param
                    }

                }
                ssl.startHandshake()
                val sniHost = DividerConfig.boostGlobalConfig.sniDomain
                val verifyHost = if (AndroidVersion.isSupported() && !sniHost.isNullOrEmpty()) sniHost else mainLinkInfo.acc.ip
                // startHandshake() does not match the certificate to a host name, so the default
                // HTTPS verifier is applied to the session explicitly.
                if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(verifyHost, ssl.session)) {
                    throw SSLPeerUnverifiedException("hostname not verified")
                }
                Logger2.info("CORE", addMainLinkInfo("MainLink ssl handshake finish", mainLinkInfo.acc))
            } catch (e: Exception) {
                Logger2.error("CORE", addMainLinkInfo("MainLink ssl handshake exception: $e", mainLinkInfo.acc))
                e.printStackTrace()
                throw LoginException(11)
            } finally {
                try {
                    if (socket != null && !socket!!.isClosed) {
                        socket?.soTimeout = timeout
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    Logger2.error("CORE", addMainLinkInfo("MainLink reset socket timeout reset failed, $e", mainLinkInfo.acc))
                }
            }
        }
        Logger2.info("CORE", addMainLinkInfo("MainLink socketConnect finish", mainLinkInfo.acc))
    }

    /**
     * Only interrupts the worker; running is not cleared and nothing is sent here, so a keep-alive
     * loop in its sleep goes straight to the next heartbeat.
     */
    fun logout() {
        Logger2.info("CORE", addMainLinkInfo("MainLink triggers logout", mainLinkInfo.acc))
        thread?.interrupt()
    }

    /**
     * Records the baselines and sets running before creating the thread, so the worker's first
     * check sees true. Whatever path the worker takes, finally closes the socket if it is still
     * open.
     */
    fun start() {
        startRealtime = SystemClock.elapsedRealtime()
        startUptime = SystemClock.uptimeMillis()
        running = true
        thread = kotlin.concurrent.thread(name = "MainLink") {
            if (running) {
                try {
                    socketConnect()
                    // The login frame is skipped only when TLS is off and the debug switch is on;
                    // the reply read below then waits without any request having been sent.
                    if (mainLinkInfo.useTLS || (!DebugSettings.forceMainLinkNoTLSLoginFailed())) {
                        // 不使用 tls 则模拟链接失败
                        loginRequest()
                    }
                    // Scheduled after the request is written, so the timeout measures the wait for
                    // the reply, not the connect.
                    checkLoginTimeout()
                    val inputStream = socket!!.inputStream
                    val loginSuccess = checkLoginSuccess(inputStream)
                    if (loginSuccess) {
                        loggedIn = true
                        keepAlive(inputStream)
                    }
                    // when keep alive finished, exit.
                    Logger2.info("CORE", addMainLinkInfo("MainLink starts logout", mainLinkInfo.acc))
                    // Reached after keepAlive ends or when login returned false; the send result
                    // is ignored.
                    send(logoutBytes())
                } catch (e: Exception) {
                    printException(addMainLinkInfo("MainLink exception: ", mainLinkInfo.acc), e)

                    // 处理回调
                    // A stopped channel reports nothing: its link is closed or has a new channel.
                    if (running) when {
                        // IOException and the listed runtime exceptions go through onException,
                        // which adds a one-second delay and reports code 7 or 12. Bad frames
                        // report 8, and login refusals report their mapped code. Any other
                        // exception type is only logged.
                        e is IOException || e is NullPointerException || e is IllegalThreadStateException || e is ClassCastException -> {
                            // 网络链接异常
                            onException()
                        }
                        e is InvalidPacketException -> {
                            listener.onError(link, 8)
                        }
                        e is LoginException -> {
                            listener.onError(link, e.code)
                        }
                    }
                } finally {
                    if (socket != null && !socket!!.isClosed) {
                        ChartFragment.closeSocket(socket)
                    }
                }
            }
        }
    }

    fun stop() {
        // Cleared first, so whatever the worker meets after the close, whether an exception or an
        // end of stream, is not reported to listener.
        running = false
        // Only a worker still before login is unblocked here; a logged-in one leaves its
        // keep-alive and sends the logout first.
        val s = socket
        if (!loggedIn && s != null && !s.isClosed) {
            ChartFragment.closeSocket(s)
        }
    }

    /**
     * Command numbers fill the four-byte command field of each frame; SESSION_ID_INIT names the -1
     * "no session" value that the code compares sessionID against.
     */
    companion object {
        const val SESSION_ID_INIT: Long = -1
        private const val CMD_UNKNOWN = 0
        private const val CMD_LOGIN = 1
        private const val CMD_LOGIN_RESPONSE = 2
        private const val CMD_LOGOUT = 3
        private const val CMD_KEEPALIVE = 4
    }
}
