/*
 * Part of the API server stand-in (see ApiServer): the sessions that /auth issues. A session id
 * (SID) names the session; the JWT, signed with HMAC-SHA256 under a key made at server start, ties
 * it to the device and carries its expiry. A later request counts as signed in only when both
 * match.
 */
package apiserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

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

    private final byte[] secret = new byte[32];
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();

    Sessions() {
        new SecureRandom().nextBytes(secret);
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
        Session session = new Session(id, deviceId, unsigned + "." + encoder.encodeToString(mac(unsigned)));
        sessions.put(id, session);
        return session;
    }

    /** The session the SID and JWT name, or null when either is missing, forged, expired or not this device's. */
    Session check(String sid, String jwt, String deviceId) throws GeneralSecurityException {
        Session session = sid == null ? null : sessions.get(sid);
        if (session == null || jwt == null || !session.deviceId.equals(deviceId)) {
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
        if (!sid.equals(claims.get("sid").getAsString())
                || claims.get("exp").getAsLong() < System.currentTimeMillis() / 1000) {
            return null;
        }
        return session;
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
