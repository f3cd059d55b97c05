/*
 * Provides the groundwork for UDP latency probes: a lazily created DatagramSocket, a probe payload
 * format and a table of send times keyed by sequence number. Each probe is an optional UTF-8
 * prefix followed by a 4-byte big-endian key. generateContent builds that payload, getKey reads
 * the key back, and getSendTime returns when that key was issued by getNextSendTimeKey, so a reply
 * can be matched to its send time. Subclasses supply the read and write threads and stop.
 * initDataLength must run for a task before generateContent or getDataLength is used with it.
 */
package com.sybetro.task;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;

import com.sybetro.model.Acc;

import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public abstract class BaseSpeedTestTask {
    private static final int BYTE_LENGTH = 4;
    private DatagramSocket mSocket;
    /**
     * Read by isRunning under the instance lock and cleared by release; volatile makes writes from
     * one thread visible to others without the lock.
     */
    protected volatile boolean mIsRunning = false;
    /**
     * Maps each sequence key to its elapsedRealtime at send; keys are dense from 0 because each
     * new key is the map's current size.
     */
    private final Map<Integer, Long> mSendTimes = new HashMap<>();
    /**
     * Payload length per task, keyed by Task.equals, which ignores packagePrefix; tasks differing
     * only in prefix share one entry, and the last one written wins.
     */
    private final Map<Task, Integer> mTaskDataLengthMap = new HashMap<>();

    public interface OnSpeedTestListener {
        void onFailed(Throwable th);

        void onProgress(int i);

        void onResult(List<Result> list);
    }

    public abstract void startReadThread(Task task);

    public abstract void startWriteThread();

    public abstract void stop();

    /**
     * Configures the shared socket from getSocket rather than a new one; a timeout of 0 or less
     * leaves the socket's current timeout in place.
     */
    public DatagramSocket initSocket(int timeout, int sendSize, int receiveSize) throws SocketException {
        DatagramSocket socket = getSocket();
        if (socket == null) {
            return null;
        }
        if (timeout > 0) {
            socket.setSoTimeout(timeout);
        }
        socket.setSendBufferSize(sendSize);
        socket.setReceiveBufferSize(receiveSize);
        return socket;
    }

    /**
     * Gives an independent socket on each call; if the constructor throws it returns null, and if
     * a setter throws it returns the socket with only the earlier settings applied.
     */
    public DatagramSocket newSocket(int timeout, int sendSize, int receiveSize) {
        DatagramSocket socket = null;
        try {
            socket = new DatagramSocket();
            if (timeout > 0) {
                socket.setSoTimeout(timeout);
            }
            socket.setSendBufferSize(sendSize);
            socket.setReceiveBufferSize(receiveSize);
            return socket;
        } catch (SocketException e) {
            e.printStackTrace();
            return socket;
        }
    }

    /**
     * Creates the socket on first use; the second null check inside the class-wide lock stops two
     * threads that both saw null from each creating one.
     */
    public DatagramSocket getSocket() throws SocketException {
        if (this.mSocket == null) {
            synchronized (BaseSpeedTestTask.class) {
                if (this.mSocket == null) {
                    this.mSocket = new DatagramSocket();
                }
            }
        }
        return this.mSocket;
    }

    /**
     * Example: after clearSendTime, three calls return 0, 1 and 2 and record the time of each;
     * synchronized so two senders cannot take the same size as their key.
     */
    public synchronized int getNextSendTimeKey() {
        long currentTimestamp = SystemClock.elapsedRealtime();
        int currentIndex = this.mSendTimes.size();
        this.mSendTimes.put(Integer.valueOf(currentIndex), Long.valueOf(currentTimestamp));
        return currentIndex;
    }

    /**
     * Returns null for a key that was never issued or was removed by clearSendTime.
     */
    public synchronized Long getSendTime(int key) {
        return this.mSendTimes.get(Integer.valueOf(key));
    }

    /**
     * Length is the prefix's UTF-8 byte count plus 4 for the key; for example, prefix "ab" gives 6
     * and no prefix gives 4.
     */
    public void initDataLength(List<Task> taskList) {
        for (Task task : taskList) {
            if (task.packagePrefix == null) {
                this.mTaskDataLengthMap.put(task, 4);
            } else {
                this.mTaskDataLengthMap.put(task, Integer.valueOf(task.packagePrefix.getBytes(StandardCharsets.UTF_8).length + 4));
            }
        }
    }

    public int getDataLength(Task task) {
        // Unboxing throws NullPointerException when the task was never passed to initDataLength.
        return this.mTaskDataLengthMap.get(task).intValue();
    }

    /**
     * Skips the prefix bytes and decodes the next four; content must hold at least the prefix
     * length plus 4 bytes.
     */
    public int getKey(Task task, byte[] content) {
        int offset;
        if (task.packagePrefix == null) {
            offset = 0;
        } else {
            offset = task.packagePrefix.getBytes(StandardCharsets.UTF_8).length;
        }
        return bytes2int(content, offset);
    }

    public synchronized void clearSendTime() {
        this.mSendTimes.clear();
    }

    public byte[] generateContent(Task task, int key) {
        // Sized from the map, so initDataLength must have run for this task; the key fills the
        // last four bytes.
        byte[] content = new byte[this.mTaskDataLengthMap.get(task).intValue()];
        if (task.packagePrefix == null) {
            int2bytes(key, content, 0);
        } else {
            byte[] packagePrefixBytes = task.packagePrefix.getBytes(StandardCharsets.UTF_8);
            System.arraycopy(packagePrefixBytes, 0, content, 0, packagePrefixBytes.length);
            int2bytes(key, content, packagePrefixBytes.length);
        }
        return content;
    }

    /**
     * Writes value big-endian; for example, 258 becomes 0, 0, 1, 2 at offset through offset+3.
     */
    public void int2bytes(int value, byte[] bytes, int offset) {
        bytes[offset] = (byte) (value >> 24);
        bytes[offset + 1] = (byte) (value >> 16);
        bytes[offset + 2] = (byte) (value >> 8);
        bytes[offset + 3] = (byte) value;
    }

    public int bytes2int(byte[] bytes, int offset) {
        // Masking each byte with 255 stops sign extension, so 0, 0, 1, 2 decodes back to 258 and
        // negative keys round-trip.
        return ((bytes[offset] & 255) << 24) | ((bytes[offset + 1] & 255) << 16) | ((bytes[offset + 2] & 255) << 8) | (bytes[offset + 3] & 255);
    }

    public synchronized boolean isRunning() {
        return this.mIsRunning;
    }

    /**
     * Clears the running flag, then closes the socket if it is still open; the closed socket stays
     * in mSocket.
     */
    public synchronized void release() {
        this.mIsRunning = false;
        if (this.mSocket != null && !this.mSocket.isClosed()) {
            this.mSocket.close();
        }
    }

    /**
     * Probe target: address, port and acc define equality and hash, while the prefix, flags and
     * network travel in both the Parcel and JSON; tag is serialized to JSON but never written to
     * the Parcel.
     */
    public static class Task implements Parcelable {
        @Expose
        @SerializedName("acc")
        public Acc acc;
        @Expose
        @SerializedName("address")
        public String address;
        @Expose
        @SerializedName("package_prefix")
        public String packagePrefix;
        @Expose
        @SerializedName("port")
        public int port;
        @Expose
        @SerializedName("should_protect")
        public boolean shouldProtect = false;
        @Expose
        @SerializedName("use_min_ping_result")
        public boolean useMinPingResult = false;
        @Expose
        @SerializedName("network")
        public int network = 0;
        @Expose
        @SerializedName("tag")
        public Object tag;
        public static final Parcelable.Creator<Task> CREATOR = new Parcelable.Creator<Task>() {
            @Override
            public Task[] newArray(int size) {
                return new Task[size];
            }

            @Override
            public Task createFromParcel(Parcel source) {
                return new Task(source);
            }
        };

        /**
         * Reads fields in exactly the order writeToParcel writes them; any change to one side must
         * be made to the other.
         */
        public Task(Parcel in) {
            this.address = in.readString();
            this.port = in.readInt();
            this.acc = (Acc) in.readParcelable(Acc.class.getClassLoader());
            this.packagePrefix = in.readString();
            this.shouldProtect = in.readByte() != 0;
            this.useMinPingResult = in.readByte() != 0;
            this.network = in.readInt();
        }

        public Task(String address, int port) {
            this.address = address;
            this.port = port;
        }

        public void setAcc(Acc acc) {
            this.acc = acc;
        }

        /**
         * Resolves the stored text on each call, which may do a DNS lookup; an unresolvable host
         * surfaces as an unchecked RuntimeException.
         */
        public InetAddress getAddress() {
            try {
                return InetAddress.getByName(this.address);
            } catch (UnknownHostException e) {
                throw new RuntimeException(e);
            }
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            Task task = (Task) o;
            if (this.port != task.port || (!Objects.equals(this.address, task.address))) {
                return false;
            }
            if (Objects.equals(this.acc, task.acc)) {
                return true;
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Combines the same three fields that equals compares, with 0 for a null address or
            // acc, so equal tasks hash alike.
            int result = this.address != null ? this.address.hashCode() : 0;
            int result2 = (result * 31) + this.port;
            return (result2 * 31) + (this.acc != null ? this.acc.hashCode() : 0);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.address);
            dest.writeInt(this.port);
            dest.writeParcelable(this.acc, flags);
            dest.writeString(this.packagePrefix);
            dest.writeByte((byte) (this.shouldProtect ? 1 : 0));
            dest.writeByte((byte) (this.useMinPingResult ? 1 : 0));
            dest.writeInt(this.network);
        }
    }

    /**
     * Measured outcome for one task; all numeric fields default to 0 until filled.
     */
    public static class Result implements Parcelable {
        public static final Parcelable.Creator<Result> CREATOR = new Parcelable.Creator<Result>() {
            @Override
            public Result[] newArray(int size) {
                return new Result[size];
            }

            @Override
            public Result createFromParcel(Parcel source) {
                return new Result(source);
            }
        };
        @Expose
        @SerializedName("task")
        public Task task;
        @Expose
        @SerializedName("ping")
        public int ping = 0;
        @Expose
        @SerializedName("max_ping")
        public int maxPing = 0;
        @Expose
        @SerializedName("min_ping")
        public int minPing = 0;
        @Expose
        @SerializedName("average_ping")
        public int averagePing = 0;
        @Expose
        @SerializedName("loss_rate")
        public float lossRate = 0.0f;
        @Expose
        @SerializedName("deviation")
        public int deviation = 0;
        @Expose
        @SerializedName("score")
        public int score = 0;
        @Expose
        @SerializedName("front_score")
        public int frontScore = 0;

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Parcel order is task, ping, lossRate, deviation, score, frontScore, then maxPing,
         * minPing and averagePing, which is not the declaration order; writeToParcel must keep the
         * same sequence.
         */
        public Result(Parcel in) {
            this.task = (Task) in.readParcelable(Task.class.getClassLoader());
            this.ping = in.readInt();
            this.lossRate = in.readFloat();
            this.deviation = in.readInt();
            this.score = in.readInt();
            this.frontScore = in.readInt();
            this.maxPing = in.readInt();
            this.minPing = in.readInt();
            this.averagePing = in.readInt();
        }

        public Result() {
        }

        @Override
        public String toString() {
            return "Result{task=" + this.task + ", ping=" + this.ping + ", maxPing=" + this.maxPing + ", minPing=" + this.minPing + ", averagePing=" + this.averagePing + ", lossRate=" + this.lossRate + ", deviation=" + this.deviation + ", score=" + this.score + ", frontScore=" + this.frontScore + '}';
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(this.task, flags);
            dest.writeInt(this.ping);
            dest.writeFloat(this.lossRate);
            dest.writeInt(this.deviation);
            dest.writeInt(this.score);
            dest.writeInt(this.frontScore);
            dest.writeInt(this.maxPing);
            dest.writeInt(this.minPing);
            dest.writeInt(this.averagePing);
        }
    }
}
