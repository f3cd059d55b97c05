/*
 * Part of the API server stand-in (see ApiServer): the sessions that /auth issues. A session id
 * (SID) names the session; the JWT, signed with HMAC-SHA256 under the server's key, ties it to the
 * device and carries its expiry. A later request counts as signed in only when both match. The key
 * is kept in the state folder, so sessions outlive a restart of the server.
 */
package apiserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class Sessions {
    static final long LIFETIME_SECONDS = 7 * 24 * 3600;

    static final class Session {
        final String id;
        final String deviceId;
        final String jwt;

        Session(String id, String deviceId, String jwt) {
            this.id = id;
            this.deviceId = deviceId;
            this.jwt = jwt;
        }
    }

    private final byte[] secret;

    Sessions(Path stateDir) throws IOException {
        Path keyFile = stateDir.resolve("session.key");
        if (Files.exists(keyFile)) {
            secret = Files.readAllBytes(keyFile);
        } else {
            secret = new byte[32];
            new SecureRandom().nextBytes(secret);
            Files.createDirectories(stateDir);
            Files.write(keyFile, secret);
        }
    }

    Session issue(String deviceId) throws GeneralSecurityException {
        String id = UUID.randomUUID().toString().replace("-", "");
        long now = System.currentTimeMillis() / 1000;
        JsonObject claims = new JsonObject();
        claims.addProperty("sid", id);
        claims.addProperty("did", deviceId);
        claims.addProperty("iat", now);
        claims.addProperty("exp", now + LIFETIME_SECONDS);
        Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
        String unsigned = encoder.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8))
                + "." + encoder.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8));
        return new Session(id, deviceId, unsigned + "." + encoder.encodeToString(mac(unsigned)));
    }

    /** The session the SID and JWT name, or null when either is missing, forged, expired or not this device's. */
    Session check(String sid, String jwt, String deviceId) throws GeneralSecurityException {
        if (sid == null || jwt == null || deviceId == null) {
            return null;
        }
        String[] parts = jwt.split("\\.");
        if (parts.length != 3) {
            return null;
        }
        byte[] expected = mac(parts[0] + "." + parts[1]);
        byte[] given;
        try {
            given = Base64.getUrlDecoder().decode(parts[2]);
        } catch (IllegalArgumentException e) {
            return null;
        }
        if (!MessageDigest.isEqual(expected, given)) {
            return null;
        }
        JsonObject claims = JsonParser.parseString(
                new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
        if (!sid.equals(claims.get("sid").getAsString()) || !deviceId.equals(claims.get("did").getAsString())
                || claims.get("exp").getAsLong() < System.currentTimeMillis() / 1000) {
            return null;
        }
        return new Session(sid, deviceId, jwt);
    }

    /** A seal over text that only this server can make: hex HMAC-SHA256 under its key. */
    String seal(String text) throws GeneralSecurityException {
        StringBuilder hex = new StringBuilder();
        for (byte b : mac(text)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /** True when token is "<body>:<seal of body>" or "<body>.<seal of body>" as issued here. */
    boolean sealed(String token, char separator) throws GeneralSecurityException {
        int at = token == null ? -1 : token.lastIndexOf(separator);
        return at > 0 && MessageDigest.isEqual(seal(token.substring(0, at)).getBytes(StandardCharsets.UTF_8),
                token.substring(at + 1).getBytes(StandardCharsets.UTF_8));
    }

    private byte[] mac(String text) throws GeneralSecurityException {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(secret, "HmacSHA256"));
        return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
    }
}
