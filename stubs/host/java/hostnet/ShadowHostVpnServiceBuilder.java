/*
 * Stand-in for VpnService.Builder's numeric-address overloads and establish() (a plain host
 * stand-in: Robolectric is the host here). addAddress, addRoute and addDnsServer given a String
 * parse it with libcore's InetAddress.parseNumericAddress, which the JVM's InetAddress lacks; this
 * shadow parses the literal with the JVM and hands it to the builder's InetAddress overload.
 * establish() asks the system's VPN service for a tun device, which this machine's host has not:
 * it hands out a plain local descriptor (/dev/null) instead, which the tunnel's native stand-in
 * (stubs/native/divider2.c) never reads. addAllowedApplication and addDisallowedApplication check
 * the package with the system's package service, which Robolectric does not register: the check
 * asks the app's package manager instead. The rest of the builder is Android's own.
 * src/test/resources/robolectric.properties registers it for every test and the start.
 */
package hostnet;

import android.content.pm.PackageManager;
import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.InetAddress;
import java.net.UnknownHostException;

@Implements(VpnService.Builder.class)
public class ShadowHostVpnServiceBuilder {
    @RealObject
    private VpnService.Builder realBuilder;

    @Implementation
    protected VpnService.Builder addAddress(String address, int prefixLength) {
        return realBuilder.addAddress(numeric(address), prefixLength);
    }

    @Implementation
    protected VpnService.Builder addRoute(String address, int prefixLength) {
        return realBuilder.addRoute(numeric(address), prefixLength);
    }

    @Implementation
    protected VpnService.Builder addDnsServer(String address) {
        return realBuilder.addDnsServer(numeric(address));
    }

    @Implementation
    protected ParcelFileDescriptor establish() throws FileNotFoundException {
        return ParcelFileDescriptor.open(new File("/dev/null"), ParcelFileDescriptor.MODE_READ_WRITE);
    }

    /** Android 15 asks the package service and drops its answer (null for a package that isn't installed). */
    @Implementation
    protected void verifyApp(String packageName) {
        try {
            RuntimeEnvironment.getApplication().getPackageManager().getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Dropped, as Android drops the service's null.
        }
    }

    /** A numeric IPv4 or IPv6 address, as parseNumericAddress takes it; anything else is refused. */
    private static InetAddress numeric(String address) {
        if (!address.matches("[0-9.]+|[0-9a-fA-F:.]*:[0-9a-fA-F:.]*")) {
            throw new IllegalArgumentException("Not a numeric address: " + address);
        }
        try {
            return InetAddress.getByName(address);
        } catch (UnknownHostException e) {
            throw new IllegalArgumentException("Not a numeric address: " + address, e);
        }
    }
}
