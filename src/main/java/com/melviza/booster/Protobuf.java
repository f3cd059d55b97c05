/*
 * Parses a native crash record from a protobuf stream by hand with CodedInputStream and keeps only
 * a few of its fields. Tombstone.parseFrom drives the read: each nested message field is read as a
 * byte string and handed to the static parse of Signal, Thread or BacktraceFrame, which loops over
 * its own tags the same way. Each loop ends when readTag returns 0 at the end of its input, and
 * field numbers it does not handle go to skipField, so records with extra fields still parse.
 * Fields absent from the input keep their defaults: empty strings, zeros, an empty Signal and
 * empty collections.
 */
package com.melviza.booster;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the parts of Android's tombstone record (the protobuf that ApplicationExitInfo gives for a
 * native crash from Android 12) that start-up logs. Fields it doesn't know are skipped.
 */
public final class Protobuf {

    /**
     * Only the nested types are used, so no instance of the outer class is made.
     */
    private Protobuf() {
    }

    public static final class Tombstone {
        /**
         * Strings start as "" and the signal as an empty Signal, so the getters never return null
         * when a field is absent.
         */
        private String buildFingerprint = "";
        private String timestamp = "";
        private Signal signalInfo = new Signal();
        /**
         * Keyed by thread id. LinkedHashMap keeps the order in which entries appear in the stream,
         * and a repeated id replaces the thread but keeps its first position.
         */
        private final Map<Integer, Thread> threads = new LinkedHashMap<>();

        /**
         * A truncated or malformed stream makes CodedInputStream throw an IOException part way
         * through, and no partial Tombstone is returned.
         */
        public static Tombstone parseFrom(InputStream stream) throws IOException {
            CodedInputStream input = CodedInputStream.newInstance(stream);
            Tombstone tombstone = new Tombstone();
            for (int tag = input.readTag(); tag != 0; tag = input.readTag()) {
                switch (WireFormat.getTagFieldNumber(tag)) {
                    case 2:
                        tombstone.buildFingerprint = input.readString();
                        break;
                    case 4:
                        tombstone.timestamp = input.readString();
                        break;
                    case 10:
                        // A second field 10 replaces the earlier signal rather than merging with
                        // it.
                        tombstone.signalInfo = Signal.parse(input.readBytes().newCodedInput());
                        break;
                    case 16:
                        // A protobuf map is written as one nested key/value message per entry
                        // under a repeated field, so this runs once for each thread.
                        readThreadEntry(input.readBytes().newCodedInput(), tombstone.threads);
                        break;
                    default:
                        // skipField reads past the field using the wire type held in the tag.
                        input.skipField(tag);
                }
            }
            return tombstone;
        }

        /** One map entry: key 1 is the thread id, value 2 the thread. */
        private static void readThreadEntry(CodedInputStream input, Map<Integer, Thread> threads) throws IOException {
            // If an entry lacks a key or a value, it is still stored, with key 0 or an empty
            // Thread.
            int key = 0;
            Thread thread = new Thread();
            for (int tag = input.readTag(); tag != 0; tag = input.readTag()) {
                switch (WireFormat.getTagFieldNumber(tag)) {
                    case 1:
                        // readUInt32 returns the raw 32 bits as an int, so an id above
                        // Integer.MAX_VALUE comes out negative.
                        key = input.readUInt32();
                        break;
                    case 2:
                        thread = Thread.parse(input.readBytes().newCodedInput());
                        break;
                    default:
                        input.skipField(tag);
                }
            }
            threads.put(key, thread);
        }

        public String getBuildFingerprint() {
            return buildFingerprint;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public Signal getSignalInfo() {
            return signalInfo;
        }

        public Map<Integer, Thread> getThreadsMap() {
            // A read-only view over the live map. Callers cannot change it.
            return Collections.unmodifiableMap(threads);
        }
    }

    public static final class Signal {
        private int number;
        private String name = "";
        private int code;
        private String codeName = "";
        /**
         * Records field 8 separately, because a fault address of 0 is still printed when this flag
         * is set.
         */
        private boolean hasFaultAddress;
        private long faultAddress;

        static Signal parse(CodedInputStream input) throws IOException {
            Signal signal = new Signal();
            for (int tag = input.readTag(); tag != 0; tag = input.readTag()) {
                switch (WireFormat.getTagFieldNumber(tag)) {
                    case 1:
                        signal.number = input.readInt32();
                        break;
                    case 2:
                        signal.name = input.readString();
                        break;
                    case 3:
                        signal.code = input.readInt32();
                        break;
                    case 4:
                        signal.codeName = input.readString();
                        break;
                    case 8:
                        signal.hasFaultAddress = input.readBool();
                        break;
                    case 9:
                        // readUInt64 stores the raw 64 bits, so an address above Long.MAX_VALUE is
                        // negative here. Long.toHexString still prints the unsigned bits, so -1
                        // prints as ffffffffffffffff.
                        signal.faultAddress = input.readUInt64();
                        break;
                    default:
                        input.skipField(tag);
                }
            }
            return signal;
        }

        @Override
        public String toString() {
            // For example, number 11, name SIGSEGV, code 1, codeName SEGV_MAPERR with the flag set
            // and address 0 gives "signal 11 (SIGSEGV), code 1 (SEGV_MAPERR), fault addr 0x0".
            return "signal " + number + " (" + name + "), code " + code + " (" + codeName + ")"
                    + (hasFaultAddress ? ", fault addr 0x" + Long.toHexString(faultAddress) : "");
        }
    }

    public static final class Thread {
        private int id;
        private String name = "";
        /**
         * Frames are listed in stream order, one for each field 4.
         */
        private final List<BacktraceFrame> currentBacktrace = new ArrayList<>();

        static Thread parse(CodedInputStream input) throws IOException {
            Thread thread = new Thread();
            for (int tag = input.readTag(); tag != 0; tag = input.readTag()) {
                switch (WireFormat.getTagFieldNumber(tag)) {
                    case 1:
                        thread.id = input.readInt32();
                        break;
                    case 2:
                        thread.name = input.readString();
                        break;
                    case 4:
                        thread.currentBacktrace.add(BacktraceFrame.parse(input.readBytes().newCodedInput()));
                        break;
                    default:
                        input.skipField(tag);
                }
            }
            return thread;
        }

        public List<BacktraceFrame> getCurrentBacktraceList() {
            return Collections.unmodifiableList(currentBacktrace);
        }

        @Override
        public String toString() {
            // For example, "thread 1234 (main)". The backtrace is not included.
            return "thread " + id + " (" + name + ")";
        }
    }

    public static final class BacktraceFrame {
        /**
         * Only relPc and fileName have getters. The other fields appear only in toString.
         */
        private long relPc;
        private long pc;
        private String functionName = "";
        private long functionOffset;
        private String fileName = "";
        private String buildId = "";

        static BacktraceFrame parse(CodedInputStream input) throws IOException {
            BacktraceFrame frame = new BacktraceFrame();
            for (int tag = input.readTag(); tag != 0; tag = input.readTag()) {
                switch (WireFormat.getTagFieldNumber(tag)) {
                    case 1:
                        frame.relPc = input.readUInt64();
                        break;
                    case 2:
                        frame.pc = input.readUInt64();
                        break;
                    case 4:
                        frame.functionName = input.readString();
                        break;
                    case 5:
                        frame.functionOffset = input.readUInt64();
                        break;
                    case 6:
                        frame.fileName = input.readString();
                        break;
                    case 8:
                        frame.buildId = input.readString();
                        break;
                    default:
                        input.skipField(tag);
                }
            }
            return frame;
        }

        public long getRelPc() {
            return relPc;
        }

        public String getFileName() {
            return fileName;
        }

        @Override
        public String toString() {
            // pc is printed in hex but functionOffset in decimal. For example, pc 0x7f00 in
            // libc.so at abort+12 with build id abc gives "pc 0x7f00 libc.so (abort+12) BuildId:
            // abc".
            return "pc 0x" + Long.toHexString(pc) + " " + fileName + " (" + functionName + "+" + functionOffset
                    + ") BuildId: " + buildId;
        }
    }
}
