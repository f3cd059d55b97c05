package com.sybetro.vpn;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;
import com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

public final class DSL {

    public static final class GrpTrafficInfo extends GeneratedMessageLite<GrpTrafficInfo, GrpTrafficInfo.Builder> implements GrpTrafficInfoOrBuilder {
        private static volatile Parser<GrpTrafficInfo> PARSER = null;
        private static final GrpTrafficInfo DEFAULT_INSTANCE = new GrpTrafficInfo();
        private float afterGrpLoss_;
        private long afterRxBytes_;
        private long afterRxPackets_;
        private long afterTxBytes_;
        private long afterTxPackets_;
        private float beforeGrpLoss_;
        private long beforeRxBytes_;
        private long beforeRxPackets_;
        private long beforeTxBytes_;
        private long beforeTxPackets_;
        private boolean firstReport_;
        private boolean isWifi_;
        private int proxyPort_;
        private String proxyIp_ = "";
        private Internal.ProtobufList<String> targetIpList_ = GeneratedMessageLite.emptyProtobufList();
        private Internal.IntList targetPortList_ = GeneratedMessageLite.emptyIntList();

        public static final class Builder extends GeneratedMessageLite.Builder<GrpTrafficInfo, Builder> implements GrpTrafficInfoOrBuilder {
            private Builder() {
                super(GrpTrafficInfo.DEFAULT_INSTANCE);
            }

            @Override // com.sybetro.vpn.DSL.GrpTrafficInfoOrBuilder
            public String getProxyIp() {
                return ((GrpTrafficInfo) this.instance).getProxyIp();
            }

            @Override // com.sybetro.vpn.DSL.GrpTrafficInfoOrBuilder
            public ByteString getProxyIpBytes() {
                return ((GrpTrafficInfo) this.instance).getProxyIpBytes();
            }

            @Override // com.sybetro.vpn.DSL.GrpTrafficInfoOrBuilder
            public int getProxyPort() {
                return ((GrpTrafficInfo) this.instance).getProxyPort();
            }

            @Override // com.sybetro.vpn.DSL.GrpTrafficInfoOrBuilder
            public boolean getIsWifi() {
                return ((GrpTrafficInfo) this.instance).getIsWifi();
            }

            @Override // com.sybetro.vpn.DSL.GrpTrafficInfoOrBuilder
            public List<String> getTargetIpListList() {
                return Collections.unmodifiableList(((GrpTrafficInfo) this.instance).getTargetIpListList());
            }

            @Override // com.sybetro.vpn.DSL.GrpTrafficInfoOrBuilder
            public int getTargetIpListCount() {
                return ((GrpTrafficInfo) this.instance).getTargetIpListCount();
            }

            @Override // com.sybetro.vpn.DSL.GrpTrafficInfoOrBuilder
            public String getTargetIpList(int i) {
                return ((GrpTrafficInfo) this.instance).getTargetIpList(i);
            }

            @Override // com.sybetro.vpn.DSL.GrpTrafficInfoOrBuilder
            public ByteString getTargetIpListBytes(int i) {
                return ((GrpTrafficInfo) this.instance).getTargetIpListBytes(i);
            }

            @Override // com.sybetro.vpn.DSL.GrpTrafficInfoOrBuilder
            public List<Integer> getTargetPortListList() {
                return Collections.unmodifiableList(((GrpTrafficInfo) this.instance).getTargetPortListList());
            }

            @Override // com.sybetro.vpn.DSL.GrpTrafficInfoOrBuilder
            public int getTargetPortListCount() {
                return ((GrpTrafficInfo) this.instance).getTargetPortListCount();
            }

            @Override // com.sybetro.vpn.DSL.GrpTrafficInfoOrBuilder
            public int getTargetPortList(int i) {
                return ((GrpTrafficInfo) this.instance).getTargetPortList(i);
            }

            @Override // com.sybetro.vpn.DSL.GrpTrafficInfoOrBuilder
            public long getBeforeTxPackets() {
                return ((GrpTrafficInfo) this.instance).getBeforeTxPackets();
            }

            @Override // com.sybetro.vpn.DSL.GrpTrafficInfoOrBuilder
            public long getBeforeTxBytes() {
                return ((GrpTrafficInfo) this.instance).getBeforeTxBytes();
            }

            @Override // com.sybetro.vpn.DSL.GrpTrafficInfoOrBuilder
            public long getBeforeRxPackets() {
                return ((GrpTrafficInfo) this.instance).getBeforeRxPackets();
            }

            @Override // com.sybetro.vpn.DSL.GrpTrafficInfoOrBuilder
            public long getBeforeRxBytes() {
                return ((GrpTrafficInfo) this.instance).getBeforeRxBytes();
            }

            @Override // com.sybetro.vpn.DSL.GrpTrafficInfoOrBuilder
            public float getBeforeGrpLoss() {
                return ((GrpTrafficInfo) this.instance).getBeforeGrpLoss();
            }

            @Override // com.sybetro.vpn.DSL.GrpTrafficInfoOrBuilder
            public float getAfterGrpLoss() {
                return ((GrpTrafficInfo) this.instance).getAfterGrpLoss();
            }

            @Override // com.sybetro.vpn.DSL.GrpTrafficInfoOrBuilder
            public long getAfterTxPackets() {
                return ((GrpTrafficInfo) this.instance).getAfterTxPackets();
            }

            @Override // com.sybetro.vpn.DSL.GrpTrafficInfoOrBuilder
            public long getAfterTxBytes() {
                return ((GrpTrafficInfo) this.instance).getAfterTxBytes();
            }

            @Override // com.sybetro.vpn.DSL.GrpTrafficInfoOrBuilder
            public long getAfterRxPackets() {
                return ((GrpTrafficInfo) this.instance).getAfterRxPackets();
            }

            @Override // com.sybetro.vpn.DSL.GrpTrafficInfoOrBuilder
            public long getAfterRxBytes() {
                return ((GrpTrafficInfo) this.instance).getAfterRxBytes();
            }

            @Override // com.sybetro.vpn.DSL.GrpTrafficInfoOrBuilder
            public boolean getFirstReport() {
                return ((GrpTrafficInfo) this.instance).getFirstReport();
            }

            public Builder setProxyIp(String str) {
                copyOnWrite();
                ((GrpTrafficInfo) this.instance).setProxyIp(str);
                return this;
            }

            public Builder setProxyIpBytes(ByteString bytes) {
                copyOnWrite();
                ((GrpTrafficInfo) this.instance).setProxyIpBytes(bytes);
                return this;
            }

            public Builder setProxyPort(int i) {
                copyOnWrite();
                ((GrpTrafficInfo) this.instance).setProxyPort(i);
                return this;
            }

            public Builder setIsWifi(boolean z) {
                copyOnWrite();
                ((GrpTrafficInfo) this.instance).setIsWifi(z);
                return this;
            }

            public Builder setTargetIpList(int i, String str) {
                copyOnWrite();
                ((GrpTrafficInfo) this.instance).setTargetIpList(i, str);
                return this;
            }

            public Builder addTargetIpList(String str) {
                copyOnWrite();
                ((GrpTrafficInfo) this.instance).addTargetIpList(str);
                return this;
            }

            public Builder addAllTargetIpList(Iterable<String> iterable) {
                copyOnWrite();
                ((GrpTrafficInfo) this.instance).addAllTargetIpList(iterable);
                return this;
            }

            public Builder clearTargetIpList() {
                copyOnWrite();
                ((GrpTrafficInfo) this.instance).clearTargetIpList();
                return this;
            }

            public Builder addTargetIpListBytes(ByteString bytes) {
                copyOnWrite();
                ((GrpTrafficInfo) this.instance).addTargetIpListBytes(bytes);
                return this;
            }

            public Builder addTargetPortList(int i) {
                copyOnWrite();
                ((GrpTrafficInfo) this.instance).addTargetPortList(i);
                return this;
            }

            public Builder addAllTargetPortList(Iterable<? extends Integer> iterable) {
                copyOnWrite();
                ((GrpTrafficInfo) this.instance).addAllTargetPortList(iterable);
                return this;
            }

            public Builder clearTargetPortList() {
                copyOnWrite();
                ((GrpTrafficInfo) this.instance).clearTargetPortList();
                return this;
            }

            public Builder setTargetPortList(int i, int i2) {
                copyOnWrite();
                ((GrpTrafficInfo) this.instance).setTargetPortList(i, i2);
                return this;
            }

            public Builder clearBeforeTxPackets() {
                copyOnWrite();
                ((GrpTrafficInfo) this.instance).clearBeforeTxPackets();
                return this;
            }

            public Builder setBeforeTxPackets(long j) {
                copyOnWrite();
                ((GrpTrafficInfo) this.instance).setBeforeTxPackets(j);
                return this;
            }

            public Builder clearBeforeTxBytes() {
                copyOnWrite();
                ((GrpTrafficInfo) this.instance).clearBeforeTxBytes();
                return this;
            }

            public Builder setBeforeTxBytes(long j) {
                copyOnWrite();
                ((GrpTrafficInfo) this.instance).setBeforeTxBytes(j);
                return this;
            }

            public Builder clearBeforeRxPackets() {
                copyOnWrite();
                ((GrpTrafficInfo) this.instance).clearBeforeRxPackets();
                return this;
            }

            public Builder setBeforeRxPackets(long j) {
                copyOnWrite();
                ((GrpTrafficInfo) this.instance).setBeforeRxPackets(j);
                return this;
            }

            public Builder clearBeforeRxBytes() {
                copyOnWrite();
                ((GrpTrafficInfo) this.instance).clearBeforeRxBytes();
                return this;
            }

            public Builder setBeforeRxBytes(long j) {
                copyOnWrite();
                ((GrpTrafficInfo) this.instance).setBeforeRxBytes(j);
                return this;
            }

            public Builder clearBeforeGrpLoss() {
                copyOnWrite();
                ((GrpTrafficInfo) this.instance).clearBeforeGrpLoss();
                return this;
            }

            public Builder setBeforeGrpLoss(float f) {
                copyOnWrite();
                ((GrpTrafficInfo) this.instance).setBeforeGrpLoss(f);
                return this;
            }

            public Builder clearAfterGrpLoss() {
                copyOnWrite();
                ((GrpTrafficInfo) this.instance).clearAfterGrpLoss();
                return this;
            }

            public Builder setAfterGrpLoss(float f) {
                copyOnWrite();
                ((GrpTrafficInfo) this.instance).setAfterGrpLoss(f);
                return this;
            }

            public Builder clearAfterTxPackets() {
                copyOnWrite();
                ((GrpTrafficInfo) this.instance).clearAfterTxPackets();
                return this;
            }

            public Builder setAfterTxPackets(long j) {
                copyOnWrite();
                ((GrpTrafficInfo) this.instance).setAfterTxPackets(j);
                return this;
            }

            public Builder clearAfterTxBytes() {
                copyOnWrite();
                ((GrpTrafficInfo) this.instance).clearAfterTxBytes();
                return this;
            }

            public Builder setAfterTxBytes(long j) {
                copyOnWrite();
                ((GrpTrafficInfo) this.instance).setAfterTxBytes(j);
                return this;
            }

            public Builder clearAfterRxPackets() {
                copyOnWrite();
                ((GrpTrafficInfo) this.instance).clearAfterRxPackets();
                return this;
            }

            public Builder setAfterRxPackets(long j) {
                copyOnWrite();
                ((GrpTrafficInfo) this.instance).setAfterRxPackets(j);
                return this;
            }

            public Builder clearAfterRxBytes() {
                copyOnWrite();
                ((GrpTrafficInfo) this.instance).clearAfterRxBytes();
                return this;
            }

            public Builder setAfterRxBytes(long j) {
                copyOnWrite();
                ((GrpTrafficInfo) this.instance).setAfterRxBytes(j);
                return this;
            }

            public Builder clearFirstReport() {
                copyOnWrite();
                ((GrpTrafficInfo) this.instance).clearFirstReport();
                return this;
            }

            public Builder setFirstReport(boolean z) {
                copyOnWrite();
                ((GrpTrafficInfo) this.instance).setFirstReport(z);
                return this;
            }

            public Builder clearProxyIp() {
                copyOnWrite();
                ((GrpTrafficInfo) this.instance).clearProxyIp();
                return this;
            }

            public Builder clearProxyPort() {
                copyOnWrite();
                ((GrpTrafficInfo) this.instance).clearProxyPort();
                return this;
            }

            public Builder clearIsWifi() {
                copyOnWrite();
                ((GrpTrafficInfo) this.instance).clearIsWifi();
                return this;
            }
        }

        private void setProxyIp(String str) {
            str.getClass();
            this.proxyIp_ = str;
        }

        private void setProxyIpBytes(ByteString bytes) {
            checkByteStringIsUtf8(bytes);
            this.proxyIp_ = bytes.toStringUtf8();
        }

        private void setProxyPort(int i) {
            this.proxyPort_ = i;
        }

        private void setIsWifi(boolean z) {
            this.isWifi_ = z;
        }

        // Replaces a shared (immutable) list with a private copy before it is changed.
        private void ensureTargetIpListIsMutable() {
            if (!this.targetIpList_.isModifiable()) {
                this.targetIpList_ = GeneratedMessageLite.mutableCopy(this.targetIpList_);
            }
        }

        private void setTargetIpList(int i, String str) {
            str.getClass();
            ensureTargetIpListIsMutable();
            this.targetIpList_.set(i, str);
        }

        // Replaces a shared (immutable) list with a private copy before it is changed.
        private void ensureTargetPortListIsMutable() {
            Internal.IntList intList = this.targetPortList_;
            if (!intList.isModifiable()) {
                this.targetPortList_ = GeneratedMessageLite.mutableCopy(intList);
            }
        }

        private void setTargetPortList(int i, int i2) {
            ensureTargetPortListIsMutable();
            this.targetPortList_.setInt(i, i2);
        }

        private void setBeforeTxPackets(long j) {
            this.beforeTxPackets_ = j;
        }

        private void setBeforeTxBytes(long j) {
            this.beforeTxBytes_ = j;
        }

        private void setBeforeRxPackets(long j) {
            this.beforeRxPackets_ = j;
        }

        private void setBeforeRxBytes(long j) {
            this.beforeRxBytes_ = j;
        }

        private void setBeforeGrpLoss(float f) {
            this.beforeGrpLoss_ = f;
        }

        private void setAfterGrpLoss(float f) {
            this.afterGrpLoss_ = f;
        }

        private void setAfterTxPackets(long j) {
            this.afterTxPackets_ = j;
        }

        private void setAfterTxBytes(long j) {
            this.afterTxBytes_ = j;
        }

        private void setAfterRxPackets(long j) {
            this.afterRxPackets_ = j;
        }

        private void setAfterRxBytes(long j) {
            this.afterRxBytes_ = j;
        }

        private void setFirstReport(boolean z) {
            this.firstReport_ = z;
        }

        public static GrpTrafficInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(GrpTrafficInfo grpTrafficInfo) {
            return DEFAULT_INSTANCE.createBuilder(grpTrafficInfo);
        }

        public static GrpTrafficInfo parseFrom(ByteString bytes) throws InvalidProtocolBufferException {
            return (GrpTrafficInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
        }

        public static GrpTrafficInfo parseFrom(ByteString bytes, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (GrpTrafficInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistry);
        }

        public static GrpTrafficInfo parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
            return (GrpTrafficInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
        }

        public static GrpTrafficInfo parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (GrpTrafficInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistry);
        }

        public static GrpTrafficInfo parseFrom(InputStream inputStream) throws IOException {
            return (GrpTrafficInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static GrpTrafficInfo parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (GrpTrafficInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        }

        public static GrpTrafficInfo parseDelimitedFrom(InputStream inputStream) throws IOException {
            return (GrpTrafficInfo) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static GrpTrafficInfo parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (GrpTrafficInfo) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        }

        public static GrpTrafficInfo parseFrom(CodedInputStream input) throws IOException {
            return (GrpTrafficInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static GrpTrafficInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (GrpTrafficInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static GrpTrafficInfo parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
            return (GrpTrafficInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        }

        public static GrpTrafficInfo parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (GrpTrafficInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        }

        public static Parser<GrpTrafficInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        @Override
        public final Object dynamicMethod(MethodToInvoke methodToInvoke, Object obj, Object obj2) {
            switch (methodToInvoke.ordinal()) {
                case 0:
                    return (byte) 1;
                case 1:
                    return null;
                case 2:
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0010\u0000\u0000\u0001\u0010\u0010\u0000\u0002\u0000\u0001\u0208\u0002\u000b\u0003\u0007\u0004\u021a\u0005+\u0006\u0001\u0007\u0001\b\u0003\t\u0003\n\u0003\u000b\u0003\f\u0003\r\u0003\u000e\u0003\u000f\u0003\u0010\u0007", new Object[]{"proxyIp_", "proxyPort_", "isWifi_", "targetIpList_", "targetPortList_", "beforeGrpLoss_", "afterGrpLoss_", "beforeTxPackets_", "beforeTxBytes_", "beforeRxPackets_", "beforeRxBytes_", "afterTxPackets_", "afterTxBytes_", "afterRxPackets_", "afterRxBytes_", "firstReport_"});
                case 3:
                    return new GrpTrafficInfo();
                case 4:
                    return new Builder();
                case 5:
                    return DEFAULT_INSTANCE;
                case 6:
                    Parser<GrpTrafficInfo> parser = PARSER;
                    if (parser == null) {
                        synchronized (GrpTrafficInfo.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new DefaultInstanceBasedParser<>();
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        @Override // com.sybetro.vpn.DSL.GrpTrafficInfoOrBuilder
        public String getProxyIp() {
            return this.proxyIp_;
        }

        @Override // com.sybetro.vpn.DSL.GrpTrafficInfoOrBuilder
        public ByteString getProxyIpBytes() {
            return ByteString.copyFromUtf8(this.proxyIp_);
        }

        @Override // com.sybetro.vpn.DSL.GrpTrafficInfoOrBuilder
        public int getProxyPort() {
            return this.proxyPort_;
        }

        @Override // com.sybetro.vpn.DSL.GrpTrafficInfoOrBuilder
        public boolean getIsWifi() {
            return this.isWifi_;
        }

        @Override // com.sybetro.vpn.DSL.GrpTrafficInfoOrBuilder
        public List<String> getTargetIpListList() {
            return this.targetIpList_;
        }

        @Override // com.sybetro.vpn.DSL.GrpTrafficInfoOrBuilder
        public int getTargetIpListCount() {
            return this.targetIpList_.size();
        }

        @Override // com.sybetro.vpn.DSL.GrpTrafficInfoOrBuilder
        public String getTargetIpList(int i) {
            return this.targetIpList_.get(i);
        }

        @Override // com.sybetro.vpn.DSL.GrpTrafficInfoOrBuilder
        public ByteString getTargetIpListBytes(int i) {
            return ByteString.copyFromUtf8(this.targetIpList_.get(i));
        }

        @Override // com.sybetro.vpn.DSL.GrpTrafficInfoOrBuilder
        public List<Integer> getTargetPortListList() {
            return this.targetPortList_;
        }

        @Override // com.sybetro.vpn.DSL.GrpTrafficInfoOrBuilder
        public int getTargetPortListCount() {
            return this.targetPortList_.size();
        }

        @Override // com.sybetro.vpn.DSL.GrpTrafficInfoOrBuilder
        public int getTargetPortList(int i) {
            return this.targetPortList_.getInt(i);
        }

        @Override // com.sybetro.vpn.DSL.GrpTrafficInfoOrBuilder
        public long getBeforeTxPackets() {
            return this.beforeTxPackets_;
        }

        @Override // com.sybetro.vpn.DSL.GrpTrafficInfoOrBuilder
        public long getBeforeTxBytes() {
            return this.beforeTxBytes_;
        }

        @Override // com.sybetro.vpn.DSL.GrpTrafficInfoOrBuilder
        public long getBeforeRxPackets() {
            return this.beforeRxPackets_;
        }

        @Override // com.sybetro.vpn.DSL.GrpTrafficInfoOrBuilder
        public long getBeforeRxBytes() {
            return this.beforeRxBytes_;
        }

        @Override // com.sybetro.vpn.DSL.GrpTrafficInfoOrBuilder
        public float getBeforeGrpLoss() {
            return this.beforeGrpLoss_;
        }

        @Override // com.sybetro.vpn.DSL.GrpTrafficInfoOrBuilder
        public float getAfterGrpLoss() {
            return this.afterGrpLoss_;
        }

        @Override // com.sybetro.vpn.DSL.GrpTrafficInfoOrBuilder
        public long getAfterTxPackets() {
            return this.afterTxPackets_;
        }

        @Override // com.sybetro.vpn.DSL.GrpTrafficInfoOrBuilder
        public long getAfterTxBytes() {
            return this.afterTxBytes_;
        }

        @Override // com.sybetro.vpn.DSL.GrpTrafficInfoOrBuilder
        public long getAfterRxPackets() {
            return this.afterRxPackets_;
        }

        @Override // com.sybetro.vpn.DSL.GrpTrafficInfoOrBuilder
        public long getAfterRxBytes() {
            return this.afterRxBytes_;
        }

        @Override // com.sybetro.vpn.DSL.GrpTrafficInfoOrBuilder
        public boolean getFirstReport() {
            return this.firstReport_;
        }
    }

    public interface GrpTrafficInfoOrBuilder extends MessageLiteOrBuilder {
        float getAfterGrpLoss();

        long getAfterRxBytes();

        long getAfterRxPackets();

        long getAfterTxBytes();

        long getAfterTxPackets();

        float getBeforeGrpLoss();

        long getBeforeRxBytes();

        long getBeforeRxPackets();

        long getBeforeTxBytes();

        long getBeforeTxPackets();

        @Override
        MessageLite getDefaultInstanceForType();

        boolean getFirstReport();

        boolean getIsWifi();

        String getProxyIp();

        ByteString getProxyIpBytes();

        int getProxyPort();

        String getTargetIpList(int i);

        ByteString getTargetIpListBytes(int i);

        int getTargetIpListCount();

        List<String> getTargetIpListList();

        int getTargetPortList(int i);

        int getTargetPortListCount();

        List<Integer> getTargetPortListList();

        @Override
        boolean isInitialized();
    }
}
