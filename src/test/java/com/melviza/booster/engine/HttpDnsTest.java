package com.melviza.booster.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.melviza.booster.boostui.Returning;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import apiserver.ApiServer;
import app.dns.HttpDnsChecker;
import app.proxy.ProxyConfig;
import dns.OkHttpDnsResolver;
import dns.ProxyDnsUtils;
import dnsproxy.DnsResult;
import dnsproxy.FallbackDns;
import dnsproxy.ResolvedDns;

/**
 * The app's own names resolve through its http-dns servers, and the local proxy the WebViews use
 * tunnels to the resolved address.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpDnsTest {
    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        // A fresh server per test, stopped in the matching @After so no port stays open between
        // tests.
        server = ApiServer.startDefault();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void apiHostResolvesThroughHttpDnsAndTheLocalProxy() throws Exception {
        // The app's start has set the http-dns servers and the local proxy up.
        DnsResult api = ProxyDnsUtils.INSTANCE.resolveHost("mobile.api.example");
        // The result's text is the failure message, so a failing run shows what kind of result
        // came back instead.
        assertTrue(String.valueOf(api), api instanceof ResolvedDns);
        assertEquals("127.0.0.1", api.getIp());
        assertEquals(Collections.singletonList(InetAddress.getByName("127.0.0.1")),
                new OkHttpDnsResolver().lookup("mobile.api.example"));
        // Names the http-dns config does not hold are never sent to its servers.
        assertTrue(ProxyDnsUtils.INSTANCE.resolveHost("other.example") instanceof FallbackDns);
        // Although http-dns resolves the API host, shouldUseProxy still reports false for it.
        assertFalse(ProxyDnsUtils.INSTANCE.shouldUseProxy("mobile.api.example"));

        ProxyConfig local = HttpDnsChecker.proxyConfigs.get(0);
        // await's result is ignored; the assertNotNull after it fails the test if the proxy never
        // comes up.
        Returning.await(() -> local.getProxy() != null);
        assertNotNull(local.getProxy());
        assertEquals(Proxy.Type.HTTP, local.getProxy().type());
        try (Socket socket = new Socket()) {
            socket.connect(local.getProxy().address(), 5000);
            socket.setSoTimeout(5000);
            OutputStream out = socket.getOutputStream();
            // A CONNECT request asks the proxy to open a tunnel; it must answer with a 200 status
            // line and then an empty line, after which the socket carries raw bytes to the target.
            out.write("CONNECT mobile.api.example:443 HTTP/1.1\r\nHost: mobile.api.example\r\n\r\n"
                    .getBytes(StandardCharsets.UTF_8));
            out.flush();
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            assertEquals("HTTP/1.1 200 OK", in.readLine());
            assertEquals("", in.readLine());
            InetSocketAddress address = (InetSocketAddress) local.getProxy().address();
            // TLS is layered over the tunnelled socket with autoClose false, naming
            // mobile.api.example so the server name and certificate check use the API host; the
            // port argument opens no new connection.
            SSLSocket tls = (SSLSocket) ((SSLSocketFactory) SSLSocketFactory.getDefault())
                    .createSocket(socket, "mobile.api.example", address.getPort(), false);
            // A valid session shows the tunnel reached an endpoint whose certificate the default
            // trust settings accept for that name.
            tls.startHandshake();
            assertTrue(tls.getSession().isValid());
        }
    }
}
