/*
 * Stand-in for the socket calls of android.system.Os (a plain host stand-in: Robolectric is the
 * host here, and its android.system.Os reaches libcore's native Linux, which it leaves empty, so
 * Os.socket answers null). This shadow does the calls' work over this machine's sockets with the
 * JDK's channels: socket opens a datagram channel and hands out the channel's own descriptor, and
 * close, sendto, recvfrom and poll act on that channel. The JVM opens no ICMP datagram sockets:
 * socket refuses them with EPROTONOSUPPORT. Other domains (the local sockets of android.net) and
 * descriptors this shadow did not open go on to Robolectric's Os as before; sysconf and lseek stay
 * with Robolectric's ShadowOs, which this shadow replaces. src/test/resources/robolectric.properties registers it for every
 * test and the start.
 */
package hostnet;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.system.ErrnoException;
import android.system.Os;
import android.system.OsConstants;
import android.system.StructPollfd;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowOs;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

import java.io.FileDescriptor;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ProtocolFamily;
import java.net.StandardProtocolFamily;
import java.nio.ByteBuffer;
import java.nio.channels.DatagramChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@Implements(Os.class)
public class ShadowHostOs {
    /** The channels behind the descriptors socket handed out. */
    private static final Map<FileDescriptor, DatagramChannel> CHANNELS = new ConcurrentHashMap<>();

    @Implementation
    protected static long sysconf(int name) {
        return ReflectionHelpers.callStaticMethod(ShadowOs.class, "sysconf", ClassParameter.from(int.class, name));
    }

    @Implementation
    protected static long lseek(FileDescriptor fd, long offset, int whence) {
        return ReflectionHelpers.callStaticMethod(ShadowOs.class, "lseek", ClassParameter.from(FileDescriptor.class, fd),
                ClassParameter.from(long.class, offset), ClassParameter.from(int.class, whence));
    }

    @Implementation
    protected static FileDescriptor socket(int domain, int type, int protocol) throws ErrnoException {
        ProtocolFamily family = domain == OsConstants.AF_INET ? StandardProtocolFamily.INET
                : domain == OsConstants.AF_INET6 ? StandardProtocolFamily.INET6 : null;
        if (family == null) {
            return reflector(OsReflector.class).socket(domain, type, protocol);
        }
        if ((type & 0xf) != OsConstants.SOCK_DGRAM || (protocol != 0 && protocol != OsConstants.IPPROTO_UDP)) {
            throw new ErrnoException("socket", OsConstants.EPROTONOSUPPORT);
        }
        try {
            DatagramChannel channel = DatagramChannel.open(family);
            channel.configureBlocking((type & OsConstants.O_NONBLOCK) == 0);
            Field field = channel.getClass().getDeclaredField("fd");
            field.setAccessible(true);
            FileDescriptor fd = (FileDescriptor) field.get(channel);
            CHANNELS.put(fd, channel);
            return fd;
        } catch (IOException e) {
            throw new ErrnoException("socket", OsConstants.EMFILE, e);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("the JVM needs --add-opens java.base/sun.nio.ch=ALL-UNNAMED", e);
        }
    }

    @Implementation
    protected static void close(FileDescriptor fd) throws ErrnoException {
        DatagramChannel channel = CHANNELS.remove(fd);
        if (channel == null) {
            reflector(OsReflector.class).close(fd);
            return;
        }
        try {
            channel.close();
        } catch (IOException e) {
            throw new ErrnoException("close", OsConstants.EIO, e);
        }
    }

    @Implementation
    protected static int sendto(FileDescriptor fd, byte[] bytes, int byteOffset, int byteCount, int flags,
            InetAddress inetAddress, int port) throws ErrnoException {
        try {
            int sent = channel(fd, "sendto").send(ByteBuffer.wrap(bytes, byteOffset, byteCount),
                    new InetSocketAddress(inetAddress, port));
            if (sent == 0 && byteCount > 0) {
                throw new ErrnoException("sendto", OsConstants.EAGAIN);
            }
            return sent;
        } catch (IOException e) {
            throw new ErrnoException("sendto", OsConstants.EIO, e);
        }
    }

    @Implementation
    protected static int recvfrom(FileDescriptor fd, byte[] bytes, int byteOffset, int byteCount, int flags,
            InetSocketAddress srcAddress) throws ErrnoException {
        DatagramChannel channel = channel(fd, "recvfrom");
        ByteBuffer buffer = ByteBuffer.wrap(bytes, byteOffset, byteCount);
        try {
            if (channel.receive(buffer) == null) {
                throw new ErrnoException("recvfrom", OsConstants.EAGAIN);
            }
            return buffer.position() - byteOffset;
        } catch (IOException e) {
            throw new ErrnoException("recvfrom", OsConstants.EIO, e);
        }
    }

    /** Waits for the descriptors' channels as poll(2) does: POLLIN and POLLOUT, a negative timeout waits for ever. */
    @Implementation
    protected static int poll(StructPollfd[] fds, int timeoutMs) throws ErrnoException {
        try (Selector selector = Selector.open()) {
            for (StructPollfd pollfd : fds) {
                pollfd.revents = 0;
                int ops = ((pollfd.events & OsConstants.POLLIN) != 0 ? SelectionKey.OP_READ : 0)
                        | ((pollfd.events & OsConstants.POLLOUT) != 0 ? SelectionKey.OP_WRITE : 0);
                channel(pollfd.fd, "poll").register(selector, ops, pollfd);
            }
            int ready = timeoutMs == 0 ? selector.selectNow() : selector.select(Math.max(timeoutMs, 0));
            for (SelectionKey key : selector.selectedKeys()) {
                StructPollfd pollfd = (StructPollfd) key.attachment();
                pollfd.revents = (short) ((key.isReadable() ? OsConstants.POLLIN : 0)
                        | (key.isWritable() ? OsConstants.POLLOUT : 0));
            }
            return ready;
        } catch (IOException e) {
            throw new ErrnoException("poll", OsConstants.EIO, e);
        }
    }

    private static DatagramChannel channel(FileDescriptor fd, String call) throws ErrnoException {
        DatagramChannel channel = fd == null ? null : CHANNELS.get(fd);
        if (channel == null) {
            throw new ErrnoException(call, OsConstants.EBADF);
        }
        return channel;
    }

    @ForType(Os.class)
    private interface OsReflector {
        @Static
        @Direct
        FileDescriptor socket(int domain, int type, int protocol) throws ErrnoException;

        @Static
        @Direct
        void close(FileDescriptor fd) throws ErrnoException;
    }
}
