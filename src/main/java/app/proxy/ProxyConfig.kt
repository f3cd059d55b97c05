/*
 * Runs a local HTTP proxy on a loopback listener and hands each accepted connection to the
 * executor. For each client, handleClient reads the request line, resolves the target through
 * ProxyDnsUtils, connects an outbound socket, and relays traffic both ways with two ProxyBridge
 * threads. CONNECT requests get a 200 reply before raw relaying. Other verbs are rewritten to
 * origin form, with connection headers replaced by "Connection: close". Each host's lookup outcome
 * goes into hostCache. The accept loop runs only while running is true, and reset clears the bound
 * state.
 */
package app.proxy

import dns.ProxyLog
import dns.ProxyDnsUtils
import com.melviza.booster.ui.activity.DebugActivity
import network.NetworkMonitor
import app.network.NetworkType
import java.io.IOException
import java.io.InputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ServerSocket
import java.net.Socket
import java.net.URI
import java.util.HashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * 代理服务器
 *
 */
class ProxyConfig(val type: NetworkType = NetworkType.DEFAULT) : Thread("proxy-server") {
	private val networkType = type
	val executor: ExecutorService = Executors.newCachedThreadPool()
	@Volatile var running = false
	// Connection failures are printed only in the app's debug mode.
	val debug: Boolean
		get() = DebugActivity.debugMode
	var serverSocket: ServerSocket? = null
	@Volatile var localAddress: InetAddress? = null
	var localPort: Int = 0
	var proxy: Proxy? = null
	/**
	 * Maps a requested host to the resolved host name, or to the exception text when lookup fails;
	 * writes synchronize on the map because the cached pool runs clients concurrently.
	 */
	val hostCache:HashMap<String,String> = HashMap()
	
	
	/**
	 * Closing the server socket makes a blocked accept throw; running is already false, so run's
	 * loop exits without printing that exception.
	 */
	@Synchronized
	fun reset() {
		running = false
		localAddress = null
		localPort = 0
		serverSocket?.let {
			try {
				it.close()
				serverSocket = null
			} catch (e: IOException) {
				e.printStackTrace()
			}
		}
	}
	
	fun connectAndBridge(
								 proxyInfo: ProxyInfo,
								 src: Socket,
								 dst: Socket,
								 addr: InetSocketAddress,
								 verb: String,
								 uri: URI?,
								 version: String,
								 isLocal: Boolean)
	{
		// The outbound socket is bound to the chosen network before connecting; a failed bind
		// throws and ends up in handleClient's catch.
		if (networkType != NetworkType.DEFAULT) {
			val rslt = NetworkMonitor.bindSocket(networkType, dst)
			if (!rslt) {
				throw IOException("bind network failed")
			} else {
				ProxyLog.logger?.debug(TAG, "bind network($networkType) success")
			}
		}
		
		// isLocal is true when the lookup result is not remote; such targets get 5000 ms to
		// connect, others 2500 ms.
		if (isLocal) {
			dst.connect(addr, 5000)
		} else {
			dst.connect(addr, 2500)
		}
		
		// proxy response
		val isConnect = verb == "CONNECT"
		// The client's remaining header lines are discarded up to the blank line (readLine also
		// returns empty at end of stream), then a 200 status and a closing CR LF are sent.
		if (isConnect) {
			var line: String
			do {
				line = readLine(src.getInputStream())
			} while (line.isNotEmpty())
			
			src.getOutputStream().apply {
				write("HTTP/1.1 200 OK\n".toByteArray(Charsets.UTF_8))
				write(0x0D)
				write(0x0A)
			}
			src.getOutputStream().flush()
		} else {
			val path = uri!!.rawPath  // path (escaped) 
			val query = uri.rawQuery  // query (escaped) 
			val fragment = uri.rawFragment  // fragment (escaped) 

			val sbUri = StringBuilder()
			if (path != null) {
				sbUri.append(path)
			} else {
				sbUri.append("/")
			}

			if (query != null) {
				sbUri.append("?").append(query)
			}

			if (fragment != null) {
				sbUri.append("#").append(fragment)
			}

			writeLine(dst, "${verb} ${sbUri} ${version}")
			
			var line: String
			do {
				line = readLine(src.getInputStream())
				if (line.isNotEmpty()) {
					val colon = line.indexOf(":")
					if (colon != -1) {
						// connection headers are dropped; "Connection: close" is sent below
						val name = line.substring(0, colon).trim { it <= ' ' }
						if (name.startsWith("connection", ignoreCase = true) ||
							name.startsWith("proxy-connection", ignoreCase = true)) {
							// continue jumps to the while check; the line is non-empty, so the
							// next header is read.
							continue
						}
					}
					writeLine(dst, line)
				}
			} while (line.isNotEmpty())
			writeLine(dst, "Connection: close")
			writeLine(dst, "")
			dst.getOutputStream().flush()
		}
		
		try {
			// Each bridge starts on construction; joining both keeps the callers' use blocks from
			// closing the sockets until both directions end.
			val bridge = ProxyBridge(src, dst, proxyInfo)
			val otherBridge = ProxyBridge(dst, src, ProxyInfo(proxyInfo.host, proxyInfo.port))
			try {
				bridge.join()
			} catch (e: InterruptedException) {
			}
			try {
				otherBridge.join()
			} catch (e: InterruptedException) {
			}
		} catch (e: IOException) {
			e.printStackTrace()
		}
	}
	
	fun handleClient(s: Socket) {
		s.use { remote ->
			val tokens = readTokens(remote.getInputStream())
			if (tokens.size < 3) {
				return
			}
			val verb = tokens[0]    // CONNECT
			val url = tokens[1]     // example.com:80
			val version = tokens[2] // HTTP/1.1

			var uri: URI? = null
			val host: String
			val port: Int
			if (verb == "CONNECT") {
				// CONNECT example.com:80
				val hostAndPort = url.split(":".toRegex()).toTypedArray()
				host = hostAndPort[0]
				// Without a colon the port defaults to 443, e.g. example.com gives 443 while
				// example.com:8443 gives 8443.
				port = if (hostAndPort.size < 2) {
					443
				} else {
					Integer.parseInt(hostAndPort[1])
				}
			} else {
				// GET http://example.com/path/index.html HTTP/1.0
				uri = URI(url)
				host = uri.host
				port = if (uri.port < 0) {
					80
				} else {
					uri.port
				}
			}
			Socket().use { dst ->
				var done = false
				try {
					val helper = ProxyDnsUtils.helper
					val rslt = ProxyDnsUtils.getProxyInfo(dst,host,port){
						it
					}
					val dstAddr = rslt.address
					
					val proxyInfo: ProxyInfo = rslt.proxyInfo
					val proxyAddr = InetSocketAddress(dstAddr, proxyInfo.port)
					val hn = proxyAddr.address?.hostName?:"isUnresolved"
					synchronized(hostCache) { hostCache.put(host,hn) }

					// Once set, a later failure in connectAndBridge keeps the cached name instead
					// of overwriting it with the exception text.
					done = true
					
					connectAndBridge(proxyInfo,
							remote,
							dst,
							proxyAddr,
							verb,
							uri,
							version,
							!rslt.isRemote)
				} catch (ioex: Exception) {
					ioex.printStackTrace()

					if (!done) {
						synchronized(hostCache) { hostCache.put(host,ioex.toString()) }
					}
					
					ProxyDnsUtils.reportException(host, ioex)
				}
			}
		}
	}
	
	override fun run() {
		try {
			// Port 0 lets the OS pick a free port; backlog 50, reachable only on loopback.
			val serverSocket = ServerSocket(
				0,
				50,
				InetAddress.getByName("127.0.0.1")
			)
			localPort = serverSocket.localPort
			localAddress = serverSocket.inetAddress
			
			ProxyLog.logger?.info(TAG,"local proxy server bound to ${localAddress?.hostAddress}:$localPort")
			
			this.serverSocket = serverSocket
			if (localAddress == null) {
				proxy = Proxy.NO_PROXY
				reset()
				return
			}
			proxy = Proxy(
				Proxy.Type.HTTP,
				InetSocketAddress(localAddress, localPort)
			)
			while (running) {
				try {
					val socket = this.serverSocket!!.accept()
					executor.execute(
						DispatchRunnable(
							0,
							this,
							socket
						)
					)
				} catch (ex: IOException) {
					if (running) {
						ex.printStackTrace()
					}
				}
			}
		} catch (e: Exception) {
			e.printStackTrace()
			ProxyLog.logger?.error(TAG,"start local proxy server failed: ${e}")
		}
		// Whether the loop stops or startup throws, the listener and bound address are cleared.
		reset()
	}

	companion object {
		private const val TAG = "ProxyServer"

		/**
		 * Reads bytes up to LF or end of stream, dropping CR, and splits on single spaces; an I/O
		 * error returns an empty array, which handleClient rejects as fewer than three tokens.
		 */
		fun readTokens(input: InputStream): Array<String> {
			return try {
				var ch: Int
				var line: String? = null
				val sb = StringBuilder()
				ch = input.read()
				while (ch >= 0) {
					if (ch != 0x0D) {
						sb.append(ch.toChar())
					}
					ch = input.read()
					if (ch == '\n'.code || ch < 0) {
						line = sb.toString()
						break
					}
				}
				line = (line ?: "")
				val tokens =
					line.split(" ".toRegex()).toTypedArray()
				tokens
			} catch (e: IOException) {
				e.printStackTrace()
				arrayOf()
			}
		}

		// writes one line and its CR LF
		private fun writeLine(socket: Socket, line: String) {
			socket.getOutputStream().write("$line\r\n".toByteArray(Charsets.UTF_8))
		}

		// reads one line up to '\n', dropping '\r'
		private fun readLine(input: InputStream): String {
			val sb = StringBuilder()
			var ch = input.read()
			// End of stream and a blank CR LF line both yield an empty string, so header loops
			// stop on either.
			if (ch < 0) {
				return ""
			}
			while (true) {
				if (ch != 0x0D) {
					sb.append(ch.toChar())
				}
				ch = input.read()
				if (ch == '\n'.code || ch < 0) {
					return sb.toString()
				}
			}
		}
	}
}
