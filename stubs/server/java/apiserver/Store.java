/*
 * Part of the API server stand-in (see ApiServer): what the server keeps. Users (one a device),
 * orders, and the records the app sends (feedback tickets, error codes, reports, push tokens),
 * each kind also appended as JSON lines to <state dir>/<kind>.jsonl; uploaded files go to
 * <state dir>/uploads.
 */
package apiserver;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

final class Store {
    static final class User {
        final long userId;
        final String deviceId;
        String uuid = "";
        long invitedBy;

        User(long userId, String deviceId) {
            this.userId = userId;
            this.deviceId = deviceId;
        }

        /** The user as the app's UserInfo reads it; no user here ever holds a paid plan or a trial. */
        JsonObject toJson(boolean inviter) {
            JsonObject json = new JsonObject();
            json.addProperty("user_id", userId);
            json.addProperty("uuid", uuid);
            json.addProperty("expire_time", 0);
            json.addProperty("redeem_remain_time", 0);
            json.addProperty("has_subscribed", false);
            json.addProperty("cancel_renewal", false);
            json.addProperty("sub_paused", false);
            json.addProperty("subscription_state", 0);
            json.addProperty("pay_type", 0);
            // 0 none, 1 inviter, 2 invitee, 3 both.
            json.addProperty("fission_user_type", (inviter ? 1 : 0) + (invitedBy != 0 ? 2 : 0));
            json.addProperty("can_claim_trial", false);
            json.addProperty("revoked", false);
            return json;
        }
    }

    private final Path stateDir;
    private final AtomicLong nextUserId = new AtomicLong(100001);
    private final Map<String, User> users = new ConcurrentHashMap<>();
    private final Map<String, List<JsonObject>> records = new ConcurrentHashMap<>();
    final Map<String, JsonObject> orders = new ConcurrentHashMap<>();

    Store(Path stateDir) throws IOException {
        this.stateDir = stateDir;
        Files.createDirectories(stateDir.resolve("uploads"));
    }

    User user(String deviceId) {
        return users.computeIfAbsent(deviceId, id -> new User(nextUserId.getAndIncrement(), id));
    }

    /** The user as the app reads it, knowing whether anyone accepted this user's invitation. */
    JsonObject userInfo(User user) {
        for (User other : users.values()) {
            if (other.invitedBy == user.userId) {
                return user.toJson(true);
            }
        }
        return user.toJson(false);
    }

    User userById(long userId) {
        for (User user : users.values()) {
            if (user.userId == userId) {
                return user;
            }
        }
        return null;
    }

    /** Keeps a record of the given kind and appends it to that kind's file. */
    synchronized JsonObject record(String kind, JsonObject record) {
        record.addProperty("received_at", System.currentTimeMillis());
        records.computeIfAbsent(kind, k -> new ArrayList<>()).add(record);
        try {
            Files.write(stateDir.resolve(kind + ".jsonl"), (record + "\n").getBytes(StandardCharsets.UTF_8),
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return record;
    }

    synchronized List<JsonObject> records(String kind) {
        return new ArrayList<>(records.getOrDefault(kind, List.of()));
    }

    /** Saves an uploaded file under a fresh name and returns that name. */
    String saveUpload(String name, byte[] data) throws IOException {
        String stored = UUID.randomUUID() + "-" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        Files.write(stateDir.resolve("uploads").resolve(stored), data);
        return stored;
    }

    /** The bytes of a file stored under that name, or null when none is. */
    byte[] upload(String stored) throws IOException {
        Path uploads = stateDir.resolve("uploads");
        Path file = uploads.resolve(stored).normalize();
        return file.getParent().equals(uploads) && Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
    }
}
