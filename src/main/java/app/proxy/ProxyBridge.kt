/*
 * Copies bytes from one socket to another on its own thread, started on construction, until end of
 * stream or an I/O error, then closes both streams.
 */
package app.proxy

import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.Socket

// 代理桥
class ProxyBridge(from: Socket,
						to: Socket,
						private val proxyInfo: ProxyInfo,
						) : Thread("proxy-bridge") {
	private val input: InputStream = from.getInputStream()
	private val output: OutputStream = to.getOutputStream()
	
	init {
		start()
	}

	override fun run() {
		val input = input
		val buffer = ByteArray(1460)
		
		do {
			val count = try {
				input.read(buffer)
			} catch (ioex: IOException) {
				runCatching { input.close() }
				runCatching { output.close() }
				break
			}
			
			val output = output
			try {
				if (count >= 0) {
					output.write(buffer, 0, count)
				} else {
					// Closing a socket's stream closes the socket, so the bridge copying the
					// opposite direction also fails its read and ends.
					input.close()
					output.close()
					break
				}
			} catch (ioex: IOException) {
				runCatching { input.close() }
				runCatching { output.close() }
				break
			}
		} while (true)
	}
}
