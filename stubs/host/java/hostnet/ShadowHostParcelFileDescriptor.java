/*
 * Stand-in for ParcelFileDescriptor.fromDatagramSocket and fromSocket (a plain host stand-in:
 * Robolectric is the host here). On a device they read the socket's descriptor through
 * DatagramSocket.getFileDescriptor$ and Socket.getFileDescriptor$, which only Android's java.net
 * has. This shadow hands out the JVM socket's own descriptor in a ParcelFileDescriptor whose getFd
 * answers its number; closing it leaves the socket open, as closing the device's duplicate does.
 * Everything else stays Robolectric's ShadowParcelFileDescriptor. src/test/resources/robolectric.properties
 * registers it for every test and the start.
 */
package hostnet;

import android.os.ParcelFileDescriptor;
import android.util.CloseGuard;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowParcelFileDescriptor;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileDescriptor;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.DatagramSocket;
import java.net.Socket;
import java.net.SocketImpl;

@Implements(ParcelFileDescriptor.class)
public class ShadowHostParcelFileDescriptor extends ShadowParcelFileDescriptor {
    @RealObject
    private ParcelFileDescriptor realPfd;
    /** Set when this descriptor is a socket's own. */
    private boolean socketDescriptor;
    private boolean closed;

    @Implementation
    protected static ParcelFileDescriptor fromDatagramSocket(DatagramSocket socket) {
        // The JDK's DatagramSocket delegates to a channel adaptor, which holds the channel and its descriptor.
        Object adaptor = field(DatagramSocket.class, socket, "delegate");
        Object channel = field(adaptor.getClass(), adaptor, "dc");
        return wrap((FileDescriptor) field(channel.getClass(), channel, "fd"));
    }

    @Implementation
    protected static ParcelFileDescriptor fromSocket(Socket socket) {
        try {
            Method getImpl = Socket.class.getDeclaredMethod("getImpl");
            getImpl.setAccessible(true);
            Method getFileDescriptor = SocketImpl.class.getDeclaredMethod("getFileDescriptor");
            getFileDescriptor.setAccessible(true);
            return wrap((FileDescriptor) getFileDescriptor.invoke(getImpl.invoke(socket)));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("the JVM needs --add-opens java.base/java.net=ALL-UNNAMED", e);
        }
    }

    @Implementation
    @Override
    protected int getFd() {
        if (!socketDescriptor) {
            return super.getFd();
        }
        if (closed) {
            throw new IllegalStateException("Already closed");
        }
        return (Integer) field(FileDescriptor.class, realPfd.getFileDescriptor(), "fd");
    }

    @Implementation
    @Override
    protected void close() throws IOException {
        if (!socketDescriptor) {
            super.close();
            return;
        }
        // The socket stays open, and its owner closes it; the descriptor counts as closed, also to its finalizer.
        ReflectionHelpers.setField(realPfd, "mClosed", true);
        ((CloseGuard) ReflectionHelpers.getField(realPfd, "mGuard")).close();
        closed = true;
    }

    private static ParcelFileDescriptor wrap(FileDescriptor fd) {
        if (fd == null || !fd.valid()) {
            return null;
        }
        ParcelFileDescriptor pfd = new ParcelFileDescriptor(fd);
        ((ShadowHostParcelFileDescriptor) Shadow.extract(pfd)).socketDescriptor = true;
        return pfd;
    }

    private static Object field(Class<?> type, Object owner, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("the JVM needs --add-opens java.base/" + type.getPackageName() + "=ALL-UNNAMED", e);
        }
    }
}
