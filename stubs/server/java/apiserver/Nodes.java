/*
 * Part of the API server stand-in (see ApiServer): the acceleration node that /acc points the app
 * at. A real node is a proxy server that carries the game's traffic; this one is a plain stand-in
 * that takes the main link the app opens to it (LinkChannel): it checks the login against the node
 * code /acc issued, answers with a node session, and echoes keep-alives until the app logs out. Its
 * packets are the app's: a version byte, a 4-byte command, a 4-byte length, then the body, sealed
 * with AES-GCM under the node's "ip:port" (version 2).
 */
package apiserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class Nodes {
    static final int CMD_LOGIN = 1;
    static final int CMD_LOGIN_RESPONSE = 2;
    static final int CMD_LOGOUT = 3;
    static final int CMD_KEEPALIVE = 4;
    /** The node's answer to a login whose code this server didn't issue (LinkChannel reads it as a login error). */
    static final int ERROR_BAD_LOGIN = 4;

    private final Sessions sessions;
    private final ServerSocket socket;
    private final String address;
    private final AtomicLong nextSession = new AtomicLong(Math.abs(new SecureRandom().nextInt()) + 1L);

    Nodes(InetSocketAddress bind, Sessions sessions) throws IOException {
        this.sessions = sessions;
        socket = new ServerSocket();
        socket.setReuseAddress(true);
        socket.bind(bind);
        address = bind.getAddress().getHostAddress() + ":" + bind.getPort();
        Thread accept = new Thread(this::acceptLoop, "api-server-node");
        accept.setDaemon(true);
        accept.start();
    }

    void close() {
        try {
            socket.close();
        } catch (IOException e) {
            System.err.println("node: " + e);
        }
    }

    private void acceptLoop() {
        while (!socket.isClosed()) {
            try {
                Socket link = socket.accept();
                Thread thread = new Thread(() -> serve(link), "api-server-node-link");
                thread.setDaemon(true);
                thread.start();
            } catch (IOException e) {
                if (!socket.isClosed()) {
                    System.err.println("node: " + e);
                }
            }
        }
    }

    /** One main link: a login, then keep-alives, until the app logs out or closes the link. */
    private void serve(Socket link) {
        try (Socket s = link) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            DataOutputStream out = new DataOutputStream(s.getOutputStream());
            while (true) {
                int version = in.readUnsignedByte();
                int command = in.readInt();
                byte[] body = new byte[in.readInt()];
                in.readFully(body);
                String text = version == 2 ? new String(open(body), StandardCharsets.UTF_8) : null;
                if (text == null) {
                    return;
                }
                if (command == CMD_LOGIN) {
                    send(out, CMD_LOGIN_RESPONSE, login(JsonParser.parseString(text).getAsJsonObject()).toString());
                } else if (command == CMD_KEEPALIVE) {
                    send(out, CMD_KEEPALIVE, text);
                } else {
                    return;
                }
            }
        } catch (EOFException e) {
            // the app closed its main link
        } catch (IOException | GeneralSecurityException | RuntimeException e) {
            System.err.println("node link: " + e);
        }
    }

    /** A node session for a login whose code /acc issued for this user and game; an error otherwise. */
    JsonObject login(JsonObject request) throws GeneralSecurityException {
        String user = request.has("username") ? request.get("username").getAsString() : "";
        String gid = request.has("game_id") ? request.get("game_id").getAsString() : "";
        String code = request.has("password") ? request.get("password").getAsString() : "";
        JsonObject answer = new JsonObject();
        if (!Routes.nodeCodeValid(sessions, code, user, gid)) {
            answer.addProperty("result", -1);
            answer.addProperty("error_code", ERROR_BAD_LOGIN);
            return answer;
        }
        answer.addProperty("result", 0);
        answer.addProperty("error_code", 0);
        answer.addProperty("session_id", request.has("session_id") ? request.get("session_id").getAsLong() : nextSession.getAndIncrement());
        // The stand-in carries no traffic: it names no tunnel cipher of its own and keeps what the app asked for.
        answer.addProperty("encrypt_method", "");
        answer.addProperty("dual_channel_on", request.has("dual_channel_on") ? request.get("dual_channel_on").getAsInt() : 0);
        answer.addProperty("tcpip_over_udp", 0);
        answer.addProperty("mtu", request.has("mtu") ? request.get("mtu").getAsInt() : 0);
        return answer;
    }

    private void send(DataOutputStream out, int command, String body) throws IOException, GeneralSecurityException {
        byte[] sealed = seal(body.getBytes(StandardCharsets.UTF_8));
        out.writeByte(2);
        out.writeInt(command);
        out.writeInt(sealed.length);
        out.write(sealed);
        out.flush();
    }

    /** The app's key rule for node packets: a key shorter than 16 characters is replaced by its MD5. */
    private SecretKeySpec key() throws GeneralSecurityException {
        byte[] text = address.getBytes(StandardCharsets.UTF_8);
        byte[] key = new byte[16];
        if (address.length() < 16) {
            key = MessageDigest.getInstance("MD5").digest(text);
        } else {
            System.arraycopy(text, 0, key, 0, 16);
        }
        return new SecretKeySpec(key, "AES");
    }

    /** Body layout: the iv length (one byte), the iv, then the AES-GCM cipher text with its 16-byte tag. */
    private byte[] open(byte[] body) throws GeneralSecurityException {
        ByteBuffer buffer = ByteBuffer.wrap(body);
        byte[] iv = new byte[buffer.get() & 0xff];
        buffer.get(iv);
        byte[] cipherText = new byte[buffer.remaining()];
        buffer.get(cipherText);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, key(), new GCMParameterSpec(128, iv));
        return cipher.doFinal(cipherText);
    }

    private byte[] seal(byte[] plain) throws GeneralSecurityException {
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, key(), new GCMParameterSpec(128, iv));
        byte[] cipherText = cipher.doFinal(plain);
        return ByteBuffer.allocate(1 + iv.length + cipherText.length).put((byte) iv.length).put(iv).put(cipherText).array();
    }
}
