/*
 * Runs Volley requests through shared OkHttp clients and turns the OkHttp responses back into
 * Volley HttpResponse objects. executeRequest sets up an optional NetworkTrace and does cleanup in
 * its finally block. doExecuteRequest can bind the request to a requested network type, picks a
 * client through getHttpClient, applies the request's timeout, copies headers and body, and
 * records status details on the trace. getHttpClient stores the request's uuid in
 * sniManager.noSniRequests, and executeRequest later passes the same uuid to
 * sniManager.onRequestFinished. The clients live in the companion object and are shared by every
 * request.
 */
package app.net.okhttp

import android.content.Context
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import app.net.DefaultSocketFactory
import app.net.Tls12SocketFactory
import app.net.base64EncodeIfInvalid
import app.net.headerValueFilter
import app.net.visibleAsciiFilter
import app.net.Ipv4SocketFactory
import app.net.Ipv6SocketFactory
import app.net.NoSniSslSocketFactory
import com.android.volley.Header
import com.android.volley.Request
import com.android.volley.toolbox.BaseHttpStack
import com.android.volley.toolbox.HttpResponse
import dns.ProxyLog
import dns.OkHttpDnsResolver
import dns.ProxyDnsUtils
import app.dns.HttpDnsChecker
import java.io.IOException
import java.net.InetAddress
import java.util.UUID
import java.util.concurrent.TimeUnit
import javax.net.ssl.X509TrustManager
import dnsproxy.FallbackDns
import trace.NetworkTrace
import app.network.NetworkType
import dnsproxy.ResolvedDns
import network.NetworkMonitor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.internal.platform.Platform
import listener.NetworkRequestListener
import request.NetworkTypeRequest

class OkHttpStack : BaseHttpStack() {

    @Throws(IOException::class, InterruptedException::class)
    override fun executeRequest(
        request: Request<*>,
        additionalHeaders: Map<String, String>
    ): HttpResponse {
        // The uuid links this request's no-SNI bookkeeping in getHttpClient to the
        // onRequestFinished call in the finally block.
        val uuid = UUID.randomUUID().toString()
        val host = Uri.parse(request.url).host

        // Tracing needs a parsed host and a NetworkRequestListener request. shouldTrace is told
        // whether the host bypasses the proxy.
        val shouldTrace =
            host != null && request is NetworkRequestListener &&
                    request.shouldTrace(!ProxyDnsUtils.shouldUseProxy(host))
        val trace = if (shouldTrace) {
            val t = NetworkTrace(host)
            var hostIp = ""
            try {
                // This is a blocking lookup done only for the trace. If it fails or gives no
                // address, hostIp stays an empty string and the request still goes ahead.
                val address = InetAddress.getByName(host).hostAddress
                if (address != null) {
                    hostIp = address
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            t.hostIp = hostIp
            t
        } else {
            null
        }

        return try {
            doExecuteRequest(request, host, uuid, additionalHeaders, trace)
        } catch (e: Throwable) {
            // Every failure is reported with the host, which may be null, and then rethrown
            // unchanged.
            ProxyDnsUtils.reportException(host, e)
            throw e
        } finally {
            // The finally block runs after both success and failure. A trace that was created is
            // handed back even when the request threw.
            HttpDnsChecker.sniManager?.onRequestFinished(host, uuid)

            // Callbacks registered for a non-default network are removed after each such request,
            // so the next one registers again if needed.
            if (request is NetworkTypeRequest && request.networkType != NetworkType.DEFAULT) {
                NetworkMonitor.unregisterAll(HttpDnsChecker.context)
            }

            if (request is NetworkRequestListener && trace != null) {
                request.onTraceFinished(trace)
            }
        }
    }

    @Throws(IOException::class, InterruptedException::class)
    private fun doExecuteRequest(
        request: Request<*>,
        host: String?,
        uuid: String,
        additionalHeaders: Map<String, String>,
        trace: NetworkTrace?
    ): HttpResponse {
        val timeoutMs = request.timeoutMs
        val networkType =
            if (request is NetworkTypeRequest) request.networkType else NetworkType.DEFAULT

        // Binding is needed only when the request implements NetworkTypeRequest with a non-default
        // type, and only when NetworkMonitor has no network yet for that type.
        if (networkType != NetworkType.DEFAULT) {
            val context = HttpDnsChecker.context
            if (NetworkMonitor.getNetwork(networkType) == null) {
                val connectivityManager =
                    context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val callback = NetworkMonitor.getNetworkCallback(networkType)
                try {
                    // ConnectivityManager throws IllegalArgumentException for a callback that is
                    // not registered, so that case is ignored before registering again.
                    connectivityManager.unregisterNetworkCallback(callback)
                } catch (ignored: IllegalArgumentException) {
                }

                val networkRequest = NetworkMonitor.getNetworkRequest(networkType)
                connectivityManager.requestNetwork(
                    networkRequest,
                    NetworkMonitor.getNetworkCallback(networkType)
                )

                // Poll until the requested network is available or the request timeout runs out.
                var eclipse = 0L
                // Each 300 ms sleep is added to eclipse. For example, with timeoutMs 2500 the loop
                // sleeps at most 9 times, which is about 2700 ms.
                while (eclipse < timeoutMs &&
                    NetworkMonitor.getNetwork(networkType) == null
                ) {
                    Thread.sleep(300L)
                    eclipse += 300L
                }

                if (eclipse >= timeoutMs && NetworkMonitor.getNetwork(networkType) == null) {
                    throw IOException(
                        "request need bind network, but get network(" +
                                "$networkType) failed: ${request.url}"
                    )
                }
            }
        }

        if (networkType != NetworkType.DEFAULT) {
            ProxyLog.logger?.info("OkHttpStack", "${request.url} bind to network $networkType")
        }
        val client = getHttpClient(request.url, host, uuid, networkType)
        // A client already set to 5000 ms on all three timeouts is reused as it is. Any other
        // timeoutMs builds a derived client with newBuilder, which shares the base client's pool
        // and dispatcher.
        val httpClient = if (timeoutMs != client.connectTimeoutMillis ||
            timeoutMs != client.readTimeoutMillis ||
            timeoutMs != client.writeTimeoutMillis
        ) {
            client.newBuilder()
                .connectTimeout(timeoutMs.toLong(), TimeUnit.MILLISECONDS)
                .readTimeout(timeoutMs.toLong(), TimeUnit.MILLISECONDS)
                .writeTimeout(timeoutMs.toLong(), TimeUnit.MILLISECONDS)
                .build()
        } else {
            client
        }

        val okRequest = okhttp3.Request.Builder().let {
            it.url(request.url)
            // The network type is stored as a tag under the Any class key, where it can be read
            // back from the OkHttp request.
            it.tag(Any::class.java, networkType)

            // The request's own headers are added first and additionalHeaders after them. Keys and
            // values go through base64EncodeIfInvalid with different filters. addHeader appends,
            // so a key present in both maps is sent twice.
            for ((key, value) in request.headers) {
                if (key != null && value != null) {
                    val key = key.base64EncodeIfInvalid(visibleAsciiFilter)
                    val value = value.base64EncodeIfInvalid(headerValueFilter)
                    it.addHeader(key, value)
                }
            }

            for ((key, value) in additionalHeaders) {
                if (key != null && value != null) {
                    val key = key.base64EncodeIfInvalid(visibleAsciiFilter)
                    val value = value.base64EncodeIfInvalid(headerValueFilter)
                    it.addHeader(key, value)
                }
            }

            val method = request.method
            when (method) {
                Request.Method.GET -> it.get()
                Request.Method.POST -> {
                    // POST, PUT and PATCH require a non-null body, and the `!!` throws
                    // NullPointerException if there is none.
                    val body = request.body!!
                    val mediaType = request.bodyContentType.toMediaType()
                    val requestBody =
                        body.toRequestBody(mediaType, 0, body.size)
                    it.post(requestBody)
                }
                Request.Method.PUT -> {
                    val body = request.body!!
                    val mediaType = request.bodyContentType.toMediaType()
                    val requestBody =
                        body.toRequestBody(mediaType, 0, body.size)
                    it.put(requestBody)
                }
                Request.Method.DELETE -> it.delete()
                Request.Method.HEAD -> it.head()
                Request.Method.OPTIONS -> it.method("OPTIONS", null)
                Request.Method.TRACE -> it.method("TRACE", null)
                Request.Method.PATCH -> {
                    val body = request.body!!
                    val mediaType = request.bodyContentType.toMediaType()
                    val requestBody =
                        body.toRequestBody(mediaType, 0, body.size)
                    it.patch(requestBody)
                }
                // When the body is null, no method is set, and OkHttp's builder keeps its default
                // of GET.
                Request.Method.DEPRECATED_GET_OR_POST -> {
                    val body = request.body
                    if (body != null) {
                        val mediaType = request.bodyContentType.toMediaType()
                        val requestBody =
                            body.toRequestBody(mediaType, 0, body.size)
                        it.post(requestBody)
                    }
                }
                else -> throw IllegalStateException("Unknown method type.")
            }

            it.build()
        }

        // runCatching catches failures from the call and also from reading the body. These become
        // ErrorResult and are rethrown after trace.success is set.
        val result = runCatching {
            val response = httpClient.newCall(okRequest).execute()
            val statusCode = response.code
            if (trace != null) {
                // Proxied hosts record only the proxy status and message. Other hosts record the
                // IP from ProxyDnsUtils.resolveHost, with an empty string when a FallbackDns has
                // no ip.
                if (ProxyDnsUtils.shouldUseProxy(host)) {
                    trace.proxyCode = statusCode
                    if (!TextUtils.isEmpty(response.message)) {
                        trace.proxyMessage = response.message
                    }
                } else {
                    trace.resolvedIp = when (val dnsEntries = ProxyDnsUtils.resolveHost(host)) {
                        is FallbackDns -> dnsEntries.ip ?: ""
                        is ResolvedDns -> dnsEntries.ip
                    }
                    trace.resolvedCode = statusCode
                    if (!TextUtils.isEmpty(response.message)) {
                        trace.resolvedMessage = response.message
                    }
                }
            }
            val headers: MutableList<Header> = mutableListOf()
            // OkHttp headers iterate as name/value pairs, so repeated names stay as separate
            // Header entries in order.
            for ((key, value) in response.headers) {
                headers.add(Header(key, value))
            }
            // use closes the body after it is read fully into memory. A response without a body
            // gives a null body.
            val body = response.body?.use { it.bytes() }
            HttpResponse(
                statusCode,
                headers,
                body
            )
        }.fold(
            onSuccess = { SuccessResult(it) },
            onFailure = { ErrorResult(it) }
        )

        return when (result) {
            is SuccessResult -> {
                if (trace != null) {
                    trace.success = true
                }
                result.response
            }
            is ErrorResult -> {
                if (trace != null) {
                    trace.success = false
                }
                throw result.throwable
            }
        }
    }

    private fun getHttpClient(
        url: String,
        host: String?,
        uuid: String,
        networkType: NetworkType
    ): OkHttpClient {
        // The no-SNI path is used only on Q or later, and only when sniManager exists and the host
        // is listed in sniHosts and does not use the proxy.
        if (isQOrLater) {
            val dnsResolver = HttpDnsChecker.sniManager
            if (dnsResolver != null) {
                val sniHosts = dnsResolver.sniHosts
                // Listed domain hosts are sent without SNI; the request is remembered by its uuid.
                if (host != null && !ProxyDnsUtils.shouldUseProxy(host) && host in sniHosts) {
                    // The host goes into noSniHosts and the uuid into noSniRequests before the
                    // client is chosen. This lets onRequestFinished later match the request by its
                    // uuid.
                    dnsResolver.noSniHosts.add(host)
                    dnsResolver.noSniRequests[uuid] = host
                    ProxyLog.logger?.info("OkHttpStack", "use no sni for: $url")
                    return when (networkType) {
                        // On Q or later sniClientLazy is non-null, so the derived IPv4 and IPv6
                        // lazies are non-null as well.
                        NetworkType.IPV6 -> ipv6ClientLazy.value!!
                        NetworkType.IPV4 -> ipv4ClientLazy.value!!
                        else -> sniClientLazy.value!!
                    }
                }
            }
        }
        // For normal requests, IPV6 uses dohClient and IPV4 uses fallbackClient. Each is
        // defaultClient with only the socket factory swapped. All other types use defaultClient.
        return when (networkType) {
            NetworkType.IPV6 -> dohClient
            NetworkType.IPV4 -> fallbackClient
            else -> defaultClient
        }
    }

    /**
     * The sealed Result lets the when in doExecuteRequest cover success and failure without an
     * else branch.
     */
    sealed class Result
    class SuccessResult(val response: HttpResponse) : Result()
    class ErrorResult(val throwable: Throwable) : Result()

    companion object {

        val isQOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
        val trustManager: X509TrustManager = Platform.get().platformTrustManager()
        /**
         * Every timeout here is 5000 ms, and doExecuteRequest compares request timeouts against
         * these values to decide whether to reuse the client.
         */
        val defaultClient: OkHttpClient = run {
            val socketFactory = Tls12SocketFactory.instance
            OkHttpClient.Builder()
                .connectTimeout(5000L, TimeUnit.MILLISECONDS)
                .readTimeout(5000L, TimeUnit.MILLISECONDS)
                .writeTimeout(5000L, TimeUnit.MILLISECONDS)
                .sslSocketFactory(socketFactory, trustManager)
                .socketFactory(DefaultSocketFactory.instance)
                .dns(OkHttpDnsResolver.dns)
                .build()
        }
        /**
         * newBuilder keeps defaultClient's TLS factory, trust manager, DNS and timeouts. It
         * replaces only the socket factory, and both clients share one connection pool.
         */
        val fallbackClient: OkHttpClient = defaultClient.newBuilder()
            .socketFactory(Ipv4SocketFactory.instance)
            .build()
        val dohClient: OkHttpClient = defaultClient.newBuilder()
            .socketFactory(Ipv6SocketFactory.instance)
            .build()

        // Client whose TLS handshakes omit SNI; only available on Android Q and later.
        val sniClientLazy = lazy {
            if (isQOrLater) {
                // Unlike defaultClient, this client sets no socketFactory, so it uses OkHttp's
                // default socket factory.
                OkHttpClient.Builder()
                    .connectTimeout(5000L, TimeUnit.MILLISECONDS)
                    .readTimeout(5000L, TimeUnit.MILLISECONDS)
                    .writeTimeout(5000L, TimeUnit.MILLISECONDS)
                    .sslSocketFactory(NoSniSslSocketFactory.instance, trustManager)
                    .dns(OkHttpDnsResolver.dns)
                    .build()
            } else {
                null
            }
        }
        val ipv4ClientLazy = lazy {
            // This is null whenever sniClientLazy is null, which happens before Q. Kotlin's lazy
            // is synchronized by default, so only one instance is built.
            sniClientLazy.value?.newBuilder()?.socketFactory(
                Ipv4SocketFactory.instance
            )?.build()
        }
        val ipv6ClientLazy = lazy {
            sniClientLazy.value?.newBuilder()?.socketFactory(
                Ipv6SocketFactory.instance
            )?.build()
        }
    }
}
