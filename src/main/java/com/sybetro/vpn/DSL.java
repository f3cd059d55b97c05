package com.sybetro.vpn;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import java.io.InputStream;
import java.nio.ByteBuffer;
import com.google.protobuf.Internal;
import java.util.List;
import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;
import com.google.protobuf.InvalidProtocolBufferException;
import java.io.IOException;
import java.util.Collections;

public final class DSL {
    private DSL() {}

    public static void registerAllExtensions(ExtensionRegistryLite registry) {}

    public interface DirectInfoOrBuilder extends MessageLiteOrBuilder {
        @Override // com.google.protobuf.MessageLiteOrBuilder
        MessageLite getDefaultInstanceForType();

        String getIp();

        ByteString getIpBytes();

        int getPort();

        long getRtt();

        @Override // com.google.protobuf.MessageLiteOrBuilder
        boolean isInitialized();
    }

    public static final class DirectInfo extends GeneratedMessageLite<DirectInfo, DirectInfo.Builder> implements DirectInfoOrBuilder {
        public static final int IP_FIELD_NUMBER = 1;
        private static volatile Parser<DirectInfo> PARSER;
        public static final int PORT_FIELD_NUMBER = 2;
        public static final int RTT_FIELD_NUMBER = 3;
        private static final DirectInfo DEFAULT_INSTANCE = new DirectInfo();
        private int port_;
        private long rtt_;
        private String ip_ = "";

        static {
            GeneratedMessageLite.registerDefaultInstance(DirectInfo.class, DEFAULT_INSTANCE);
        }

        private DirectInfo() {
        }

        private void clearIp() {
            this.ip_ = getDefaultInstance().getIp();
        }

        private void clearPort() {
            this.port_ = 0;
        }

        private void clearRtt() {
            this.rtt_ = 0L;
        }

        public static DirectInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(DirectInfo prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static DirectInfo parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static DirectInfo parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static DirectInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static DirectInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static DirectInfo parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static DirectInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static DirectInfo parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static DirectInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static DirectInfo parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static DirectInfo parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static DirectInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static DirectInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Parser<DirectInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        private void setIp(String value) {
            value.getClass();
            this.ip_ = value;
        }

        private void setIpBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.ip_ = value.toStringUtf8();
        }

        private void setPort(int value) {
            this.port_ = value;
        }

        private void setRtt(long value) {
            this.rtt_ = value;
        }

        public static final class Builder extends GeneratedMessageLite.Builder<DirectInfo, Builder> implements DirectInfoOrBuilder {
            @Override // com.sybetro.vpn.DSL.DirectInfoOrBuilder
            public String getIp() {
                return ((DirectInfo) this.instance).getIp();
            }

            @Override // com.sybetro.vpn.DSL.DirectInfoOrBuilder
            public ByteString getIpBytes() {
                return ((DirectInfo) this.instance).getIpBytes();
            }

            @Override // com.sybetro.vpn.DSL.DirectInfoOrBuilder
            public int getPort() {
                return ((DirectInfo) this.instance).getPort();
            }

            @Override // com.sybetro.vpn.DSL.DirectInfoOrBuilder
            public long getRtt() {
                return ((DirectInfo) this.instance).getRtt();
            }

            private Builder() {
                super(DirectInfo.DEFAULT_INSTANCE);
            }

            public Builder setIp(String value) {
                copyOnWrite();
                ((DirectInfo) this.instance).setIp(value);
                return this;
            }

            public Builder clearIp() {
                copyOnWrite();
                ((DirectInfo) this.instance).clearIp();
                return this;
            }

            public Builder setIpBytes(ByteString value) {
                copyOnWrite();
                ((DirectInfo) this.instance).setIpBytes(value);
                return this;
            }

            public Builder setPort(int value) {
                copyOnWrite();
                ((DirectInfo) this.instance).setPort(value);
                return this;
            }

            public Builder clearPort() {
                copyOnWrite();
                ((DirectInfo) this.instance).clearPort();
                return this;
            }

            public Builder setRtt(long value) {
                copyOnWrite();
                ((DirectInfo) this.instance).setRtt(value);
                return this;
            }

            public Builder clearRtt() {
                copyOnWrite();
                ((DirectInfo) this.instance).clearRtt();
                return this;
            }
        }

        @Override // com.sybetro.vpn.DSL.DirectInfoOrBuilder
        public String getIp() {
            return this.ip_;
        }

        @Override // com.sybetro.vpn.DSL.DirectInfoOrBuilder
        public ByteString getIpBytes() {
            return ByteString.copyFromUtf8(this.ip_);
        }

        @Override // com.sybetro.vpn.DSL.DirectInfoOrBuilder
        public int getPort() {
            return this.port_;
        }

        @Override // com.sybetro.vpn.DSL.DirectInfoOrBuilder
        public long getRtt() {
            return this.rtt_;
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method.ordinal()) {
                case 0:
                    return (byte) 1;
                case 1:
                    return null;
                case 2: {
                    Object[] objects = {"ip_", "port_", "rtt_"};
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0208\u0002\u0004\u0003\u0002", objects);
                }
                case 3:
                    return new DirectInfo();
                case 4:
                    return new Builder();
                case 5:
                    return DEFAULT_INSTANCE;
                case 6: {
                    // Lazily created parser, double-checked under the class lock
                    Parser<DirectInfo> parser = PARSER;
                    if (parser == null) {
                        synchronized (DirectInfo.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                default:
                    throw new UnsupportedOperationException();
            }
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

        @Override // com.google.protobuf.MessageLiteOrBuilder
        MessageLite getDefaultInstanceForType();

        boolean getFirstReport();

        boolean getIsWifi();

        String getProxyIp();

        ByteString getProxyIpBytes();

        int getProxyPort();

        String getTargetIpList(int index);

        ByteString getTargetIpListBytes(int index);

        int getTargetIpListCount();

        List<String> getTargetIpListList();

        int getTargetPortList(int index);

        int getTargetPortListCount();

        List<Integer> getTargetPortListList();

        @Override // com.google.protobuf.MessageLiteOrBuilder
        boolean isInitialized();
    }

    public static final class ProxyDelay extends GeneratedMessageLite<ProxyDelay, ProxyDelay.Builder> implements ProxyDelayOrBuilder {
        private static final ProxyDelay DEFAULT_INSTANCE;
        public static final int DIRECTION_FIELD_NUMBER = 6;
        public static final int DIRECT_IP_FIELD_NUMBER = 4;
        public static final int DIRECT_RTT_FIELD_NUMBER = 9;
        private static volatile Parser<ProxyDelay> PARSER = null;
        public static final int PROTOCOL_FIELD_NUMBER = 5;
        public static final int SPROXY_ADDR_FIELD_NUMBER = 1;
        public static final int SPROXY_RTT_FIELD_NUMBER = 7;
        public static final int TARGET_ADDR_FIELD_NUMBER = 3;
        public static final int TPROXY_ADDR_FIELD_NUMBER = 2;
        public static final int TPROXY_RTT_FIELD_NUMBER = 8;
        private long directRtt_;
        private long sproxyRtt_;
        private long tproxyRtt_;
        private String sproxyAddr_ = "";
        private String tproxyAddr_ = "";
        private String targetAddr_ = "";
        private String directIp_ = "";
        private String protocol_ = "";
        private String direction_ = "";

        static {
            ProxyDelay proxyDelay = new ProxyDelay();
            DEFAULT_INSTANCE = proxyDelay;
            registerDefaultInstance(ProxyDelay.class, proxyDelay);
        }

        private ProxyDelay() {
        }

        private void clearDirectIp() {
            this.directIp_ = getDefaultInstance().getDirectIp();
        }

        private void clearDirectRtt() {
            this.directRtt_ = 0;
        }

        private void clearDirection() {
            this.direction_ = getDefaultInstance().getDirection();
        }

        private void clearProtocol() {
            this.protocol_ = getDefaultInstance().getProtocol();
        }

        private void clearSproxyAddr() {
            this.sproxyAddr_ = getDefaultInstance().getSproxyAddr();
        }

        private void clearSproxyRtt() {
            this.sproxyRtt_ = 0;
        }

        private void clearTargetAddr() {
            this.targetAddr_ = getDefaultInstance().getTargetAddr();
        }

        private void clearTproxyAddr() {
            this.tproxyAddr_ = getDefaultInstance().getTproxyAddr();
        }

        private void clearTproxyRtt() {
            this.tproxyRtt_ = 0;
        }

        public static ProxyDelay getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(ProxyDelay proxyDelay) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(proxyDelay);
        }

        public static ProxyDelay parseDelimitedFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static ProxyDelay parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        }

        public static ProxyDelay parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        }

        public static ProxyDelay parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
        }

        public static ProxyDelay parseFrom(CodedInputStream codedInputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        }

        public static ProxyDelay parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistry);
        }

        public static ProxyDelay parseFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static ProxyDelay parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        }

        public static ProxyDelay parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        }

        public static ProxyDelay parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        }

        public static ProxyDelay parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
        }

        public static ProxyDelay parseFrom(byte[] bytes, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistry);
        }

        public static Parser<ProxyDelay> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        private void setDirectIp(String str) {
            str.getClass();
            this.directIp_ = str;
        }

        private void setDirectIpBytes(ByteString byteString) {
            AbstractMessageLite.checkByteStringIsUtf8(byteString);
            this.directIp_ = byteString.toStringUtf8();
        }

        private void setDirectRtt(long value) {
            this.directRtt_ = value;
        }

        private void setDirection(String str) {
            str.getClass();
            this.direction_ = str;
        }

        private void setDirectionBytes(ByteString byteString) {
            AbstractMessageLite.checkByteStringIsUtf8(byteString);
            this.direction_ = byteString.toStringUtf8();
        }

        private void setProtocol(String str) {
            str.getClass();
            this.protocol_ = str;
        }

        private void setProtocolBytes(ByteString byteString) {
            AbstractMessageLite.checkByteStringIsUtf8(byteString);
            this.protocol_ = byteString.toStringUtf8();
        }

        private void setSproxyAddr(String str) {
            str.getClass();
            this.sproxyAddr_ = str;
        }

        private void setSproxyAddrBytes(ByteString byteString) {
            AbstractMessageLite.checkByteStringIsUtf8(byteString);
            this.sproxyAddr_ = byteString.toStringUtf8();
        }

        private void setSproxyRtt(long value) {
            this.sproxyRtt_ = value;
        }

        private void setTargetAddr(String str) {
            str.getClass();
            this.targetAddr_ = str;
        }

        private void setTargetAddrBytes(ByteString byteString) {
            AbstractMessageLite.checkByteStringIsUtf8(byteString);
            this.targetAddr_ = byteString.toStringUtf8();
        }

        private void setTproxyAddr(String str) {
            str.getClass();
            this.tproxyAddr_ = str;
        }

        private void setTproxyAddrBytes(ByteString byteString) {
            AbstractMessageLite.checkByteStringIsUtf8(byteString);
            this.tproxyAddr_ = byteString.toStringUtf8();
        }

        private void setTproxyRtt(long value) {
            this.tproxyRtt_ = value;
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
            switch (methodToInvoke.ordinal()) {
                case 0:
                    return (byte) 1;
                case 1:
                    return null;
                case 2:
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0000\t\u0000\u0000\u0001\t\t\u0000\u0000\u0000\u0001\u0208\u0002\u0208\u0003\u0208\u0004\u0208\u0005\u0208\u0006\u0208\u0007\u0003\b\u0003\t\u0003", new Object[]{"sproxyAddr_", "tproxyAddr_", "targetAddr_", "directIp_", "protocol_", "direction_", "sproxyRtt_", "tproxyRtt_", "directRtt_"});
                case 3:
                    return new ProxyDelay();
                case 4:
                    return new Builder();
                case 5:
                    return DEFAULT_INSTANCE;
                case 6:
                    Parser<ProxyDelay> parser = PARSER;
                    if (parser == null) {
                        synchronized (ProxyDelay.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        @Override // com.sybetro.vpn.DSL.ProxyDelayOrBuilder
        public String getDirectIp() {
            return this.directIp_;
        }

        @Override // com.sybetro.vpn.DSL.ProxyDelayOrBuilder
        public ByteString getDirectIpBytes() {
            return ByteString.copyFromUtf8(this.directIp_);
        }

        @Override // com.sybetro.vpn.DSL.ProxyDelayOrBuilder
        public long getDirectRtt() {
            return this.directRtt_;
        }

        @Override // com.sybetro.vpn.DSL.ProxyDelayOrBuilder
        public String getDirection() {
            return this.direction_;
        }

        @Override // com.sybetro.vpn.DSL.ProxyDelayOrBuilder
        public ByteString getDirectionBytes() {
            return ByteString.copyFromUtf8(this.direction_);
        }

        @Override // com.sybetro.vpn.DSL.ProxyDelayOrBuilder
        public String getProtocol() {
            return this.protocol_;
        }

        @Override // com.sybetro.vpn.DSL.ProxyDelayOrBuilder
        public ByteString getProtocolBytes() {
            return ByteString.copyFromUtf8(this.protocol_);
        }

        @Override // com.sybetro.vpn.DSL.ProxyDelayOrBuilder
        public String getSproxyAddr() {
            return this.sproxyAddr_;
        }

        @Override // com.sybetro.vpn.DSL.ProxyDelayOrBuilder
        public ByteString getSproxyAddrBytes() {
            return ByteString.copyFromUtf8(this.sproxyAddr_);
        }

        @Override // com.sybetro.vpn.DSL.ProxyDelayOrBuilder
        public long getSproxyRtt() {
            return this.sproxyRtt_;
        }

        @Override // com.sybetro.vpn.DSL.ProxyDelayOrBuilder
        public String getTargetAddr() {
            return this.targetAddr_;
        }

        @Override // com.sybetro.vpn.DSL.ProxyDelayOrBuilder
        public ByteString getTargetAddrBytes() {
            return ByteString.copyFromUtf8(this.targetAddr_);
        }

        @Override // com.sybetro.vpn.DSL.ProxyDelayOrBuilder
        public String getTproxyAddr() {
            return this.tproxyAddr_;
        }

        @Override // com.sybetro.vpn.DSL.ProxyDelayOrBuilder
        public ByteString getTproxyAddrBytes() {
            return ByteString.copyFromUtf8(this.tproxyAddr_);
        }

        @Override // com.sybetro.vpn.DSL.ProxyDelayOrBuilder
        public long getTproxyRtt() {
            return this.tproxyRtt_;
        }

        public static final class Builder extends GeneratedMessageLite.Builder<ProxyDelay, Builder> implements ProxyDelayOrBuilder {
            private Builder() {
                super(ProxyDelay.DEFAULT_INSTANCE);
            }

            public Builder clearDirectIp() {
                copyOnWrite();
                ((ProxyDelay) this.instance).clearDirectIp();
                return this;
            }

            public Builder clearDirectRtt() {
                copyOnWrite();
                ((ProxyDelay) this.instance).clearDirectRtt();
                return this;
            }

            public Builder clearDirection() {
                copyOnWrite();
                ((ProxyDelay) this.instance).clearDirection();
                return this;
            }

            public Builder clearProtocol() {
                copyOnWrite();
                ((ProxyDelay) this.instance).clearProtocol();
                return this;
            }

            public Builder clearSproxyAddr() {
                copyOnWrite();
                ((ProxyDelay) this.instance).clearSproxyAddr();
                return this;
            }

            public Builder clearSproxyRtt() {
                copyOnWrite();
                ((ProxyDelay) this.instance).clearSproxyRtt();
                return this;
            }

            public Builder clearTargetAddr() {
                copyOnWrite();
                ((ProxyDelay) this.instance).clearTargetAddr();
                return this;
            }

            public Builder clearTproxyAddr() {
                copyOnWrite();
                ((ProxyDelay) this.instance).clearTproxyAddr();
                return this;
            }

            public Builder clearTproxyRtt() {
                copyOnWrite();
                ((ProxyDelay) this.instance).clearTproxyRtt();
                return this;
            }

            @Override // com.sybetro.vpn.DSL.ProxyDelayOrBuilder
            public String getDirectIp() {
                return ((ProxyDelay) this.instance).getDirectIp();
            }

            @Override // com.sybetro.vpn.DSL.ProxyDelayOrBuilder
            public ByteString getDirectIpBytes() {
                return ((ProxyDelay) this.instance).getDirectIpBytes();
            }

            @Override // com.sybetro.vpn.DSL.ProxyDelayOrBuilder
            public long getDirectRtt() {
                return ((ProxyDelay) this.instance).getDirectRtt();
            }

            @Override // com.sybetro.vpn.DSL.ProxyDelayOrBuilder
            public String getDirection() {
                return ((ProxyDelay) this.instance).getDirection();
            }

            @Override // com.sybetro.vpn.DSL.ProxyDelayOrBuilder
            public ByteString getDirectionBytes() {
                return ((ProxyDelay) this.instance).getDirectionBytes();
            }

            @Override // com.sybetro.vpn.DSL.ProxyDelayOrBuilder
            public String getProtocol() {
                return ((ProxyDelay) this.instance).getProtocol();
            }

            @Override // com.sybetro.vpn.DSL.ProxyDelayOrBuilder
            public ByteString getProtocolBytes() {
                return ((ProxyDelay) this.instance).getProtocolBytes();
            }

            @Override // com.sybetro.vpn.DSL.ProxyDelayOrBuilder
            public String getSproxyAddr() {
                return ((ProxyDelay) this.instance).getSproxyAddr();
            }

            @Override // com.sybetro.vpn.DSL.ProxyDelayOrBuilder
            public ByteString getSproxyAddrBytes() {
                return ((ProxyDelay) this.instance).getSproxyAddrBytes();
            }

            @Override // com.sybetro.vpn.DSL.ProxyDelayOrBuilder
            public long getSproxyRtt() {
                return ((ProxyDelay) this.instance).getSproxyRtt();
            }

            @Override // com.sybetro.vpn.DSL.ProxyDelayOrBuilder
            public String getTargetAddr() {
                return ((ProxyDelay) this.instance).getTargetAddr();
            }

            @Override // com.sybetro.vpn.DSL.ProxyDelayOrBuilder
            public ByteString getTargetAddrBytes() {
                return ((ProxyDelay) this.instance).getTargetAddrBytes();
            }

            @Override // com.sybetro.vpn.DSL.ProxyDelayOrBuilder
            public String getTproxyAddr() {
                return ((ProxyDelay) this.instance).getTproxyAddr();
            }

            @Override // com.sybetro.vpn.DSL.ProxyDelayOrBuilder
            public ByteString getTproxyAddrBytes() {
                return ((ProxyDelay) this.instance).getTproxyAddrBytes();
            }

            @Override // com.sybetro.vpn.DSL.ProxyDelayOrBuilder
            public long getTproxyRtt() {
                return ((ProxyDelay) this.instance).getTproxyRtt();
            }

            public Builder setDirectIp(String str) {
                copyOnWrite();
                ((ProxyDelay) this.instance).setDirectIp(str);
                return this;
            }

            public Builder setDirectIpBytes(ByteString byteString) {
                copyOnWrite();
                ((ProxyDelay) this.instance).setDirectIpBytes(byteString);
                return this;
            }

            public Builder setDirectRtt(long value) {
                copyOnWrite();
                ((ProxyDelay) this.instance).setDirectRtt(value);
                return this;
            }

            public Builder setDirection(String str) {
                copyOnWrite();
                ((ProxyDelay) this.instance).setDirection(str);
                return this;
            }

            public Builder setDirectionBytes(ByteString byteString) {
                copyOnWrite();
                ((ProxyDelay) this.instance).setDirectionBytes(byteString);
                return this;
            }

            public Builder setProtocol(String str) {
                copyOnWrite();
                ((ProxyDelay) this.instance).setProtocol(str);
                return this;
            }

            public Builder setProtocolBytes(ByteString byteString) {
                copyOnWrite();
                ((ProxyDelay) this.instance).setProtocolBytes(byteString);
                return this;
            }

            public Builder setSproxyAddr(String str) {
                copyOnWrite();
                ((ProxyDelay) this.instance).setSproxyAddr(str);
                return this;
            }

            public Builder setSproxyAddrBytes(ByteString byteString) {
                copyOnWrite();
                ((ProxyDelay) this.instance).setSproxyAddrBytes(byteString);
                return this;
            }

            public Builder setSproxyRtt(long value) {
                copyOnWrite();
                ((ProxyDelay) this.instance).setSproxyRtt(value);
                return this;
            }

            public Builder setTargetAddr(String str) {
                copyOnWrite();
                ((ProxyDelay) this.instance).setTargetAddr(str);
                return this;
            }

            public Builder setTargetAddrBytes(ByteString byteString) {
                copyOnWrite();
                ((ProxyDelay) this.instance).setTargetAddrBytes(byteString);
                return this;
            }

            public Builder setTproxyAddr(String str) {
                copyOnWrite();
                ((ProxyDelay) this.instance).setTproxyAddr(str);
                return this;
            }

            public Builder setTproxyAddrBytes(ByteString byteString) {
                copyOnWrite();
                ((ProxyDelay) this.instance).setTproxyAddrBytes(byteString);
                return this;
            }

            public Builder setTproxyRtt(long value) {
                copyOnWrite();
                ((ProxyDelay) this.instance).setTproxyRtt(value);
                return this;
            }
        }
    }

    public interface ProxyDelayOrBuilder extends MessageLiteOrBuilder {
        @Override // com.google.protobuf.MessageLiteOrBuilder
        MessageLite getDefaultInstanceForType();

        String getDirectIp();

        ByteString getDirectIpBytes();

        long getDirectRtt();

        String getDirection();

        ByteString getDirectionBytes();

        String getProtocol();

        ByteString getProtocolBytes();

        String getSproxyAddr();

        ByteString getSproxyAddrBytes();

        long getSproxyRtt();

        String getTargetAddr();

        ByteString getTargetAddrBytes();

        String getTproxyAddr();

        ByteString getTproxyAddrBytes();

        long getTproxyRtt();

        @Override // com.google.protobuf.MessageLiteOrBuilder
        boolean isInitialized();
    }

    public static final class GrpTrafficInfo extends GeneratedMessageLite<GrpTrafficInfo, GrpTrafficInfo.Builder> implements GrpTrafficInfoOrBuilder {
        private static volatile Parser<GrpTrafficInfo> PARSER = null;
        private static final GrpTrafficInfo DEFAULT_INSTANCE;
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
                                parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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
        public static final int AFTER_GRP_LOSS_FIELD_NUMBER = 7;
        public static final int AFTER_RX_BYTES_FIELD_NUMBER = 15;
        public static final int AFTER_RX_PACKETS_FIELD_NUMBER = 14;
        public static final int AFTER_TX_BYTES_FIELD_NUMBER = 13;
        public static final int AFTER_TX_PACKETS_FIELD_NUMBER = 12;
        public static final int BEFORE_GRP_LOSS_FIELD_NUMBER = 6;
        public static final int BEFORE_RX_BYTES_FIELD_NUMBER = 11;
        public static final int BEFORE_RX_PACKETS_FIELD_NUMBER = 10;
        public static final int BEFORE_TX_BYTES_FIELD_NUMBER = 9;
        public static final int BEFORE_TX_PACKETS_FIELD_NUMBER = 8;
        public static final int FIRST_REPORT_FIELD_NUMBER = 16;
        public static final int IS_WIFI_FIELD_NUMBER = 3;
        public static final int PROXY_IP_FIELD_NUMBER = 1;
        public static final int PROXY_PORT_FIELD_NUMBER = 2;
        public static final int TARGET_IP_LIST_FIELD_NUMBER = 4;
        public static final int TARGET_PORT_LIST_FIELD_NUMBER = 5;
        private int targetPortListMemoizedSerializedSize = -1;

        static {
            GrpTrafficInfo grpTrafficInfo = new GrpTrafficInfo();
            DEFAULT_INSTANCE = grpTrafficInfo;
            registerDefaultInstance(GrpTrafficInfo.class, grpTrafficInfo);
        }

        private GrpTrafficInfo() {
        }

        private void addAllTargetIpList(Iterable<String> iterable) {
            ensureTargetIpListIsMutable();
            AbstractMessageLite.addAll(iterable, this.targetIpList_);
        }

        private void addAllTargetPortList(Iterable<? extends Integer> iterable) {
            ensureTargetPortListIsMutable();
            AbstractMessageLite.addAll(iterable, this.targetPortList_);
        }

        private void addTargetIpList(String str) {
            str.getClass();
            ensureTargetIpListIsMutable();
            this.targetIpList_.add(str);
        }

        private void addTargetIpListBytes(ByteString byteString) {
            AbstractMessageLite.checkByteStringIsUtf8(byteString);
            ensureTargetIpListIsMutable();
            this.targetIpList_.add(byteString.toStringUtf8());
        }

        private void addTargetPortList(int value) {
            ensureTargetPortListIsMutable();
            this.targetPortList_.addInt(value);
        }

        private void clearAfterGrpLoss() {
            this.afterGrpLoss_ = 0.0f;
        }

        private void clearAfterRxBytes() {
            this.afterRxBytes_ = 0;
        }

        private void clearAfterRxPackets() {
            this.afterRxPackets_ = 0;
        }

        private void clearAfterTxBytes() {
            this.afterTxBytes_ = 0;
        }

        private void clearAfterTxPackets() {
            this.afterTxPackets_ = 0;
        }

        private void clearBeforeGrpLoss() {
            this.beforeGrpLoss_ = 0.0f;
        }

        private void clearBeforeRxBytes() {
            this.beforeRxBytes_ = 0;
        }

        private void clearBeforeRxPackets() {
            this.beforeRxPackets_ = 0;
        }

        private void clearBeforeTxBytes() {
            this.beforeTxBytes_ = 0;
        }

        private void clearBeforeTxPackets() {
            this.beforeTxPackets_ = 0;
        }

        private void clearFirstReport() {
            this.firstReport_ = false;
        }

        private void clearIsWifi() {
            this.isWifi_ = false;
        }

        private void clearProxyIp() {
            this.proxyIp_ = getDefaultInstance().getProxyIp();
        }

        private void clearProxyPort() {
            this.proxyPort_ = 0;
        }

        private void clearTargetIpList() {
            this.targetIpList_ = GeneratedMessageLite.emptyProtobufList();
        }

        private void clearTargetPortList() {
            this.targetPortList_ = GeneratedMessageLite.emptyIntList();
        }
    }

    public static final class NativeGrpConfig extends GeneratedMessageLite<NativeGrpConfig, NativeGrpConfig.Builder> implements com.sybetro.vpn.DSL.NativeGrpConfigOrBuilder {
        private NativeGrpConfig() {
        }
        public static final int ENABLED_FIELD_NUMBER = 1;
        private boolean enabled_;
        @Override
        public boolean getEnabled() {
            return this.enabled_;
        }
        private void setEnabled(boolean value) {
            this.enabled_ = value;
        }
        private void clearEnabled() {

            this.enabled_ = false;
        }

        public static final int CELLULAR_GRP_MAX_BAND_TIMES_FIELD_NUMBER = 2;
        private float cellularGrpMaxBandTimes_;
        @Override
        public float getCellularGrpMaxBandTimes() {
            return this.cellularGrpMaxBandTimes_;
        }
        private void setCellularGrpMaxBandTimes(float value) {
            this.cellularGrpMaxBandTimes_ = value;
        }
        private void clearCellularGrpMaxBandTimes() {

            this.cellularGrpMaxBandTimes_ = 0F;
        }

        public static final int WIFI_GRP_MAX_BAND_TIMES_FIELD_NUMBER = 3;
        private float wifiGrpMaxBandTimes_;
        @Override
        public float getWifiGrpMaxBandTimes() {
            return this.wifiGrpMaxBandTimes_;
        }
        private void setWifiGrpMaxBandTimes(float value) {
            this.wifiGrpMaxBandTimes_ = value;
        }
        private void clearWifiGrpMaxBandTimes() {

            this.wifiGrpMaxBandTimes_ = 0F;
        }

        public static final int DUAL_ON_CELLULAR_GRP_MAX_BAND_TIMES_FIELD_NUMBER = 4;
        private float dualOnCellularGrpMaxBandTimes_;
        @Override
        public float getDualOnCellularGrpMaxBandTimes() {
            return this.dualOnCellularGrpMaxBandTimes_;
        }
        private void setDualOnCellularGrpMaxBandTimes(float value) {
            this.dualOnCellularGrpMaxBandTimes_ = value;
        }
        private void clearDualOnCellularGrpMaxBandTimes() {

            this.dualOnCellularGrpMaxBandTimes_ = 0F;
        }

        public static final int DUAL_ON_WIFI_GRP_MAX_BAND_TIMES_FIELD_NUMBER = 5;
        private float dualOnWifiGrpMaxBandTimes_;
        @Override
        public float getDualOnWifiGrpMaxBandTimes() {
            return this.dualOnWifiGrpMaxBandTimes_;
        }
        private void setDualOnWifiGrpMaxBandTimes(float value) {
            this.dualOnWifiGrpMaxBandTimes_ = value;
        }
        private void clearDualOnWifiGrpMaxBandTimes() {

            this.dualOnWifiGrpMaxBandTimes_ = 0F;
        }

        public static final int MIN_LOSS_FIELD_NUMBER = 6;
        private float minLoss_;
        @Override
        public float getMinLoss() {
            return this.minLoss_;
        }
        private void setMinLoss(float value) {
            this.minLoss_ = value;
        }
        private void clearMinLoss() {

            this.minLoss_ = 0F;
        }

        public static final int TIMEOUT_RTT_TIMES_FIELD_NUMBER = 7;
        private int timeoutRttTimes_;
        @Override
        public int getTimeoutRttTimes() {
            return this.timeoutRttTimes_;
        }
        private void setTimeoutRttTimes(int value) {
            this.timeoutRttTimes_ = value;
        }
        private void clearTimeoutRttTimes() {

            this.timeoutRttTimes_ = 0;
        }

        public static com.sybetro.vpn.DSL.NativeGrpConfig parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static com.sybetro.vpn.DSL.NativeGrpConfig parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static com.sybetro.vpn.DSL.NativeGrpConfig parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static com.sybetro.vpn.DSL.NativeGrpConfig parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static com.sybetro.vpn.DSL.NativeGrpConfig parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static com.sybetro.vpn.DSL.NativeGrpConfig parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static com.sybetro.vpn.DSL.NativeGrpConfig parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static com.sybetro.vpn.DSL.NativeGrpConfig parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static com.sybetro.vpn.DSL.NativeGrpConfig parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static com.sybetro.vpn.DSL.NativeGrpConfig parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static com.sybetro.vpn.DSL.NativeGrpConfig parseFrom(ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static com.sybetro.vpn.DSL.NativeGrpConfig parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(com.sybetro.vpn.DSL.NativeGrpConfig prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        com.sybetro.vpn.DSL.NativeGrpConfig, Builder> implements
                com.sybetro.vpn.DSL.NativeGrpConfigOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            @Override
            public boolean getEnabled() {
                return instance.getEnabled();
            }
            public Builder setEnabled(boolean value) {
                copyOnWrite();
                instance.setEnabled(value);
                return this;
            }
            public Builder clearEnabled() {
                copyOnWrite();
                instance.clearEnabled();
                return this;
            }


            @Override
            public float getCellularGrpMaxBandTimes() {
                return instance.getCellularGrpMaxBandTimes();
            }
            public Builder setCellularGrpMaxBandTimes(float value) {
                copyOnWrite();
                instance.setCellularGrpMaxBandTimes(value);
                return this;
            }
            public Builder clearCellularGrpMaxBandTimes() {
                copyOnWrite();
                instance.clearCellularGrpMaxBandTimes();
                return this;
            }


            @Override
            public float getWifiGrpMaxBandTimes() {
                return instance.getWifiGrpMaxBandTimes();
            }
            public Builder setWifiGrpMaxBandTimes(float value) {
                copyOnWrite();
                instance.setWifiGrpMaxBandTimes(value);
                return this;
            }
            public Builder clearWifiGrpMaxBandTimes() {
                copyOnWrite();
                instance.clearWifiGrpMaxBandTimes();
                return this;
            }


            @Override
            public float getDualOnCellularGrpMaxBandTimes() {
                return instance.getDualOnCellularGrpMaxBandTimes();
            }
            public Builder setDualOnCellularGrpMaxBandTimes(float value) {
                copyOnWrite();
                instance.setDualOnCellularGrpMaxBandTimes(value);
                return this;
            }
            public Builder clearDualOnCellularGrpMaxBandTimes() {
                copyOnWrite();
                instance.clearDualOnCellularGrpMaxBandTimes();
                return this;
            }


            @Override
            public float getDualOnWifiGrpMaxBandTimes() {
                return instance.getDualOnWifiGrpMaxBandTimes();
            }
            public Builder setDualOnWifiGrpMaxBandTimes(float value) {
                copyOnWrite();
                instance.setDualOnWifiGrpMaxBandTimes(value);
                return this;
            }
            public Builder clearDualOnWifiGrpMaxBandTimes() {
                copyOnWrite();
                instance.clearDualOnWifiGrpMaxBandTimes();
                return this;
            }


            @Override
            public float getMinLoss() {
                return instance.getMinLoss();
            }
            public Builder setMinLoss(float value) {
                copyOnWrite();
                instance.setMinLoss(value);
                return this;
            }
            public Builder clearMinLoss() {
                copyOnWrite();
                instance.clearMinLoss();
                return this;
            }


            @Override
            public int getTimeoutRttTimes() {
                return instance.getTimeoutRttTimes();
            }
            public Builder setTimeoutRttTimes(int value) {
                copyOnWrite();
                instance.setTimeoutRttTimes(value);
                return this;
            }
            public Builder clearTimeoutRttTimes() {
                copyOnWrite();
                instance.clearTimeoutRttTimes();
                return this;
            }

        }
        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        public final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new com.sybetro.vpn.DSL.NativeGrpConfig();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                            "enabled_",
                            "cellularGrpMaxBandTimes_",
                            "wifiGrpMaxBandTimes_",
                            "dualOnCellularGrpMaxBandTimes_",
                            "dualOnWifiGrpMaxBandTimes_",
                            "minLoss_",
                            "timeoutRttTimes_",
                    };
                    String info =
                            "\u0000\u0007\u0000\u0000\u0001\u0007\u0007\u0000\u0000\u0000\u0001\u0007\u0002\u0001\u0003\u0001\u0004\u0001" +
                                    "\u0005\u0001\u0006\u0001\u0007\u000b";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<com.sybetro.vpn.DSL.NativeGrpConfig> parser = PARSER;
                    if (parser == null) {
                        synchronized (com.sybetro.vpn.DSL.NativeGrpConfig.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return (byte) 1;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }

        private static final com.sybetro.vpn.DSL.NativeGrpConfig DEFAULT_INSTANCE;
        static {
            NativeGrpConfig defaultInstance = new NativeGrpConfig();
            GeneratedMessageLite.registerDefaultInstance(NativeGrpConfig.class, defaultInstance);
            DEFAULT_INSTANCE = defaultInstance;
        }

        public static com.sybetro.vpn.DSL.NativeGrpConfig getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<com.sybetro.vpn.DSL.NativeGrpConfig> PARSER;

        public static Parser<com.sybetro.vpn.DSL.NativeGrpConfig> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }
    public interface NativeGrpConfigOrBuilder extends
            MessageLiteOrBuilder {

        @Override
        MessageLite getDefaultInstanceForType();

        /**
         * <code>bool enabled = 1;</code>
         * @return The enabled.
         */
        boolean getEnabled();

        /**
         * <code>float cellular_grp_max_band_times = 2;</code>
         * @return The cellularGrpMaxBandTimes.
         */
        float getCellularGrpMaxBandTimes();

        /**
         * <code>float wifi_grp_max_band_times = 3;</code>
         * @return The wifiGrpMaxBandTimes.
         */
        float getWifiGrpMaxBandTimes();

        /**
         * <code>float dual_on_cellular_grp_max_band_times = 4;</code>
         * @return The dualOnCellularGrpMaxBandTimes.
         */
        float getDualOnCellularGrpMaxBandTimes();

        /**
         * <code>float dual_on_wifi_grp_max_band_times = 5;</code>
         * @return The dualOnWifiGrpMaxBandTimes.
         */
        float getDualOnWifiGrpMaxBandTimes();

        /**
         * <code>float min_loss = 6;</code>
         * @return The minLoss.
         */
        float getMinLoss();

        /**
         * <code>int32 timeout_rtt_times = 7;</code>
         * @return The timeoutRttTimes.
         */
        int getTimeoutRttTimes();

        @Override
        boolean isInitialized();
    }

    public static final class RegionPacketBanList extends GeneratedMessageLite<RegionPacketBanList, RegionPacketBanList.Builder> implements com.sybetro.vpn.DSL.RegionPacketBanListOrBuilder {
        private RegionPacketBanList() {
        }
        public static final int PACKET_BAN_LIST_FIELD_NUMBER = 1;
        private Internal.ProtobufList<com.sybetro.vpn.DSL.RegionPacket> packetBanList_ = emptyProtobufList();
        @Override
        public List<com.sybetro.vpn.DSL.RegionPacket> getPacketBanListList() {
            return packetBanList_;
        }
        public List<? extends com.sybetro.vpn.DSL.RegionPacketOrBuilder> 
        getPacketBanListOrBuilderList() {
            return packetBanList_;
        }
        @Override
        public int getPacketBanListCount() {
            return packetBanList_.size();
        }
        @Override
        public com.sybetro.vpn.DSL.RegionPacket getPacketBanList(int index) {
            return packetBanList_.get(index);
        }
        public com.sybetro.vpn.DSL.RegionPacketOrBuilder getPacketBanListOrBuilder(
                int index) {
            return packetBanList_.get(index);
        }
        private void ensurePacketBanListIsMutable() {
            Internal.ProtobufList<com.sybetro.vpn.DSL.RegionPacket> tmp = packetBanList_;
            if (!tmp.isModifiable()) {
                packetBanList_ =
                        GeneratedMessageLite.mutableCopy(tmp);
            }
        }
        private void setPacketBanList(
                int index, com.sybetro.vpn.DSL.RegionPacket value) {
            value.getClass();
            ensurePacketBanListIsMutable();
            packetBanList_.set(index, value);
        }
        private void addPacketBanList(com.sybetro.vpn.DSL.RegionPacket value) {
            value.getClass();
            ensurePacketBanListIsMutable();
            packetBanList_.add(value);
        }
        private void addPacketBanList(
                int index, com.sybetro.vpn.DSL.RegionPacket value) {
            value.getClass();
            ensurePacketBanListIsMutable();
            packetBanList_.add(index, value);
        }
        private void addAllPacketBanList(
                Iterable<? extends com.sybetro.vpn.DSL.RegionPacket> values) {
            ensurePacketBanListIsMutable();
            AbstractMessageLite.addAll(
                    values, packetBanList_);
        }
        private void clearPacketBanList() {
            packetBanList_ = emptyProtobufList();
        }
        private void removePacketBanList(int index) {
            ensurePacketBanListIsMutable();
            packetBanList_.remove(index);
        }

        public static com.sybetro.vpn.DSL.RegionPacketBanList parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static com.sybetro.vpn.DSL.RegionPacketBanList parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static com.sybetro.vpn.DSL.RegionPacketBanList parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static com.sybetro.vpn.DSL.RegionPacketBanList parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static com.sybetro.vpn.DSL.RegionPacketBanList parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static com.sybetro.vpn.DSL.RegionPacketBanList parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static com.sybetro.vpn.DSL.RegionPacketBanList parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static com.sybetro.vpn.DSL.RegionPacketBanList parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static com.sybetro.vpn.DSL.RegionPacketBanList parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static com.sybetro.vpn.DSL.RegionPacketBanList parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static com.sybetro.vpn.DSL.RegionPacketBanList parseFrom(ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static com.sybetro.vpn.DSL.RegionPacketBanList parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(com.sybetro.vpn.DSL.RegionPacketBanList prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        com.sybetro.vpn.DSL.RegionPacketBanList, Builder> implements
                com.sybetro.vpn.DSL.RegionPacketBanListOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            @Override
            public List<com.sybetro.vpn.DSL.RegionPacket> getPacketBanListList() {
                return Collections.unmodifiableList(
                        instance.getPacketBanListList());
            }
            @Override
            public int getPacketBanListCount() {
                return instance.getPacketBanListCount();
            }
            @Override
            public com.sybetro.vpn.DSL.RegionPacket getPacketBanList(int index) {
                return instance.getPacketBanList(index);
            }
            public Builder setPacketBanList(
                    int index, com.sybetro.vpn.DSL.RegionPacket value) {
                copyOnWrite();
                instance.setPacketBanList(index, value);
                return this;
            }
            public Builder setPacketBanList(
                    int index, com.sybetro.vpn.DSL.RegionPacket.Builder builderForValue) {
                copyOnWrite();
                instance.setPacketBanList(index,
                        builderForValue.build());
                return this;
            }
            public Builder addPacketBanList(com.sybetro.vpn.DSL.RegionPacket value) {
                copyOnWrite();
                instance.addPacketBanList(value);
                return this;
            }
            public Builder addPacketBanList(
                    int index, com.sybetro.vpn.DSL.RegionPacket value) {
                copyOnWrite();
                instance.addPacketBanList(index, value);
                return this;
            }
            public Builder addPacketBanList(
                    com.sybetro.vpn.DSL.RegionPacket.Builder builderForValue) {
                copyOnWrite();
                instance.addPacketBanList(builderForValue.build());
                return this;
            }
            public Builder addPacketBanList(
                    int index, com.sybetro.vpn.DSL.RegionPacket.Builder builderForValue) {
                copyOnWrite();
                instance.addPacketBanList(index, builderForValue.build());
                return this;
            }
            public Builder addAllPacketBanList(
                    Iterable<? extends com.sybetro.vpn.DSL.RegionPacket> values) {
                copyOnWrite();
                instance.addAllPacketBanList(values);
                return this;
            }
            public Builder clearPacketBanList() {
                copyOnWrite();
                instance.clearPacketBanList();
                return this;
            }
            public Builder removePacketBanList(int index) {
                copyOnWrite();
                instance.removePacketBanList(index);
                return this;
            }

        }
        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        public final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new com.sybetro.vpn.DSL.RegionPacketBanList();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                            "packetBanList_",
                            com.sybetro.vpn.DSL.RegionPacket.class,
                    };
                    String info =
                            "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<com.sybetro.vpn.DSL.RegionPacketBanList> parser = PARSER;
                    if (parser == null) {
                        synchronized (com.sybetro.vpn.DSL.RegionPacketBanList.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return (byte) 1;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }

        private static final com.sybetro.vpn.DSL.RegionPacketBanList DEFAULT_INSTANCE;
        static {
            RegionPacketBanList defaultInstance = new RegionPacketBanList();
            GeneratedMessageLite.registerDefaultInstance(RegionPacketBanList.class, defaultInstance);
            DEFAULT_INSTANCE = defaultInstance;
        }

        public static com.sybetro.vpn.DSL.RegionPacketBanList getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<com.sybetro.vpn.DSL.RegionPacketBanList> PARSER;

        public static Parser<com.sybetro.vpn.DSL.RegionPacketBanList> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }
    public interface RegionPacketBanListOrBuilder extends
            MessageLiteOrBuilder {

        @Override
        MessageLite getDefaultInstanceForType();

        /**
         * <code>repeated .RegionPacket packet_ban_list = 1;</code>
         */
        List<RegionPacket> 
        getPacketBanListList();
        RegionPacket getPacketBanList(int index);
        int getPacketBanListCount();

        @Override
        boolean isInitialized();
    }
    public interface RegionPacketOrBuilder extends
            MessageLiteOrBuilder {

        @Override
        MessageLite getDefaultInstanceForType();

        String getPattern();

        ByteString
        getPatternBytes();

        List<String>
        getRegionsList();
        int getRegionsCount();
        String getRegions(int index);
        ByteString
        getRegionsBytes(int index);

        int getPort();

        boolean getIcmp();

        @Override
        boolean isInitialized();
    }
    public static final class RegionPacket extends
            GeneratedMessageLite<RegionPacket, RegionPacket.Builder> implements
            RegionPacketOrBuilder {
        private RegionPacket() {
            regions_ = emptyProtobufList();
            pattern_ = "";
        }
        @Override
        public final Object dynamicMethod(
                GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new RegionPacket();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                            "regions_",
                            "port_",
                            "pattern_",
                            "icmp_",
                    };
                    String info =
                            "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0001\u0000\u0001\u021a" +
                                    "\u0002\u0004\u0003\u0208\u0004\u0007";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<RegionPacket> parser = PARSER;
                    if (parser == null) {
                        synchronized (RegionPacket.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return (byte) 1;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }
        public static final class Builder extends
                GeneratedMessageLite.Builder<RegionPacket, Builder> implements
                RegionPacketOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }
            @Override

            public List<String> getRegionsList() {
                return Collections.unmodifiableList(
                        instance.getRegionsList());
            }   @Override

            public int getRegionsCount() {
                return instance.getRegionsCount();
            }   @Override

            public String getRegions(int index) {
                return instance.getRegions(index);
            }

            @Override
            public ByteString getRegionsBytes(int index) {
                return instance.getRegionsBytes(index);
            }
            public Builder setRegions(
                    int index, String value) {
                copyOnWrite();
                instance.setRegions(index, value);
                return this;
            }
            public Builder addRegions(
                    String value) {
                copyOnWrite();
                instance.addRegions(value);
                return this;
            }
            public Builder addAllRegions(
                    Iterable<String> values) {
                copyOnWrite();
                instance.addAllRegions(values);
                return this;
            }
            public Builder clearRegions() {
                copyOnWrite();
                instance.clearRegions();
                return this;
            }
            public Builder addRegionsBytes(
                    ByteString value) {
                copyOnWrite();
                instance.addRegionsBytes(value);
                return this;
            }


		@Override
		public int getPort() {
			return instance.getPort();
		}

		public Builder setPort(int value) {
			copyOnWrite();
			instance.setPort(value);
			return this;
		}

		public Builder clearPort() {
			copyOnWrite();
			instance.clearPort();
			return this;
		}

		@Override
		public String getPattern() {
			return instance.getPattern();
		}

		@Override
		public ByteString getPatternBytes() {
			return instance.getPatternBytes();
		}

		public Builder setPattern(String value) {
			copyOnWrite();
			instance.setPattern(value);
			return this;
		}

		public Builder setPatternBytes(
				ByteString value) {
			copyOnWrite();
			instance.setPatternBytes(value);
			return this;
		}

		public Builder clearPattern() {
			copyOnWrite();
			instance.clearPattern();
			return this;
		}


		@Override
		public boolean getIcmp() {
			return instance.getIcmp();
		}
		public Builder setIcmp(boolean value) {
			copyOnWrite();
			instance.setIcmp(value);
			return this;
		}

		public Builder clearIcmp() {
			copyOnWrite();
			instance.clearIcmp();
			return this;
		}

        }
        public static final int REGIONS_FIELD_NUMBER = 1;
        private Internal.ProtobufList<String> regions_;

        public static final int PORT_FIELD_NUMBER = 2;
        private int port_;

	@Override
	public int getPort() {
		return port_;
	}
	private void setPort(int value) {

		this.port_ = value;
	}
	private void clearPort() {

		this.port_ = 0;
	}


        public static final int PATTERN_FIELD_NUMBER = 3;
        private String pattern_;
	@Override
	public String getPattern() {
		return pattern_;
	}
	@Override
	public ByteString
	getPatternBytes() {
		return ByteString.copyFromUtf8(pattern_);
	}
	private void setPattern(
			String value) {
		value.getClass();

		pattern_ = value;
	}
	private void setPatternBytes(
			ByteString value) {
		com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);

		pattern_ = value.toStringUtf8();
	}
	private void clearPattern() {

		pattern_ = getDefaultInstance().getPattern();
	}



        public static final int ICMP_FIELD_NUMBER = 4;
        private boolean icmp_;

	@Override
	public boolean getIcmp() {
		return icmp_;
	}
	private void setIcmp(boolean value) {

		this.icmp_ = value;
	}
	private void clearIcmp() {

		this.icmp_ = false;
	}
        @Override
        public List<String> getRegionsList() {
            return regions_;
        }
        @Override
        public int getRegionsCount() {
            return regions_.size();
        }
        @Override

        public String getRegions(
                int index) {
            return regions_.get(index);
        }

        @Override

        public ByteString getRegionsBytes(int index) {
            return
                    ByteString.copyFromUtf8(
                            regions_.get(index));
        }
        private void ensureRegionsIsMutable() {
            Internal.ProtobufList<String> tmp =
                    this.regions_;
            if (!tmp.isModifiable()) {
                this.regions_ =
                        GeneratedMessageLite.mutableCopy(tmp);
            }
        }
        private void setRegions(
                int index, String value) {
            value.getClass();
            ensureRegionsIsMutable();
            regions_.set(index, value);
        }
        private void addRegions(
                String value) {
            value.getClass();
            ensureRegionsIsMutable();
            regions_.add(value);
        }
        private void addAllRegions(
                Iterable<String> values) {
            ensureRegionsIsMutable();
            AbstractMessageLite.addAll(values, regions_);
        }
        private void clearRegions() {
            regions_ = emptyProtobufList();
        }
        private void addRegionsBytes(
                ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            ensureRegionsIsMutable();
            regions_.add(value.toStringUtf8());
        }

        public static RegionPacket parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static RegionPacket parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static RegionPacket parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static RegionPacket parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static RegionPacket parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static RegionPacket parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static RegionPacket parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static RegionPacket parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static RegionPacket parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static RegionPacket parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static RegionPacket parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static RegionPacket parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(RegionPacket prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        private static final RegionPacket DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new RegionPacket();
            GeneratedMessageLite.registerDefaultInstance(
                    RegionPacket.class, DEFAULT_INSTANCE);
        }

        public static RegionPacket getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<RegionPacket> PARSER;

        public static Parser<RegionPacket> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface TProxyP2PConfigOrBuilder extends MessageLiteOrBuilder {

        @Override
        MessageLite getDefaultInstanceForType();

        boolean getEnabled();

        float getTimeout();

        int getMaxRetries();

        @Override
        boolean isInitialized();
    }
    public static final class TProxyP2PConfig extends
            GeneratedMessageLite<TProxyP2PConfig, TProxyP2PConfig.Builder> implements
            TProxyP2PConfigOrBuilder {
        private TProxyP2PConfig() {
        }

        public static final int ENABLED_FIELD_NUMBER = 1;
        private boolean enabled_;
        @Override
        public boolean getEnabled() {
            return enabled_;
        }
        private void setEnabled(boolean value) {

            enabled_ = value;
        }
        private void clearEnabled() {

            enabled_ = false;
        }

        public static final int TIMEOUT_FIELD_NUMBER = 2;
        private float timeout_;
        @Override
        public float getTimeout() {
            return timeout_;
        }
        private void setTimeout(float value) {

            timeout_ = value;
        }
        private void clearTimeout() {

            timeout_ = 0F;
        }

        public static final int MAX_RETRIES_FIELD_NUMBER = 3;
        private int maxRetries_;
        @Override
        public int getMaxRetries() {
            return maxRetries_;
        }
        private void setMaxRetries(int value) {

            maxRetries_ = value;
        }
        private void clearMaxRetries() {

            maxRetries_ = 0;
        }

        public static TProxyP2PConfig parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static TProxyP2PConfig parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static TProxyP2PConfig parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static TProxyP2PConfig parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static TProxyP2PConfig parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static TProxyP2PConfig parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static TProxyP2PConfig parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static TProxyP2PConfig parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static TProxyP2PConfig parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static TProxyP2PConfig parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static TProxyP2PConfig parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static TProxyP2PConfig parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(TProxyP2PConfig prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        TProxyP2PConfig, Builder> implements
                TProxyP2PConfigOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            @Override
            public boolean getEnabled() {
                return instance.getEnabled();
            }
            public Builder setEnabled(boolean value) {
                copyOnWrite();
                instance.setEnabled(value);
                return this;
            }
            public Builder clearEnabled() {
                copyOnWrite();
                instance.clearEnabled();
                return this;
            }

            @Override
            public float getTimeout() {
                return instance.getTimeout();
            }
            public Builder setTimeout(float value) {
                copyOnWrite();
                instance.setTimeout(value);
                return this;
            }
            public Builder clearTimeout() {
                copyOnWrite();
                instance.clearTimeout();
                return this;
            }

            @Override
            public int getMaxRetries() {
                return instance.getMaxRetries();
            }
            public Builder setMaxRetries(int value) {
                copyOnWrite();
                instance.setMaxRetries(value);
                return this;
            }
            public Builder clearMaxRetries() {
                copyOnWrite();
                instance.clearMaxRetries();
                return this;
            }

        }
        @Override
        public final Object dynamicMethod(
                GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new TProxyP2PConfig();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                            "enabled_",
                            "timeout_",
                            "maxRetries_",
                    };
                    String info =
                            "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0007" +
                                    "\u0002\u0001\u0003\u000b";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<TProxyP2PConfig> parser = PARSER;
                    if (parser == null) {
                        synchronized (TProxyP2PConfig.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return (byte) 1;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }


        private static final TProxyP2PConfig DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new TProxyP2PConfig();
            GeneratedMessageLite.registerDefaultInstance(
                    TProxyP2PConfig.class, DEFAULT_INSTANCE);
        }

        public static TProxyP2PConfig getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<TProxyP2PConfig> PARSER;

        public static Parser<TProxyP2PConfig> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface TProxyTrafficIdentifyResultOrBuilder extends MessageLiteOrBuilder {
        int getProto();

        String getProxyIP();

        ByteString getProxyIPBytes();

        int getProxyPort();

        String getSrcIP();

        ByteString getSrcIPBytes();

        int getSrcPort();

        String getDestIP();

        ByteString getDestIPBytes();

        int getDestPort();

        String getDupProxyIP();

        ByteString getDupProxyIPBytes();

        int getDupProxyPort();

        long getBytes();

        long getPackets();

        ByteString getGeoInfo();

        @Override
        MessageLite getDefaultInstanceForType();

        @Override
        boolean isInitialized();
    }

    public static final class TProxyTrafficIdentifyResult extends
            GeneratedMessageLite<TProxyTrafficIdentifyResult, TProxyTrafficIdentifyResult.Builder>
            implements TProxyTrafficIdentifyResultOrBuilder {
        public static final int PROTO_FIELD_NUMBER = 1;
        public static final int PROXYIP_FIELD_NUMBER = 2;
        public static final int PROXYPORT_FIELD_NUMBER = 3;
        public static final int SRCIP_FIELD_NUMBER = 4;
        public static final int SRCPORT_FIELD_NUMBER = 5;
        public static final int DESTIP_FIELD_NUMBER = 6;
        public static final int DESTPORT_FIELD_NUMBER = 7;
        public static final int DUPPROXYIP_FIELD_NUMBER = 8;
        public static final int DUPPROXYPORT_FIELD_NUMBER = 9;
        public static final int BYTES_FIELD_NUMBER = 10;
        public static final int PACKETS_FIELD_NUMBER = 11;
        public static final int GEOINFO_FIELD_NUMBER = 12;
        private static final TProxyTrafficIdentifyResult DEFAULT_INSTANCE;
        private static volatile Parser<TProxyTrafficIdentifyResult> PARSER;
        private long bytes_;
        private int destPort_;
        private int dupProxyPort_;
        private long packets_;
        private int proto_;
        private int proxyPort_;
        private int srcPort_;
        private String proxyIP_ = "";
        private String srcIP_ = "";
        private String destIP_ = "";
        private String dupProxyIP_ = "";
        private ByteString geoInfo_ = ByteString.EMPTY;

        static {
            TProxyTrafficIdentifyResult defaultInstance = new TProxyTrafficIdentifyResult();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(TProxyTrafficIdentifyResult.class, defaultInstance);
        }

        private TProxyTrafficIdentifyResult() {
        }

        public static TProxyTrafficIdentifyResult getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static TProxyTrafficIdentifyResult parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static TProxyTrafficIdentifyResult parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static TProxyTrafficIdentifyResult parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static TProxyTrafficIdentifyResult parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static TProxyTrafficIdentifyResult parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static TProxyTrafficIdentifyResult parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static TProxyTrafficIdentifyResult parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static TProxyTrafficIdentifyResult parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static TProxyTrafficIdentifyResult parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static TProxyTrafficIdentifyResult parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static TProxyTrafficIdentifyResult parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static TProxyTrafficIdentifyResult parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(TProxyTrafficIdentifyResult prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static Parser<TProxyTrafficIdentifyResult> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        // Answers the protobuf runtime's requests, selected by the request's ordinal.
        @Override
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg1, Object arg2) {
            switch (method.ordinal()) {
                case 0:
                    return (byte) 1;
                case 1:
                    return null;
                case 2:
                    return newMessageInfo(DEFAULT_INSTANCE, "\0\f\0\0\u0001\f\f\0\0\0\u0001\u0004\u0002\u0208\u0003\u000b\u0004\u0208\u0005\u000b\u0006\u0208\u0007\u000b\b\u0208\t\u000b\n\u0003\u000b\u0003\f\n", new Object[]{"proto_", "proxyIP_", "proxyPort_", "srcIP_", "srcPort_", "destIP_", "destPort_", "dupProxyIP_", "dupProxyPort_", "bytes_", "packets_", "geoInfo_"});
                case 3:
                    return new TProxyTrafficIdentifyResult();
                case 4:
                    return new Builder();
                case 5:
                    return DEFAULT_INSTANCE;
                case 6:
                    Parser<TProxyTrafficIdentifyResult> parser = PARSER;
                    if (parser == null) {
                        synchronized (TProxyTrafficIdentifyResult.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        @Override
        public int getProto() {
            return this.proto_;
        }

        private void setProto(int value) {
            this.proto_ = value;
        }

        private void clearProto() {
            this.proto_ = 0;
        }

        @Override
        public String getProxyIP() {
            return this.proxyIP_;
        }

        @Override
        public ByteString getProxyIPBytes() {
            return ByteString.copyFromUtf8(this.proxyIP_);
        }

        private void setProxyIP(String value) {
            value.getClass();
            this.proxyIP_ = value;
        }

        private void clearProxyIP() {
            this.proxyIP_ = getDefaultInstance().getProxyIP();
        }

        private void setProxyIPBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.proxyIP_ = value.toStringUtf8();
        }

        @Override
        public int getProxyPort() {
            return this.proxyPort_;
        }

        private void setProxyPort(int value) {
            this.proxyPort_ = value;
        }

        private void clearProxyPort() {
            this.proxyPort_ = 0;
        }

        @Override
        public String getSrcIP() {
            return this.srcIP_;
        }

        @Override
        public ByteString getSrcIPBytes() {
            return ByteString.copyFromUtf8(this.srcIP_);
        }

        private void setSrcIP(String value) {
            value.getClass();
            this.srcIP_ = value;
        }

        private void clearSrcIP() {
            this.srcIP_ = getDefaultInstance().getSrcIP();
        }

        private void setSrcIPBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.srcIP_ = value.toStringUtf8();
        }

        @Override
        public int getSrcPort() {
            return this.srcPort_;
        }

        private void setSrcPort(int value) {
            this.srcPort_ = value;
        }

        private void clearSrcPort() {
            this.srcPort_ = 0;
        }

        @Override
        public String getDestIP() {
            return this.destIP_;
        }

        @Override
        public ByteString getDestIPBytes() {
            return ByteString.copyFromUtf8(this.destIP_);
        }

        private void setDestIP(String value) {
            value.getClass();
            this.destIP_ = value;
        }

        private void clearDestIP() {
            this.destIP_ = getDefaultInstance().getDestIP();
        }

        private void setDestIPBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.destIP_ = value.toStringUtf8();
        }

        @Override
        public int getDestPort() {
            return this.destPort_;
        }

        private void setDestPort(int value) {
            this.destPort_ = value;
        }

        private void clearDestPort() {
            this.destPort_ = 0;
        }

        @Override
        public String getDupProxyIP() {
            return this.dupProxyIP_;
        }

        @Override
        public ByteString getDupProxyIPBytes() {
            return ByteString.copyFromUtf8(this.dupProxyIP_);
        }

        private void setDupProxyIP(String value) {
            value.getClass();
            this.dupProxyIP_ = value;
        }

        private void clearDupProxyIP() {
            this.dupProxyIP_ = getDefaultInstance().getDupProxyIP();
        }

        private void setDupProxyIPBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.dupProxyIP_ = value.toStringUtf8();
        }

        @Override
        public int getDupProxyPort() {
            return this.dupProxyPort_;
        }

        private void setDupProxyPort(int value) {
            this.dupProxyPort_ = value;
        }

        private void clearDupProxyPort() {
            this.dupProxyPort_ = 0;
        }

        @Override
        public long getBytes() {
            return this.bytes_;
        }

        private void setBytes(long value) {
            this.bytes_ = value;
        }

        private void clearBytes() {
            this.bytes_ = 0;
        }

        @Override
        public long getPackets() {
            return this.packets_;
        }

        private void setPackets(long value) {
            this.packets_ = value;
        }

        private void clearPackets() {
            this.packets_ = 0;
        }

        @Override
        public ByteString getGeoInfo() {
            return this.geoInfo_;
        }

        private void setGeoInfo(ByteString value) {
            value.getClass();
            this.geoInfo_ = value;
        }

        private void clearGeoInfo() {
            this.geoInfo_ = getDefaultInstance().getGeoInfo();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<TProxyTrafficIdentifyResult, Builder> implements
                TProxyTrafficIdentifyResultOrBuilder {
            private Builder() {
                super(TProxyTrafficIdentifyResult.DEFAULT_INSTANCE);
            }

            @Override
            public int getProto() {
                return ((TProxyTrafficIdentifyResult) this.instance).getProto();
            }

            public Builder setProto(int value) {
                copyOnWrite();
                ((TProxyTrafficIdentifyResult) this.instance).setProto(value);
                return this;
            }

            public Builder clearProto() {
                copyOnWrite();
                ((TProxyTrafficIdentifyResult) this.instance).clearProto();
                return this;
            }

            @Override
            public String getProxyIP() {
                return ((TProxyTrafficIdentifyResult) this.instance).getProxyIP();
            }

            @Override
            public ByteString getProxyIPBytes() {
                return ((TProxyTrafficIdentifyResult) this.instance).getProxyIPBytes();
            }

            public Builder setProxyIP(String value) {
                copyOnWrite();
                ((TProxyTrafficIdentifyResult) this.instance).setProxyIP(value);
                return this;
            }

            public Builder clearProxyIP() {
                copyOnWrite();
                ((TProxyTrafficIdentifyResult) this.instance).clearProxyIP();
                return this;
            }

            public Builder setProxyIPBytes(ByteString value) {
                copyOnWrite();
                ((TProxyTrafficIdentifyResult) this.instance).setProxyIPBytes(value);
                return this;
            }

            @Override
            public int getProxyPort() {
                return ((TProxyTrafficIdentifyResult) this.instance).getProxyPort();
            }

            public Builder setProxyPort(int value) {
                copyOnWrite();
                ((TProxyTrafficIdentifyResult) this.instance).setProxyPort(value);
                return this;
            }

            public Builder clearProxyPort() {
                copyOnWrite();
                ((TProxyTrafficIdentifyResult) this.instance).clearProxyPort();
                return this;
            }

            @Override
            public String getSrcIP() {
                return ((TProxyTrafficIdentifyResult) this.instance).getSrcIP();
            }

            @Override
            public ByteString getSrcIPBytes() {
                return ((TProxyTrafficIdentifyResult) this.instance).getSrcIPBytes();
            }

            public Builder setSrcIP(String value) {
                copyOnWrite();
                ((TProxyTrafficIdentifyResult) this.instance).setSrcIP(value);
                return this;
            }

            public Builder clearSrcIP() {
                copyOnWrite();
                ((TProxyTrafficIdentifyResult) this.instance).clearSrcIP();
                return this;
            }

            public Builder setSrcIPBytes(ByteString value) {
                copyOnWrite();
                ((TProxyTrafficIdentifyResult) this.instance).setSrcIPBytes(value);
                return this;
            }

            @Override
            public int getSrcPort() {
                return ((TProxyTrafficIdentifyResult) this.instance).getSrcPort();
            }

            public Builder setSrcPort(int value) {
                copyOnWrite();
                ((TProxyTrafficIdentifyResult) this.instance).setSrcPort(value);
                return this;
            }

            public Builder clearSrcPort() {
                copyOnWrite();
                ((TProxyTrafficIdentifyResult) this.instance).clearSrcPort();
                return this;
            }

            @Override
            public String getDestIP() {
                return ((TProxyTrafficIdentifyResult) this.instance).getDestIP();
            }

            @Override
            public ByteString getDestIPBytes() {
                return ((TProxyTrafficIdentifyResult) this.instance).getDestIPBytes();
            }

            public Builder setDestIP(String value) {
                copyOnWrite();
                ((TProxyTrafficIdentifyResult) this.instance).setDestIP(value);
                return this;
            }

            public Builder clearDestIP() {
                copyOnWrite();
                ((TProxyTrafficIdentifyResult) this.instance).clearDestIP();
                return this;
            }

            public Builder setDestIPBytes(ByteString value) {
                copyOnWrite();
                ((TProxyTrafficIdentifyResult) this.instance).setDestIPBytes(value);
                return this;
            }

            @Override
            public int getDestPort() {
                return ((TProxyTrafficIdentifyResult) this.instance).getDestPort();
            }

            public Builder setDestPort(int value) {
                copyOnWrite();
                ((TProxyTrafficIdentifyResult) this.instance).setDestPort(value);
                return this;
            }

            public Builder clearDestPort() {
                copyOnWrite();
                ((TProxyTrafficIdentifyResult) this.instance).clearDestPort();
                return this;
            }

            @Override
            public String getDupProxyIP() {
                return ((TProxyTrafficIdentifyResult) this.instance).getDupProxyIP();
            }

            @Override
            public ByteString getDupProxyIPBytes() {
                return ((TProxyTrafficIdentifyResult) this.instance).getDupProxyIPBytes();
            }

            public Builder setDupProxyIP(String value) {
                copyOnWrite();
                ((TProxyTrafficIdentifyResult) this.instance).setDupProxyIP(value);
                return this;
            }

            public Builder clearDupProxyIP() {
                copyOnWrite();
                ((TProxyTrafficIdentifyResult) this.instance).clearDupProxyIP();
                return this;
            }

            public Builder setDupProxyIPBytes(ByteString value) {
                copyOnWrite();
                ((TProxyTrafficIdentifyResult) this.instance).setDupProxyIPBytes(value);
                return this;
            }

            @Override
            public int getDupProxyPort() {
                return ((TProxyTrafficIdentifyResult) this.instance).getDupProxyPort();
            }

            public Builder setDupProxyPort(int value) {
                copyOnWrite();
                ((TProxyTrafficIdentifyResult) this.instance).setDupProxyPort(value);
                return this;
            }

            public Builder clearDupProxyPort() {
                copyOnWrite();
                ((TProxyTrafficIdentifyResult) this.instance).clearDupProxyPort();
                return this;
            }

            @Override
            public long getBytes() {
                return ((TProxyTrafficIdentifyResult) this.instance).getBytes();
            }

            public Builder setBytes(long value) {
                copyOnWrite();
                ((TProxyTrafficIdentifyResult) this.instance).setBytes(value);
                return this;
            }

            public Builder clearBytes() {
                copyOnWrite();
                ((TProxyTrafficIdentifyResult) this.instance).clearBytes();
                return this;
            }

            @Override
            public long getPackets() {
                return ((TProxyTrafficIdentifyResult) this.instance).getPackets();
            }

            public Builder setPackets(long value) {
                copyOnWrite();
                ((TProxyTrafficIdentifyResult) this.instance).setPackets(value);
                return this;
            }

            public Builder clearPackets() {
                copyOnWrite();
                ((TProxyTrafficIdentifyResult) this.instance).clearPackets();
                return this;
            }

            @Override
            public ByteString getGeoInfo() {
                return ((TProxyTrafficIdentifyResult) this.instance).getGeoInfo();
            }

            public Builder setGeoInfo(ByteString value) {
                copyOnWrite();
                ((TProxyTrafficIdentifyResult) this.instance).setGeoInfo(value);
                return this;
            }

            public Builder clearGeoInfo() {
                copyOnWrite();
                ((TProxyTrafficIdentifyResult) this.instance).clearGeoInfo();
                return this;
            }
        }
    }

  public static final class TProxyTrafficIdentifyRule extends GeneratedMessageLite<TProxyTrafficIdentifyRule, TProxyTrafficIdentifyRule.Builder> implements TProxyTrafficIdentifyRuleOrBuilder
  {
    public static final int BYTES_FIELD_NUMBER = 3;
    public static final int COMBINE_FIELD_NUMBER = 4;
    public static final int INTERVAL_FIELD_NUMBER = 1;
    public static final int PACKETS_FIELD_NUMBER = 2;
    private static final TProxyTrafficIdentifyRule DEFAULT_INSTANCE;
    private static volatile Parser<TProxyTrafficIdentifyRule> PARSER;
    public static final int PORTRANGES_FIELD_NUMBER = 5;
    private long bytes_;
    private int combine_;
    private int interval_;
    private int packets_;
    private Internal.ProtobufList<TProxyTrafficIdentifyRule.PortRange> portRanges_;

    static
    {
      TProxyTrafficIdentifyRule defaultInstance = new TProxyTrafficIdentifyRule();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(TProxyTrafficIdentifyRule.class, defaultInstance);
    }

    private TProxyTrafficIdentifyRule()
    {
      this.portRanges_ = GeneratedMessageLite.emptyProtobufList();
    }

    private void addAllPortRanges(Iterable<? extends TProxyTrafficIdentifyRule.PortRange> values)
    {
      ensurePortRangesIsMutable();
      com.google.protobuf.AbstractMessageLite.addAll(values, this.portRanges_);
    }

    private void addPortRanges(int index, TProxyTrafficIdentifyRule.PortRange value)
    {
      value.getClass();
      this.ensurePortRangesIsMutable();
      this.portRanges_.add(index, value);
    }

    private void addPortRanges(TProxyTrafficIdentifyRule.PortRange value)
    {
      value.getClass();
      this.ensurePortRangesIsMutable();
      this.portRanges_.add(value);
    }

    private void clearBytes()
    {
      this.bytes_ = 0L;
    }

    private void clearCombine()
    {
      this.combine_ = 0;
    }

    private void clearInterval()
    {
      this.interval_ = 0;
    }

    private void clearPackets()
    {
      this.packets_ = 0;
    }

    private void clearPortRanges()
    {
      this.portRanges_ = GeneratedMessageLite.emptyProtobufList();
    }

    private void ensurePortRangesIsMutable()
    {
      Internal.ProtobufList<TProxyTrafficIdentifyRule.PortRange> portRanges = this.portRanges_;
      if (!portRanges.isModifiable()) {
        this.portRanges_ = GeneratedMessageLite.mutableCopy(portRanges);
      }
    }

    public static TProxyTrafficIdentifyRule getDefaultInstance()
    {
      return DEFAULT_INSTANCE;
    }

    public static TProxyTrafficIdentifyRule.Builder newBuilder()
    {
      return (TProxyTrafficIdentifyRule.Builder)DEFAULT_INSTANCE.createBuilder();
    }

    public static TProxyTrafficIdentifyRule.Builder newBuilder(TProxyTrafficIdentifyRule prototype)
    {
      return (TProxyTrafficIdentifyRule.Builder)DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static TProxyTrafficIdentifyRule parseDelimitedFrom(InputStream input) throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static TProxyTrafficIdentifyRule parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static TProxyTrafficIdentifyRule parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static TProxyTrafficIdentifyRule parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static TProxyTrafficIdentifyRule parseFrom(CodedInputStream input) throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static TProxyTrafficIdentifyRule parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static TProxyTrafficIdentifyRule parseFrom(InputStream input) throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static TProxyTrafficIdentifyRule parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static TProxyTrafficIdentifyRule parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static TProxyTrafficIdentifyRule parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static TProxyTrafficIdentifyRule parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static TProxyTrafficIdentifyRule parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Parser<TProxyTrafficIdentifyRule> parser()
    {
      return DEFAULT_INSTANCE.getParserForType();
    }

    private void removePortRanges(int index)
    {
      ensurePortRangesIsMutable();
      portRanges_.remove(index);
    }

    private void setBytes(long value)
    {
      bytes_ = value;
    }

    private void setCombine(int value)
    {
      combine_ = value;
    }

    private void setInterval(int value)
    {
      interval_ = value;
    }

    private void setPackets(int value)
    {
      packets_ = value;
    }

    private void setPortRanges(int index, TProxyTrafficIdentifyRule.PortRange value)
    {
      value.getClass();
      ensurePortRangesIsMutable();
      portRanges_.set(index, value);
    }

    // Dispatches on the ordinal of the requested method.
    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1)
    {
      switch (method.ordinal()) {
        default:
          throw new UnsupportedOperationException();
        case 0:
          return (byte)1;
        case 1:
          return null;
        case 2:
          TProxyTrafficIdentifyRule defaultInstance = DEFAULT_INSTANCE;
          Object[] fields = new Object[]{"interval_", "packets_", "bytes_", "combine_", "portRanges_", TProxyTrafficIdentifyRule.PortRange.class};
          return newMessageInfo(defaultInstance, "\u0000\u0005\u0000\u0000\u0001\u0005\u0005\u0000\u0001\u0000\u0001\u000b\u0002\u000b\u0003\u0003\u0004\u000b\u0005\u001b", fields);
        case 3:
          return new TProxyTrafficIdentifyRule();
        case 4:
          return new Builder();
        case 5:
          return DEFAULT_INSTANCE;
        case 6:
          break;
      }

      Parser<TProxyTrafficIdentifyRule> parser = PARSER;
      if (parser == null) {
        synchronized(TProxyTrafficIdentifyRule.class) {
          parser = PARSER;
          if (parser == null) {
            parser = new DefaultInstanceBasedParser<TProxyTrafficIdentifyRule>(DEFAULT_INSTANCE);
            PARSER = parser;
          }
        }
      }

      return parser;
    }

    @Override
    public long getBytes() {
      return this.bytes_;
    }

    @Override
    public int getCombine() {
      return this.combine_;
    }

    @Override
    public int getInterval() {
      return this.interval_;
    }

    @Override
    public int getPackets() {
      return this.packets_;
    }

    @Override
    public TProxyTrafficIdentifyRule.PortRange getPortRanges(int index) {
      return this.portRanges_.get(index);
    }

    @Override
    public int getPortRangesCount() {
      return this.portRanges_.size();
    }

    @Override
    public List<TProxyTrafficIdentifyRule.PortRange> getPortRangesList() {
      return this.portRanges_;
    }

    public TProxyTrafficIdentifyRule.PortRangeOrBuilder getPortRangesOrBuilder(int index) {
      return this.portRanges_.get(index);
    }

    public List<? extends TProxyTrafficIdentifyRule.PortRangeOrBuilder> getPortRangesOrBuilderList() {
      return this.portRanges_;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<TProxyTrafficIdentifyRule, TProxyTrafficIdentifyRule.Builder> implements TProxyTrafficIdentifyRuleOrBuilder {
      private Builder()
      {
        super(DEFAULT_INSTANCE);
      }

      public TProxyTrafficIdentifyRule.Builder addAllPortRanges(Iterable<? extends TProxyTrafficIdentifyRule.PortRange> values)
      {
        this.copyOnWrite();
        ((TProxyTrafficIdentifyRule)this.instance).addAllPortRanges(values);
        return this;
      }

      public TProxyTrafficIdentifyRule.Builder addPortRanges(int index, TProxyTrafficIdentifyRule.PortRange.Builder builder)
      {
        this.copyOnWrite();
        ((TProxyTrafficIdentifyRule)this.instance).addPortRanges(index, (TProxyTrafficIdentifyRule.PortRange)builder.build());
        return this;
      }

      public TProxyTrafficIdentifyRule.Builder addPortRanges(int index, TProxyTrafficIdentifyRule.PortRange value)
      {
        this.copyOnWrite();
        ((TProxyTrafficIdentifyRule)this.instance).addPortRanges(index, value);
        return this;
      }

      public TProxyTrafficIdentifyRule.Builder addPortRanges(TProxyTrafficIdentifyRule.PortRange.Builder builder)
      {
        this.copyOnWrite();
        ((TProxyTrafficIdentifyRule)this.instance).addPortRanges((TProxyTrafficIdentifyRule.PortRange)builder.build());
        return this;
      }

      public TProxyTrafficIdentifyRule.Builder addPortRanges(TProxyTrafficIdentifyRule.PortRange value)
      {
        this.copyOnWrite();
        ((TProxyTrafficIdentifyRule)this.instance).addPortRanges(value);
        return this;
      }

      public TProxyTrafficIdentifyRule.Builder clearBytes()
      {
        this.copyOnWrite();
        ((TProxyTrafficIdentifyRule)this.instance).clearBytes();
        return this;
      }

      public TProxyTrafficIdentifyRule.Builder clearCombine()
      {
        this.copyOnWrite();
        ((TProxyTrafficIdentifyRule)this.instance).clearCombine();
        return this;
      }

      public TProxyTrafficIdentifyRule.Builder clearInterval()
      {
        this.copyOnWrite();
        ((TProxyTrafficIdentifyRule)this.instance).clearInterval();
        return this;
      }

      public TProxyTrafficIdentifyRule.Builder clearPackets()
      {
        this.copyOnWrite();
        ((TProxyTrafficIdentifyRule)this.instance).clearPackets();
        return this;
      }

      public TProxyTrafficIdentifyRule.Builder clearPortRanges()
      {
        this.copyOnWrite();
        ((TProxyTrafficIdentifyRule)this.instance).clearPortRanges();
        return this;
      }

      @Override
      public long getBytes()
      {
        return ((TProxyTrafficIdentifyRule)this.instance).getBytes();
      }

      @Override
      public int getCombine()
      {
        return ((TProxyTrafficIdentifyRule)this.instance).getCombine();
      }

      @Override
      public int getInterval()
      {
        return ((TProxyTrafficIdentifyRule)this.instance).getInterval();
      }

      @Override
      public int getPackets()
      {
        return ((TProxyTrafficIdentifyRule)this.instance).getPackets();
      }

      @Override
      public TProxyTrafficIdentifyRule.PortRange getPortRanges(int index)
      {
        return ((TProxyTrafficIdentifyRule)this.instance).getPortRanges(index);
      }

      @Override
      public int getPortRangesCount()
      {
        return ((TProxyTrafficIdentifyRule)this.instance).getPortRangesCount();
      }

      @Override
      public List<TProxyTrafficIdentifyRule.PortRange> getPortRangesList()
      {
        return Collections.unmodifiableList(((TProxyTrafficIdentifyRule)this.instance).getPortRangesList());
      }

      public TProxyTrafficIdentifyRule.Builder removePortRanges(int index)
      {
        this.copyOnWrite();
        ((TProxyTrafficIdentifyRule)this.instance).removePortRanges(index);
        return this;
      }

      public TProxyTrafficIdentifyRule.Builder setBytes(long value)
      {
        this.copyOnWrite();
        ((TProxyTrafficIdentifyRule)this.instance).setBytes(value);
        return this;
      }

      public TProxyTrafficIdentifyRule.Builder setCombine(int value)
      {
        this.copyOnWrite();
        ((TProxyTrafficIdentifyRule)this.instance).setCombine(value);
        return this;
      }

      public TProxyTrafficIdentifyRule.Builder setInterval(int value)
      {
        this.copyOnWrite();
        ((TProxyTrafficIdentifyRule)this.instance).setInterval(value);
        return this;
      }

      public TProxyTrafficIdentifyRule.Builder setPackets(int value)
      {
        this.copyOnWrite();
        ((TProxyTrafficIdentifyRule)this.instance).setPackets(value);
        return this;
      }

      public TProxyTrafficIdentifyRule.Builder setPortRanges(int index, TProxyTrafficIdentifyRule.PortRange.Builder builder)
      {
        this.copyOnWrite();
        ((TProxyTrafficIdentifyRule)this.instance).setPortRanges(index, (TProxyTrafficIdentifyRule.PortRange)builder.build());
        return this;
      }

      public TProxyTrafficIdentifyRule.Builder setPortRanges(int index, TProxyTrafficIdentifyRule.PortRange value)
      {
        this.copyOnWrite();
        ((TProxyTrafficIdentifyRule)this.instance).setPortRanges(index, value);
        return this;
      }
    }

    public static final class PortRange extends GeneratedMessageLite<TProxyTrafficIdentifyRule.PortRange, TProxyTrafficIdentifyRule.PortRange.Builder> implements TProxyTrafficIdentifyRule.PortRangeOrBuilder {
      private static final TProxyTrafficIdentifyRule.PortRange DEFAULT_INSTANCE;
      public static final int EDGE_FIELD_NUMBER = 1;
      private static volatile Parser<TProxyTrafficIdentifyRule.PortRange> PARSER;
      private int edgeMemoizedSerializedSize = -1;
      private Internal.IntList edge_;

      static {
        TProxyTrafficIdentifyRule.PortRange defaultInstance = new TProxyTrafficIdentifyRule.PortRange();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(TProxyTrafficIdentifyRule.PortRange.class, defaultInstance);
      }

      private PortRange() {
        this.edge_ = GeneratedMessageLite.emptyIntList();
      }

      private void addAllEdge(Iterable<? extends Integer> values)
      {
        this.ensureEdgeIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(values, this.edge_);
      }

      private void addEdge(int value)
      {
        this.ensureEdgeIsMutable();
        this.edge_.addInt(value);
      }

      private void clearEdge()
      {
        this.edge_ = GeneratedMessageLite.emptyIntList();
      }

      private void ensureEdgeIsMutable()
      {
        Internal.IntList edge = this.edge_;
        if (!edge.isModifiable()) {
          this.edge_ = GeneratedMessageLite.mutableCopy(edge);
        }
      }

      public static TProxyTrafficIdentifyRule.PortRange getDefaultInstance()
      {
        return DEFAULT_INSTANCE;
      }

      public static TProxyTrafficIdentifyRule.PortRange.Builder newBuilder()
      {
        return (TProxyTrafficIdentifyRule.PortRange.Builder)DEFAULT_INSTANCE.createBuilder();
      }

      public static TProxyTrafficIdentifyRule.PortRange.Builder newBuilder(TProxyTrafficIdentifyRule.PortRange prototype)
      {
        return (TProxyTrafficIdentifyRule.PortRange.Builder)DEFAULT_INSTANCE.createBuilder(prototype);
      }

      public static TProxyTrafficIdentifyRule.PortRange parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
      }

      public static TProxyTrafficIdentifyRule.PortRange parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }

      public static TProxyTrafficIdentifyRule.PortRange parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      }

      public static TProxyTrafficIdentifyRule.PortRange parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }

      public static TProxyTrafficIdentifyRule.PortRange parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
      }

      public static TProxyTrafficIdentifyRule.PortRange parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }

      public static TProxyTrafficIdentifyRule.PortRange parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
      }

      public static TProxyTrafficIdentifyRule.PortRange parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }

      public static TProxyTrafficIdentifyRule.PortRange parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      }

      public static TProxyTrafficIdentifyRule.PortRange parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }

      public static TProxyTrafficIdentifyRule.PortRange parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      }

      public static TProxyTrafficIdentifyRule.PortRange parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }

      public static Parser<TProxyTrafficIdentifyRule.PortRange> parser()
      {
        return DEFAULT_INSTANCE.getParserForType();
      }

      private void setEdge(int index, int value)
      {
        ensureEdgeIsMutable();
        edge_.setInt(index, value);
      }

      // Dispatches on the ordinal of the requested method.
      @Override
      public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1)
      {
        switch (method.ordinal()) {
          default:
            throw new UnsupportedOperationException();
          case 0:
            return (byte)1;
          case 1:
            return null;
          case 2:
            Object[] fields = new Object[]{"edge_"};
            return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001+", fields);
          case 3:
            return new PortRange();
          case 4:
            return new Builder();
          case 5:
            return DEFAULT_INSTANCE;
          case 6:
            break;
        }

        Parser<TProxyTrafficIdentifyRule.PortRange> parser = PARSER;
        if (parser == null) {
          synchronized(TProxyTrafficIdentifyRule.PortRange.class) {
            parser = PARSER;
            if (parser == null) {
              parser = new DefaultInstanceBasedParser<TProxyTrafficIdentifyRule.PortRange>(DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }

        return parser;
      }

      @Override
      public int getEdge(int index) {
        return this.edge_.getInt(index);
      }

      @Override
      public int getEdgeCount() {
        return this.edge_.size();
      }

      @Override
      public List<Integer> getEdgeList() {
        return this.edge_;
      }

      public static final class Builder extends GeneratedMessageLite.Builder<TProxyTrafficIdentifyRule.PortRange, TProxyTrafficIdentifyRule.PortRange.Builder> implements TProxyTrafficIdentifyRule.PortRangeOrBuilder {
        private Builder()
        {
          super(DEFAULT_INSTANCE);
        }

        public TProxyTrafficIdentifyRule.PortRange.Builder addAllEdge(Iterable<? extends Integer> values)
        {
          this.copyOnWrite();
          ((TProxyTrafficIdentifyRule.PortRange)this.instance).addAllEdge(values);
          return this;
        }

        public TProxyTrafficIdentifyRule.PortRange.Builder addEdge(int value)
        {
          this.copyOnWrite();
          ((TProxyTrafficIdentifyRule.PortRange)this.instance).addEdge(value);
          return this;
        }

        public TProxyTrafficIdentifyRule.PortRange.Builder clearEdge()
        {
          this.copyOnWrite();
          ((TProxyTrafficIdentifyRule.PortRange)this.instance).clearEdge();
          return this;
        }

        @Override
        public int getEdge(int index)
        {
          return ((TProxyTrafficIdentifyRule.PortRange)this.instance).getEdge(index);
        }

        @Override
        public int getEdgeCount()
        {
          return ((TProxyTrafficIdentifyRule.PortRange)this.instance).getEdgeCount();
        }

        @Override
        public List<Integer> getEdgeList()
        {
          return Collections.unmodifiableList(((TProxyTrafficIdentifyRule.PortRange)this.instance).getEdgeList());
        }

        public TProxyTrafficIdentifyRule.PortRange.Builder setEdge(int index, int value)
        {
          this.copyOnWrite();
          ((TProxyTrafficIdentifyRule.PortRange)this.instance).setEdge(index, value);
          return this;
        }
      }
    }

    public interface PortRangeOrBuilder extends MessageLiteOrBuilder
    {
      @Override
      MessageLite getDefaultInstanceForType();

      int getEdge(int index);

      int getEdgeCount();

      List<Integer> getEdgeList();

      @Override
      boolean isInitialized();
    }
  }

  public interface TProxyTrafficIdentifyRuleOrBuilder extends MessageLiteOrBuilder
  {
    @Override
    MessageLite getDefaultInstanceForType();

    long getBytes();

    int getCombine();

    int getInterval();

    int getPackets();

    TProxyTrafficIdentifyRule.PortRange getPortRanges(int index);

    int getPortRangesCount();

    List<TProxyTrafficIdentifyRule.PortRange> getPortRangesList();

    @Override
    boolean isInitialized();
  }

  public interface RouteCollectParamOrBuilder
      extends com.google.protobuf.MessageLiteOrBuilder {
    @Override
    com.google.protobuf.MessageLite getDefaultInstanceForType();

    /**
     * @return The uid.
     */
    int getUid();

    /**
     * @return The proxyIP.
     */
    String getProxyIP();
    /**
     * @return The bytes for proxyIP.
     */
    com.google.protobuf.ByteString
        getProxyIPBytes();

    /**
     * @return The proxyPort.
     */
    int getProxyPort();

    /**
     * @return The srcIP.
     */
    String getSrcIP();
    /**
     * @return The bytes for srcIP.
     */
    com.google.protobuf.ByteString
        getSrcIPBytes();

    /**
     * @return The srcPort.
     */
    int getSrcPort();

    /**
     * @return The destIP.
     */
    String getDestIP();
    /**
     * @return The bytes for destIP.
     */
    com.google.protobuf.ByteString
        getDestIPBytes();

    /**
     * @return The destPort.
     */
    int getDestPort();

    /**
     * @return A list containing the destIPList.
     */
    java.util.List<String>
        getDestIPListList();
    /**
     * @return The count of destIPList.
     */
    int getDestIPListCount();
    /**
     * @param index The index of the element to return.
     * @return The destIPList at the given index.
     */
    String getDestIPList(int index);
    /**
     * @param index The index of the value to return.
     * @return The bytes of the destIPList at the given index.
     */
    com.google.protobuf.ByteString
        getDestIPListBytes(int index);

    /**
     * @return A list containing the destPortList.
     */
    java.util.List<Integer> getDestPortListList();
    /**
     * @return The count of destPortList.
     */
    int getDestPortListCount();
    /**
     * @param index The index of the element to return.
     * @return The destPortList at the given index.
     */
    int getDestPortList(int index);

    /**
     * @return The version.
     */
    int getVersion();

    /**
     * @return The protocol.
     */
    int getProtocol();

    /**
     * @return The rxSize.
     */
    int getRxSize();

    /**
     * @return The txSize.
     */
    int getTxSize();

    /**
     * @return The rxPackets.
     */
    int getRxPackets();

    /**
     * @return The txPackets.
     */
    int getTxPackets();

    @Override
    boolean isInitialized();
  }

  public static final class RouteCollectParam extends
      GeneratedMessageLite<
          RouteCollectParam, RouteCollectParam.Builder> implements
      RouteCollectParamOrBuilder {
    private RouteCollectParam() {
      destIPList_ = emptyProtobufList();
      destPortList_ = emptyIntList();
    }

    public static final int UID_FIELD_NUMBER = 1;
    private int uid_;
    /**
     * @return The uid.
     */
    @Override
    public int getUid() {
      return uid_;
    }
    /**
     * @param value The uid to set.
     */
    private void setUid(int value) {
      uid_ = value;
    }
    private void clearUid() {
      uid_ = 0;
    }

    public static final int PROXYIP_FIELD_NUMBER = 2;
    private String proxyIP_ = "";
    /**
     * @return The proxyIP.
     */
    @Override
    public String getProxyIP() {
      return proxyIP_;
    }
    /**
     * @return The bytes for proxyIP.
     */
    @Override
    public com.google.protobuf.ByteString
        getProxyIPBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(proxyIP_);
    }
    /**
     * @param value The proxyIP to set.
     */
    private void setProxyIP(String value) {
      value.getClass();
      proxyIP_ = value;
    }
    private void clearProxyIP() {
      proxyIP_ = getDefaultInstance().getProxyIP();
    }
    /**
     * @param value The bytes for proxyIP to set.
     */
    private void setProxyIPBytes(com.google.protobuf.ByteString value) {
      com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
      proxyIP_ = value.toStringUtf8();
    }

    public static final int PROXYPORT_FIELD_NUMBER = 3;
    private int proxyPort_;
    /**
     * @return The proxyPort.
     */
    @Override
    public int getProxyPort() {
      return proxyPort_;
    }
    /**
     * @param value The proxyPort to set.
     */
    private void setProxyPort(int value) {
      proxyPort_ = value;
    }
    private void clearProxyPort() {
      proxyPort_ = 0;
    }

    public static final int SRCIP_FIELD_NUMBER = 4;
    private String srcIP_ = "";
    /**
     * @return The srcIP.
     */
    @Override
    public String getSrcIP() {
      return srcIP_;
    }
    /**
     * @return The bytes for srcIP.
     */
    @Override
    public com.google.protobuf.ByteString
        getSrcIPBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(srcIP_);
    }
    /**
     * @param value The srcIP to set.
     */
    private void setSrcIP(String value) {
      value.getClass();
      srcIP_ = value;
    }
    private void clearSrcIP() {
      srcIP_ = getDefaultInstance().getSrcIP();
    }
    /**
     * @param value The bytes for srcIP to set.
     */
    private void setSrcIPBytes(com.google.protobuf.ByteString value) {
      com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
      srcIP_ = value.toStringUtf8();
    }

    public static final int SRCPORT_FIELD_NUMBER = 5;
    private int srcPort_;
    /**
     * @return The srcPort.
     */
    @Override
    public int getSrcPort() {
      return srcPort_;
    }
    /**
     * @param value The srcPort to set.
     */
    private void setSrcPort(int value) {
      srcPort_ = value;
    }
    private void clearSrcPort() {
      srcPort_ = 0;
    }

    public static final int DESTIP_FIELD_NUMBER = 6;
    private String destIP_ = "";
    /**
     * @return The destIP.
     */
    @Override
    public String getDestIP() {
      return destIP_;
    }
    /**
     * @return The bytes for destIP.
     */
    @Override
    public com.google.protobuf.ByteString
        getDestIPBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(destIP_);
    }
    /**
     * @param value The destIP to set.
     */
    private void setDestIP(String value) {
      value.getClass();
      destIP_ = value;
    }
    private void clearDestIP() {
      destIP_ = getDefaultInstance().getDestIP();
    }
    /**
     * @param value The bytes for destIP to set.
     */
    private void setDestIPBytes(com.google.protobuf.ByteString value) {
      com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
      destIP_ = value.toStringUtf8();
    }

    public static final int DESTPORT_FIELD_NUMBER = 7;
    private int destPort_;
    /**
     * @return The destPort.
     */
    @Override
    public int getDestPort() {
      return destPort_;
    }
    /**
     * @param value The destPort to set.
     */
    private void setDestPort(int value) {
      destPort_ = value;
    }
    private void clearDestPort() {
      destPort_ = 0;
    }

    public static final int DESTIPLIST_FIELD_NUMBER = 8;
    private com.google.protobuf.Internal.ProtobufList<String> destIPList_;
    /**
     * @return A list containing the destIPList.
     */
    @Override
    public java.util.List<String>
        getDestIPListList() {
      return destIPList_;
    }
    /**
     * @return The count of destIPList.
     */
    @Override
    public int getDestIPListCount() {
      return destIPList_.size();
    }
    /**
     * @param index The index of the element to return.
     * @return The destIPList at the given index.
     */
    @Override
    public String getDestIPList(int index) {
      return destIPList_.get(index);
    }
    /**
     * @param index The index of the value to return.
     * @return The bytes of the destIPList at the given index.
     */
    @Override
    public com.google.protobuf.ByteString
        getDestIPListBytes(int index) {
      return com.google.protobuf.ByteString.copyFromUtf8(destIPList_.get(index));
    }
    // Copies the shared immutable list before the first change.
    private void ensureDestIPListIsMutable() {
      com.google.protobuf.Internal.ProtobufList<String> tmp = destIPList_;
      if (!tmp.isModifiable()) {
        destIPList_ = GeneratedMessageLite.mutableCopy(tmp);
      }
    }
    /**
     * @param index The index to set the value at.
     * @param value The destIPList to set.
     */
    private void setDestIPList(int index, String value) {
      value.getClass();
      ensureDestIPListIsMutable();
      destIPList_.set(index, value);
    }
    /**
     * @param value The destIPList to add.
     */
    private void addDestIPList(String value) {
      value.getClass();
      ensureDestIPListIsMutable();
      destIPList_.add(value);
    }
    /**
     * @param values The destIPList to add.
     */
    private void addAllDestIPList(Iterable<String> values) {
      ensureDestIPListIsMutable();
      com.google.protobuf.AbstractMessageLite.addAll(values, destIPList_);
    }
    private void clearDestIPList() {
      destIPList_ = GeneratedMessageLite.emptyProtobufList();
    }
    /**
     * @param value The bytes of the destIPList to add.
     */
    private void addDestIPListBytes(com.google.protobuf.ByteString value) {
      com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
      ensureDestIPListIsMutable();
      destIPList_.add(value.toStringUtf8());
    }

    public static final int DESTPORTLIST_FIELD_NUMBER = 9;
    private com.google.protobuf.Internal.IntList destPortList_;
    /**
     * @return A list containing the destPortList.
     */
    @Override
    public java.util.List<Integer>
        getDestPortListList() {
      return destPortList_;
    }
    /**
     * @return The count of destPortList.
     */
    @Override
    public int getDestPortListCount() {
      return destPortList_.size();
    }
    /**
     * @param index The index of the element to return.
     * @return The destPortList at the given index.
     */
    @Override
    public int getDestPortList(int index) {
      return destPortList_.getInt(index);
    }
    private int destPortListMemoizedSerializedSize = -1;
    // Copies the shared immutable list before the first change.
    private void ensureDestPortListIsMutable() {
      com.google.protobuf.Internal.IntList tmp = destPortList_;
      if (!tmp.isModifiable()) {
        destPortList_ = GeneratedMessageLite.mutableCopy(tmp);
      }
    }
    /**
     * @param index The index to set the value at.
     * @param value The destPortList to set.
     */
    private void setDestPortList(int index, int value) {
      ensureDestPortListIsMutable();
      destPortList_.setInt(index, value);
    }
    /**
     * @param value The destPortList to add.
     */
    private void addDestPortList(int value) {
      ensureDestPortListIsMutable();
      destPortList_.addInt(value);
    }
    /**
     * @param values The destPortList to add.
     */
    private void addAllDestPortList(Iterable<? extends Integer> values) {
      ensureDestPortListIsMutable();
      com.google.protobuf.AbstractMessageLite.addAll(values, destPortList_);
    }
    private void clearDestPortList() {
      destPortList_ = GeneratedMessageLite.emptyIntList();
    }

    public static final int VERSION_FIELD_NUMBER = 10;
    private int version_;
    /**
     * @return The version.
     */
    @Override
    public int getVersion() {
      return version_;
    }
    /**
     * @param value The version to set.
     */
    private void setVersion(int value) {
      version_ = value;
    }
    private void clearVersion() {
      version_ = 0;
    }

    public static final int PROTOCOL_FIELD_NUMBER = 11;
    private int protocol_;
    /**
     * @return The protocol.
     */
    @Override
    public int getProtocol() {
      return protocol_;
    }
    /**
     * @param value The protocol to set.
     */
    private void setProtocol(int value) {
      protocol_ = value;
    }
    private void clearProtocol() {
      protocol_ = 0;
    }

    public static final int RXSIZE_FIELD_NUMBER = 12;
    private int rxSize_;
    /**
     * @return The rxSize.
     */
    @Override
    public int getRxSize() {
      return rxSize_;
    }
    /**
     * @param value The rxSize to set.
     */
    private void setRxSize(int value) {
      rxSize_ = value;
    }
    private void clearRxSize() {
      rxSize_ = 0;
    }

    public static final int TXSIZE_FIELD_NUMBER = 13;
    private int txSize_;
    /**
     * @return The txSize.
     */
    @Override
    public int getTxSize() {
      return txSize_;
    }
    /**
     * @param value The txSize to set.
     */
    private void setTxSize(int value) {
      txSize_ = value;
    }
    private void clearTxSize() {
      txSize_ = 0;
    }

    public static final int RXPACKETS_FIELD_NUMBER = 14;
    private int rxPackets_;
    /**
     * @return The rxPackets.
     */
    @Override
    public int getRxPackets() {
      return rxPackets_;
    }
    /**
     * @param value The rxPackets to set.
     */
    private void setRxPackets(int value) {
      rxPackets_ = value;
    }
    private void clearRxPackets() {
      rxPackets_ = 0;
    }

    public static final int TXPACKETS_FIELD_NUMBER = 15;
    private int txPackets_;
    /**
     * @return The txPackets.
     */
    @Override
    public int getTxPackets() {
      return txPackets_;
    }
    /**
     * @param value The txPackets to set.
     */
    private void setTxPackets(int value) {
      txPackets_ = value;
    }
    private void clearTxPackets() {
      txPackets_ = 0;
    }

    public static RouteCollectParam parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static RouteCollectParam parseFrom(
        ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static RouteCollectParam parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static RouteCollectParam parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static RouteCollectParam parseFrom(InputStream input)
        throws IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static RouteCollectParam parseFrom(
        InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static RouteCollectParam parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static RouteCollectParam parseDelimitedFrom(
        InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static RouteCollectParam parseFrom(
        CodedInputStream input)
        throws IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static RouteCollectParam parseFrom(
        CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static RouteCollectParam parseFrom(ByteBuffer data)
        throws InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static RouteCollectParam parseFrom(
        ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(RouteCollectParam prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
            RouteCollectParam, Builder> implements
        RouteCollectParamOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * @return The uid.
       */
      @Override
      public int getUid() {
        return instance.getUid();
      }
      /**
       * @param value The uid to set.
       * @return This builder for chaining.
       */
      public Builder setUid(int value) {
        copyOnWrite();
        instance.setUid(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearUid() {
        copyOnWrite();
        instance.clearUid();
        return this;
      }

      /**
       * @return The proxyIP.
       */
      @Override
      public String getProxyIP() {
        return instance.getProxyIP();
      }
      /**
       * @return The bytes for proxyIP.
       */
      @Override
      public com.google.protobuf.ByteString
          getProxyIPBytes() {
        return instance.getProxyIPBytes();
      }
      /**
       * @param value The proxyIP to set.
       * @return This builder for chaining.
       */
      public Builder setProxyIP(
          String value) {
        copyOnWrite();
        instance.setProxyIP(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearProxyIP() {
        copyOnWrite();
        instance.clearProxyIP();
        return this;
      }
      /**
       * @param value The bytes for proxyIP to set.
       * @return This builder for chaining.
       */
      public Builder setProxyIPBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setProxyIPBytes(value);
        return this;
      }

      /**
       * @return The proxyPort.
       */
      @Override
      public int getProxyPort() {
        return instance.getProxyPort();
      }
      /**
       * @param value The proxyPort to set.
       * @return This builder for chaining.
       */
      public Builder setProxyPort(int value) {
        copyOnWrite();
        instance.setProxyPort(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearProxyPort() {
        copyOnWrite();
        instance.clearProxyPort();
        return this;
      }

      /**
       * @return The srcIP.
       */
      @Override
      public String getSrcIP() {
        return instance.getSrcIP();
      }
      /**
       * @return The bytes for srcIP.
       */
      @Override
      public com.google.protobuf.ByteString
          getSrcIPBytes() {
        return instance.getSrcIPBytes();
      }
      /**
       * @param value The srcIP to set.
       * @return This builder for chaining.
       */
      public Builder setSrcIP(
          String value) {
        copyOnWrite();
        instance.setSrcIP(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearSrcIP() {
        copyOnWrite();
        instance.clearSrcIP();
        return this;
      }
      /**
       * @param value The bytes for srcIP to set.
       * @return This builder for chaining.
       */
      public Builder setSrcIPBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setSrcIPBytes(value);
        return this;
      }

      /**
       * @return The srcPort.
       */
      @Override
      public int getSrcPort() {
        return instance.getSrcPort();
      }
      /**
       * @param value The srcPort to set.
       * @return This builder for chaining.
       */
      public Builder setSrcPort(int value) {
        copyOnWrite();
        instance.setSrcPort(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearSrcPort() {
        copyOnWrite();
        instance.clearSrcPort();
        return this;
      }

      /**
       * @return The destIP.
       */
      @Override
      public String getDestIP() {
        return instance.getDestIP();
      }
      /**
       * @return The bytes for destIP.
       */
      @Override
      public com.google.protobuf.ByteString
          getDestIPBytes() {
        return instance.getDestIPBytes();
      }
      /**
       * @param value The destIP to set.
       * @return This builder for chaining.
       */
      public Builder setDestIP(
          String value) {
        copyOnWrite();
        instance.setDestIP(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearDestIP() {
        copyOnWrite();
        instance.clearDestIP();
        return this;
      }
      /**
       * @param value The bytes for destIP to set.
       * @return This builder for chaining.
       */
      public Builder setDestIPBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setDestIPBytes(value);
        return this;
      }

      /**
       * @return The destPort.
       */
      @Override
      public int getDestPort() {
        return instance.getDestPort();
      }
      /**
       * @param value The destPort to set.
       * @return This builder for chaining.
       */
      public Builder setDestPort(int value) {
        copyOnWrite();
        instance.setDestPort(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearDestPort() {
        copyOnWrite();
        instance.clearDestPort();
        return this;
      }

      /**
       * @return A list containing the destIPList.
       */
      @Override
      public java.util.List<String>
          getDestIPListList() {
        return java.util.Collections.unmodifiableList(
            instance.getDestIPListList());
      }
      /**
       * @return The count of destIPList.
       */
      @Override
      public int getDestIPListCount() {
        return instance.getDestIPListCount();
      }
      /**
       * @param index The index of the element to return.
       * @return The destIPList at the given index.
       */
      @Override
      public String getDestIPList(int index) {
        return instance.getDestIPList(index);
      }
      /**
       * @param index The index of the value to return.
       * @return The bytes of the destIPList at the given index.
       */
      @Override
      public com.google.protobuf.ByteString
          getDestIPListBytes(int index) {
        return instance.getDestIPListBytes(index);
      }
      /**
       * @param index The index to set the value at.
       * @param value The destIPList to set.
       * @return This builder for chaining.
       */
      public Builder setDestIPList(
          int index, String value) {
        copyOnWrite();
        instance.setDestIPList(index, value);
        return this;
      }
      /**
       * @param value The destIPList to add.
       * @return This builder for chaining.
       */
      public Builder addDestIPList(
          String value) {
        copyOnWrite();
        instance.addDestIPList(value);
        return this;
      }
      /**
       * @param values The destIPList to add.
       * @return This builder for chaining.
       */
      public Builder addAllDestIPList(
          Iterable<String> values) {
        copyOnWrite();
        instance.addAllDestIPList(values);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearDestIPList() {
        copyOnWrite();
        instance.clearDestIPList();
        return this;
      }
      /**
       * @param value The bytes of the destIPList to add.
       * @return This builder for chaining.
       */
      public Builder addDestIPListBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.addDestIPListBytes(value);
        return this;
      }

      /**
       * @return A list containing the destPortList.
       */
      @Override
      public java.util.List<Integer>
          getDestPortListList() {
        return java.util.Collections.unmodifiableList(
            instance.getDestPortListList());
      }
      /**
       * @return The count of destPortList.
       */
      @Override
      public int getDestPortListCount() {
        return instance.getDestPortListCount();
      }
      /**
       * @param index The index of the element to return.
       * @return The destPortList at the given index.
       */
      @Override
      public int getDestPortList(int index) {
        return instance.getDestPortList(index);
      }
      /**
       * @param index The index to set the value at.
       * @param value The destPortList to set.
       * @return This builder for chaining.
       */
      public Builder setDestPortList(
          int index, int value) {
        copyOnWrite();
        instance.setDestPortList(index, value);
        return this;
      }
      /**
       * @param value The destPortList to add.
       * @return This builder for chaining.
       */
      public Builder addDestPortList(int value) {
        copyOnWrite();
        instance.addDestPortList(value);
        return this;
      }
      /**
       * @param values The destPortList to add.
       * @return This builder for chaining.
       */
      public Builder addAllDestPortList(
          Iterable<? extends Integer> values) {
        copyOnWrite();
        instance.addAllDestPortList(values);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearDestPortList() {
        copyOnWrite();
        instance.clearDestPortList();
        return this;
      }

      /**
       * @return The version.
       */
      @Override
      public int getVersion() {
        return instance.getVersion();
      }
      /**
       * @param value The version to set.
       * @return This builder for chaining.
       */
      public Builder setVersion(int value) {
        copyOnWrite();
        instance.setVersion(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearVersion() {
        copyOnWrite();
        instance.clearVersion();
        return this;
      }

      /**
       * @return The protocol.
       */
      @Override
      public int getProtocol() {
        return instance.getProtocol();
      }
      /**
       * @param value The protocol to set.
       * @return This builder for chaining.
       */
      public Builder setProtocol(int value) {
        copyOnWrite();
        instance.setProtocol(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearProtocol() {
        copyOnWrite();
        instance.clearProtocol();
        return this;
      }

      /**
       * @return The rxSize.
       */
      @Override
      public int getRxSize() {
        return instance.getRxSize();
      }
      /**
       * @param value The rxSize to set.
       * @return This builder for chaining.
       */
      public Builder setRxSize(int value) {
        copyOnWrite();
        instance.setRxSize(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearRxSize() {
        copyOnWrite();
        instance.clearRxSize();
        return this;
      }

      /**
       * @return The txSize.
       */
      @Override
      public int getTxSize() {
        return instance.getTxSize();
      }
      /**
       * @param value The txSize to set.
       * @return This builder for chaining.
       */
      public Builder setTxSize(int value) {
        copyOnWrite();
        instance.setTxSize(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearTxSize() {
        copyOnWrite();
        instance.clearTxSize();
        return this;
      }

      /**
       * @return The rxPackets.
       */
      @Override
      public int getRxPackets() {
        return instance.getRxPackets();
      }
      /**
       * @param value The rxPackets to set.
       * @return This builder for chaining.
       */
      public Builder setRxPackets(int value) {
        copyOnWrite();
        instance.setRxPackets(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearRxPackets() {
        copyOnWrite();
        instance.clearRxPackets();
        return this;
      }

      /**
       * @return The txPackets.
       */
      @Override
      public int getTxPackets() {
        return instance.getTxPackets();
      }
      /**
       * @param value The txPackets to set.
       * @return This builder for chaining.
       */
      public Builder setTxPackets(int value) {
        copyOnWrite();
        instance.setTxPackets(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearTxPackets() {
        copyOnWrite();
        instance.clearTxPackets();
        return this;
      }
    }
    @SuppressWarnings({"unchecked", "fallthrough"})
    @Override
    public final Object dynamicMethod(
        MethodToInvoke method,

        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new RouteCollectParam();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
            "uid_",
            "proxyIP_",
            "proxyPort_",
            "srcIP_",
            "srcPort_",
            "destIP_",
            "destPort_",
            "destIPList_",
            "destPortList_",
            "version_",
            "protocol_",
            "rxSize_",
            "txSize_",
            "rxPackets_",
            "txPackets_",
          };
          String info =
              "\u0000\u000f\u0000\u0000\u0001\u000f\u000f\u0000\u0002\u0000\u0001\u000b\u0002" +
              "\u0208\u0003\u000b\u0004\u0208\u0005\u000b\u0006\u0208\u0007\u000b\b\u021a\t+\n" +
              "\u0004\u000b\u0004\f\u000b\r\u000b\u000e\u000b\u000f\u000b";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<RouteCollectParam> parser = PARSER;
          if (parser == null) {
            synchronized (RouteCollectParam.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<RouteCollectParam>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
        case GET_MEMOIZED_IS_INITIALIZED: {
          return (byte) 1;
        }
        case SET_MEMOIZED_IS_INITIALIZED: {
          return null;
        }
      }
      throw new UnsupportedOperationException();
    }


    private static final RouteCollectParam DEFAULT_INSTANCE =
        new RouteCollectParam();
    static {
      GeneratedMessageLite.registerDefaultInstance(
          RouteCollectParam.class, DEFAULT_INSTANCE);
    }

    public static RouteCollectParam getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<RouteCollectParam> PARSER;

    public static com.google.protobuf.Parser<RouteCollectParam> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

    public static final class AutoRegionLockPingResult extends GeneratedMessageLite<AutoRegionLockPingResult, AutoRegionLockPingResult.Builder> implements AutoRegionLockPingResultOrBuilder {
        private static final AutoRegionLockPingResult DEFAULT_INSTANCE;
        public static final int PING_IPS_FIELD_NUMBER = 1;
        private static volatile Parser<AutoRegionLockPingResult> PARSER = null;
        public static final int RTTS_FIELD_NUMBER = 2;
        private int rttsMemoizedSerializedSize = -1;
        private Internal.ProtobufList<String> pingIps_ = GeneratedMessageLite.emptyProtobufList();
        private Internal.IntList rtts_ = GeneratedMessageLite.emptyIntList();

        private AutoRegionLockPingResult() {
        }

        @Override
        public List<String> getPingIpsList() {
            return this.pingIps_;
        }

        @Override
        public int getPingIpsCount() {
            return this.pingIps_.size();
        }

        @Override
        public String getPingIps(int index) {
            return this.pingIps_.get(index);
        }

        @Override
        public ByteString getPingIpsBytes(int index) {
            return ByteString.copyFromUtf8(this.pingIps_.get(index));
        }

        private void ensurePingIpsIsMutable() {
            if (!this.pingIps_.isModifiable()) {
                this.pingIps_ = GeneratedMessageLite.mutableCopy(this.pingIps_);
            }
        }

        private void setPingIps(int index, String value) {
            value.getClass();
            ensurePingIpsIsMutable();
            this.pingIps_.set(index, value);
        }

        private void addPingIps(String value) {
            value.getClass();
            ensurePingIpsIsMutable();
            this.pingIps_.add(value);
        }

        private void addAllPingIps(Iterable<String> values) {
            ensurePingIpsIsMutable();
            AbstractMessageLite.addAll(values, this.pingIps_);
        }

        private void clearPingIps() {
            this.pingIps_ = GeneratedMessageLite.emptyProtobufList();
        }

        private void addPingIpsBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            ensurePingIpsIsMutable();
            this.pingIps_.add(value.toStringUtf8());
        }

        @Override
        public List<Integer> getRttsList() {
            return this.rtts_;
        }

        @Override
        public int getRttsCount() {
            return this.rtts_.size();
        }

        @Override
        public int getRtts(int index) {
            return this.rtts_.getInt(index);
        }

        private void ensureRttsIsMutable() {
            Internal.IntList tmp = this.rtts_;
            if (!tmp.isModifiable()) {
                this.rtts_ = GeneratedMessageLite.mutableCopy(tmp);
            }
        }

        private void setRtts(int index, int value) {
            ensureRttsIsMutable();
            this.rtts_.setInt(index, value);
        }

        private void addRtts(int value) {
            ensureRttsIsMutable();
            this.rtts_.addInt(value);
        }

        private void addAllRtts(Iterable<? extends Integer> values) {
            ensureRttsIsMutable();
            AbstractMessageLite.addAll(values, this.rtts_);
        }

        private void clearRtts() {
            this.rtts_ = GeneratedMessageLite.emptyIntList();
        }

        public static AutoRegionLockPingResult getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static AutoRegionLockPingResult parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static AutoRegionLockPingResult parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static AutoRegionLockPingResult parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static AutoRegionLockPingResult parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static AutoRegionLockPingResult parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static AutoRegionLockPingResult parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static AutoRegionLockPingResult parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static AutoRegionLockPingResult parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static AutoRegionLockPingResult parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static AutoRegionLockPingResult parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static AutoRegionLockPingResult parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static AutoRegionLockPingResult parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Parser<AutoRegionLockPingResult> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(AutoRegionLockPingResult prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        @Override
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new AutoRegionLockPingResult();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    // Encoded field layout for the lite runtime, paired with the field names below
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0002\u0000\u0001\u021a\u0002'", new Object[]{"pingIps_", "rtts_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<AutoRegionLockPingResult> tmp = PARSER;
                    if (tmp == null) {
                        synchronized (AutoRegionLockPingResult.class) {
                            tmp = PARSER;
                            if (tmp == null) {
                                tmp = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = tmp;
                            }
                        }
                    }
                    return tmp;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        static {
            AutoRegionLockPingResult defaultInstance = new AutoRegionLockPingResult();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(AutoRegionLockPingResult.class, defaultInstance);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<AutoRegionLockPingResult, Builder> implements AutoRegionLockPingResultOrBuilder {

            @Override
            public List<String> getPingIpsList() {
                return Collections.unmodifiableList(((AutoRegionLockPingResult) this.instance).getPingIpsList());
            }

            @Override
            public int getPingIpsCount() {
                return ((AutoRegionLockPingResult) this.instance).getPingIpsCount();
            }

            @Override
            public String getPingIps(int index) {
                return ((AutoRegionLockPingResult) this.instance).getPingIps(index);
            }

            @Override
            public ByteString getPingIpsBytes(int index) {
                return ((AutoRegionLockPingResult) this.instance).getPingIpsBytes(index);
            }

            public Builder setPingIps(int index, String value) {
                copyOnWrite();
                ((AutoRegionLockPingResult) this.instance).setPingIps(index, value);
                return this;
            }

            public Builder addPingIps(String value) {
                copyOnWrite();
                ((AutoRegionLockPingResult) this.instance).addPingIps(value);
                return this;
            }

            public Builder addAllPingIps(Iterable<String> values) {
                copyOnWrite();
                ((AutoRegionLockPingResult) this.instance).addAllPingIps(values);
                return this;
            }

            public Builder clearPingIps() {
                copyOnWrite();
                ((AutoRegionLockPingResult) this.instance).clearPingIps();
                return this;
            }

            public Builder addPingIpsBytes(ByteString value) {
                copyOnWrite();
                ((AutoRegionLockPingResult) this.instance).addPingIpsBytes(value);
                return this;
            }

            @Override
            public List<Integer> getRttsList() {
                return Collections.unmodifiableList(((AutoRegionLockPingResult) this.instance).getRttsList());
            }

            @Override
            public int getRttsCount() {
                return ((AutoRegionLockPingResult) this.instance).getRttsCount();
            }

            @Override
            public int getRtts(int index) {
                return ((AutoRegionLockPingResult) this.instance).getRtts(index);
            }

            public Builder setRtts(int index, int value) {
                copyOnWrite();
                ((AutoRegionLockPingResult) this.instance).setRtts(index, value);
                return this;
            }

            public Builder addRtts(int value) {
                copyOnWrite();
                ((AutoRegionLockPingResult) this.instance).addRtts(value);
                return this;
            }

            public Builder addAllRtts(Iterable<? extends Integer> values) {
                copyOnWrite();
                ((AutoRegionLockPingResult) this.instance).addAllRtts(values);
                return this;
            }

            public Builder clearRtts() {
                copyOnWrite();
                ((AutoRegionLockPingResult) this.instance).clearRtts();
                return this;
            }

            private Builder() {
                super(AutoRegionLockPingResult.DEFAULT_INSTANCE);
            }
        }
    }

    public interface AutoRegionLockPingResultOrBuilder extends MessageLiteOrBuilder {
        String getPingIps(int i);

        ByteString getPingIpsBytes(int i);

        int getPingIpsCount();

        List<String> getPingIpsList();

        int getRtts(int i);

        int getRttsCount();

        List<Integer> getRttsList();

        @Override
        MessageLite getDefaultInstanceForType();

        @Override
        boolean isInitialized();
    }

    public static final class AutoRegionLockPingConfig extends GeneratedMessageLite<AutoRegionLockPingConfig, AutoRegionLockPingConfig.Builder> implements AutoRegionLockPingConfigOrBuilder {
        private static final AutoRegionLockPingConfig DEFAULT_INSTANCE;
        public static final int ENABLE_FIELD_NUMBER = 1;
        public static final int PING_AFTER_FIELD_NUMBER = 2;
        public static final int PING_DURATION_FIELD_NUMBER = 3;
        public static final int PING_IPS_FIELD_NUMBER = 4;
        private static volatile Parser<AutoRegionLockPingConfig> PARSER = null;
        private boolean enable_;
        private Internal.ProtobufList<String> pingIps_ = GeneratedMessageLite.emptyProtobufList();
        private float pingAfter_;
        private float pingDuration_;

        private AutoRegionLockPingConfig() {
        }

        @Override
        public boolean getEnable() {
            return this.enable_;
        }

        private void setEnable(boolean value) {
            this.enable_ = value;
        }

        private void clearEnable() {
            this.enable_ = false;
        }

        @Override
        public float getPingAfter() {
            return this.pingAfter_;
        }

        private void setPingAfter(float value) {
            this.pingAfter_ = value;
        }

        private void clearPingAfter() {
            this.pingAfter_ = 0.0f;
        }

        @Override
        public float getPingDuration() {
            return this.pingDuration_;
        }

        private void setPingDuration(float value) {
            this.pingDuration_ = value;
        }

        private void clearPingDuration() {
            this.pingDuration_ = 0.0f;
        }

        @Override
        public List<String> getPingIpsList() {
            return this.pingIps_;
        }

        @Override
        public int getPingIpsCount() {
            return this.pingIps_.size();
        }

        @Override
        public String getPingIps(int index) {
            return this.pingIps_.get(index);
        }

        @Override
        public ByteString getPingIpsBytes(int index) {
            return ByteString.copyFromUtf8(this.pingIps_.get(index));
        }

        private void ensurePingIpsIsMutable() {
            if (!this.pingIps_.isModifiable()) {
                this.pingIps_ = GeneratedMessageLite.mutableCopy(this.pingIps_);
            }
        }

        private void setPingIps(int index, String value) {
            value.getClass();
            ensurePingIpsIsMutable();
            this.pingIps_.set(index, value);
        }

        private void addPingIps(String value) {
            value.getClass();
            ensurePingIpsIsMutable();
            this.pingIps_.add(value);
        }

        private void addAllPingIps(Iterable<String> values) {
            ensurePingIpsIsMutable();
            AbstractMessageLite.addAll(values, this.pingIps_);
        }

        private void clearPingIps() {
            this.pingIps_ = GeneratedMessageLite.emptyProtobufList();
        }

        private void addPingIpsBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            ensurePingIpsIsMutable();
            this.pingIps_.add(value.toStringUtf8());
        }

        public static AutoRegionLockPingConfig getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static AutoRegionLockPingConfig parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static AutoRegionLockPingConfig parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static AutoRegionLockPingConfig parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static AutoRegionLockPingConfig parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static AutoRegionLockPingConfig parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static AutoRegionLockPingConfig parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static AutoRegionLockPingConfig parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static AutoRegionLockPingConfig parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static AutoRegionLockPingConfig parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static AutoRegionLockPingConfig parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static AutoRegionLockPingConfig parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static AutoRegionLockPingConfig parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Parser<AutoRegionLockPingConfig> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(AutoRegionLockPingConfig prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        @Override
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new AutoRegionLockPingConfig();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    // Encoded field layout for the lite runtime, paired with the field names below
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0001\u0000\u0001\u0007\u0002\u0001\u0003\u0001\u0004\u021a", new Object[]{"enable_", "pingAfter_", "pingDuration_", "pingIps_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<AutoRegionLockPingConfig> tmp = PARSER;
                    if (tmp == null) {
                        synchronized (AutoRegionLockPingConfig.class) {
                            tmp = PARSER;
                            if (tmp == null) {
                                tmp = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = tmp;
                            }
                        }
                    }
                    return tmp;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        static {
            AutoRegionLockPingConfig defaultInstance = new AutoRegionLockPingConfig();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(AutoRegionLockPingConfig.class, defaultInstance);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<AutoRegionLockPingConfig, Builder> implements AutoRegionLockPingConfigOrBuilder {

            @Override
            public boolean getEnable() {
                return ((AutoRegionLockPingConfig) this.instance).getEnable();
            }

            public Builder setEnable(boolean value) {
                copyOnWrite();
                ((AutoRegionLockPingConfig) this.instance).setEnable(value);
                return this;
            }

            public Builder clearEnable() {
                copyOnWrite();
                ((AutoRegionLockPingConfig) this.instance).clearEnable();
                return this;
            }

            @Override
            public float getPingAfter() {
                return ((AutoRegionLockPingConfig) this.instance).getPingAfter();
            }

            public Builder setPingAfter(float value) {
                copyOnWrite();
                ((AutoRegionLockPingConfig) this.instance).setPingAfter(value);
                return this;
            }

            public Builder clearPingAfter() {
                copyOnWrite();
                ((AutoRegionLockPingConfig) this.instance).clearPingAfter();
                return this;
            }

            @Override
            public float getPingDuration() {
                return ((AutoRegionLockPingConfig) this.instance).getPingDuration();
            }

            public Builder setPingDuration(float value) {
                copyOnWrite();
                ((AutoRegionLockPingConfig) this.instance).setPingDuration(value);
                return this;
            }

            public Builder clearPingDuration() {
                copyOnWrite();
                ((AutoRegionLockPingConfig) this.instance).clearPingDuration();
                return this;
            }

            @Override
            public List<String> getPingIpsList() {
                return Collections.unmodifiableList(((AutoRegionLockPingConfig) this.instance).getPingIpsList());
            }

            @Override
            public int getPingIpsCount() {
                return ((AutoRegionLockPingConfig) this.instance).getPingIpsCount();
            }

            @Override
            public String getPingIps(int index) {
                return ((AutoRegionLockPingConfig) this.instance).getPingIps(index);
            }

            @Override
            public ByteString getPingIpsBytes(int index) {
                return ((AutoRegionLockPingConfig) this.instance).getPingIpsBytes(index);
            }

            public Builder setPingIps(int index, String value) {
                copyOnWrite();
                ((AutoRegionLockPingConfig) this.instance).setPingIps(index, value);
                return this;
            }

            public Builder addPingIps(String value) {
                copyOnWrite();
                ((AutoRegionLockPingConfig) this.instance).addPingIps(value);
                return this;
            }

            public Builder addAllPingIps(Iterable<String> values) {
                copyOnWrite();
                ((AutoRegionLockPingConfig) this.instance).addAllPingIps(values);
                return this;
            }

            public Builder clearPingIps() {
                copyOnWrite();
                ((AutoRegionLockPingConfig) this.instance).clearPingIps();
                return this;
            }

            public Builder addPingIpsBytes(ByteString value) {
                copyOnWrite();
                ((AutoRegionLockPingConfig) this.instance).addPingIpsBytes(value);
                return this;
            }

            private Builder() {
                super(AutoRegionLockPingConfig.DEFAULT_INSTANCE);
            }
        }
    }

    public interface AutoRegionLockPingConfigOrBuilder extends MessageLiteOrBuilder {
        boolean getEnable();

        float getPingAfter();

        float getPingDuration();

        String getPingIps(int i);

        ByteString getPingIpsBytes(int i);

        int getPingIpsCount();

        List<String> getPingIpsList();

        @Override
        MessageLite getDefaultInstanceForType();

        @Override
        boolean isInitialized();
    }

  public interface TproxyInfoOrBuilder extends
      MessageLiteOrBuilder {

    @Override
    MessageLite getDefaultInstanceForType();

    /**
     * <code>string tproxyIp = 1;</code>
     * @return The tproxyIp.
     */
    String getTproxyIp();
    /**
     * <code>string tproxyIp = 1;</code>
     * @return The bytes for tproxyIp.
     */
    ByteString
        getTproxyIpBytes();

    /**
     * <code>int32 tproxyPort = 2;</code>
     * @return The tproxyPort.
     */
    int getTproxyPort();

    /**
     * <code>int32 maxReconnectNum = 3;</code>
     * @return The maxReconnectNum.
     */
    int getMaxReconnectNum();

    /**
     * <code>bool dualChannel = 4;</code>
     * @return The dualChannel.
     */
    boolean getDualChannel();

    /**
     * <code>bool remoteDualChannel = 5;</code>
     * @return The remoteDualChannel.
     */
    boolean getRemoteDualChannel();

    @Override
    boolean isInitialized();
  }

  public interface TproxyInfoListOrBuilder extends
      MessageLiteOrBuilder {

    @Override
    MessageLite getDefaultInstanceForType();

    java.util.List<TproxyInfo> 
        getTproxyInfoListList();
    TproxyInfo getTproxyInfoList(int index);
    int getTproxyInfoListCount();

    boolean getCacheEnabled();

    long getCacheTime();

    long getCacheSize();

    boolean getUseDirectIfBetter();

    boolean getUseSproxyIfBetter();

    int getDirectThreshold();

    @Override
    boolean isInitialized();
  }

  /**
   * List of tproxy entries together with cache and direct/sproxy routing settings.
   */
  public static final class TproxyInfoList extends
      GeneratedMessageLite<
          TproxyInfoList, TproxyInfoList.Builder> implements
      TproxyInfoListOrBuilder {
    private TproxyInfoList() {
      tproxyInfoList_ = emptyProtobufList();
    }
    public static final int TPROXY_INFO_LIST_FIELD_NUMBER = 1;
    private Internal.ProtobufList<TproxyInfo> tproxyInfoList_;
    @Override
    public java.util.List<TproxyInfo> getTproxyInfoListList() {
      return tproxyInfoList_;
    }
    public java.util.List<? extends TproxyInfoOrBuilder> 
        getTproxyInfoListOrBuilderList() {
      return tproxyInfoList_;
    }
    @Override
    public int getTproxyInfoListCount() {
      return tproxyInfoList_.size();
    }
    @Override
    public TproxyInfo getTproxyInfoList(int index) {
      return tproxyInfoList_.get(index);
    }
    public TproxyInfoOrBuilder getTproxyInfoListOrBuilder(
        int index) {
      return tproxyInfoList_.get(index);
    }
    private void ensureTproxyInfoListIsMutable() {
      Internal.ProtobufList<TproxyInfo> tmp = tproxyInfoList_;
      if (!tmp.isModifiable()) {
        tproxyInfoList_ =
            GeneratedMessageLite.mutableCopy(tmp);
       }
    }

    private void setTproxyInfoList(
        int index, TproxyInfo value) {
      value.getClass();
      ensureTproxyInfoListIsMutable();
      tproxyInfoList_.set(index, value);
    }
    private void addTproxyInfoList(TproxyInfo value) {
      value.getClass();
      ensureTproxyInfoListIsMutable();
      tproxyInfoList_.add(value);
    }
    private void addTproxyInfoList(
        int index, TproxyInfo value) {
      value.getClass();
      ensureTproxyInfoListIsMutable();
      tproxyInfoList_.add(index, value);
    }
    private void addAllTproxyInfoList(
        Iterable<? extends TproxyInfo> values) {
      ensureTproxyInfoListIsMutable();
      AbstractMessageLite.addAll(values, tproxyInfoList_);
    }
    private void clearTproxyInfoList() {
      tproxyInfoList_ = emptyProtobufList();
    }
    private void removeTproxyInfoList(int index) {
      ensureTproxyInfoListIsMutable();
      tproxyInfoList_.remove(index);
    }

    public static final int CACHE_ENABLED_FIELD_NUMBER = 2;
    private boolean cacheEnabled_;
    @Override
    public boolean getCacheEnabled() {
      return cacheEnabled_;
    }
    private void setCacheEnabled(boolean value) {
      
      cacheEnabled_ = value;
    }
    private void clearCacheEnabled() {
      cacheEnabled_ = false;
    }

    public static final int CACHE_TIME_FIELD_NUMBER = 3;
    private long cacheTime_;
    @Override
    public long getCacheTime() {
      return cacheTime_;
    }
    private void setCacheTime(long value) {
      
      cacheTime_ = value;
    }
    private void clearCacheTime() {
      cacheTime_ = 0L;
    }

    public static final int CACHE_SIZE_FIELD_NUMBER = 4;
    private long cacheSize_;
    @Override
    public long getCacheSize() {
      return cacheSize_;
    }
    private void setCacheSize(long value) {
      
      cacheSize_ = value;
    }
    private void clearCacheSize() {
      cacheSize_ = 0L;
    }

    public static final int USE_DIRECT_IF_BETTER_FIELD_NUMBER = 5;
    private boolean useDirectIfBetter_;
    @Override
    public boolean getUseDirectIfBetter() {
      return useDirectIfBetter_;
    }
    private void setUseDirectIfBetter(boolean value) {
      
      useDirectIfBetter_ = value;
    }
    private void clearUseDirectIfBetter() {
      useDirectIfBetter_ = false;
    }

    public static final int USE_SPROXY_IF_BETTER_FIELD_NUMBER = 6;
    private boolean useSproxyIfBetter_;
    @Override
    public boolean getUseSproxyIfBetter() {
      return useSproxyIfBetter_;
    }
    private void setUseSproxyIfBetter(boolean value) {
      
      useSproxyIfBetter_ = value;
    }
    private void clearUseSproxyIfBetter() {
      useSproxyIfBetter_ = false;
    }

    public static final int DIRECT_THRESHOLD_FIELD_NUMBER = 7;
    private int directThreshold_;
    @Override
    public int getDirectThreshold() {
      return directThreshold_;
    }
    private void setDirectThreshold(int value) {
      
      directThreshold_ = value;
    }
    private void clearDirectThreshold() {
      directThreshold_ = 0;
    }

    public static TproxyInfoList parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static TproxyInfoList parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static TproxyInfoList parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static TproxyInfoList parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static TproxyInfoList parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static TproxyInfoList parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static TproxyInfoList parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static TproxyInfoList parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static TproxyInfoList parseDelimitedFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static TproxyInfoList parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static TproxyInfoList parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static TproxyInfoList parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(TproxyInfoList prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder<
          TproxyInfoList, Builder> implements
        TproxyInfoListOrBuilder {
      // Construct using DSL.TproxyInfoList.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      @Override
      public java.util.List<TproxyInfo> getTproxyInfoListList() {
        return java.util.Collections.unmodifiableList(
            instance.getTproxyInfoListList());
      }
      @Override
      public int getTproxyInfoListCount() {
        return instance.getTproxyInfoListCount();
      }
      @Override
      public TproxyInfo getTproxyInfoList(int index) {
        return instance.getTproxyInfoList(index);
      }
      public Builder setTproxyInfoList(
          int index, TproxyInfo value) {
        copyOnWrite();
        instance.setTproxyInfoList(index, value);
        return this;
      }
      public Builder setTproxyInfoList(
          int index, TproxyInfo.Builder builderForValue) {
        copyOnWrite();
        instance.setTproxyInfoList(index,
            builderForValue.build());
        return this;
      }
      public Builder addTproxyInfoList(TproxyInfo value) {
        copyOnWrite();
        instance.addTproxyInfoList(value);
        return this;
      }
      public Builder addTproxyInfoList(
          int index, TproxyInfo value) {
        copyOnWrite();
        instance.addTproxyInfoList(index, value);
        return this;
      }
      public Builder addTproxyInfoList(
          TproxyInfo.Builder builderForValue) {
        copyOnWrite();
        instance.addTproxyInfoList(builderForValue.build());
        return this;
      }
      public Builder addTproxyInfoList(
          int index, TproxyInfo.Builder builderForValue) {
        copyOnWrite();
        instance.addTproxyInfoList(index,
            builderForValue.build());
        return this;
      }
      public Builder addAllTproxyInfoList(
          Iterable<? extends TproxyInfo> values) {
        copyOnWrite();
        instance.addAllTproxyInfoList(values);
        return this;
      }
      public Builder clearTproxyInfoList() {
        copyOnWrite();
        instance.clearTproxyInfoList();
        return this;
      }
      public Builder removeTproxyInfoList(int index) {
        copyOnWrite();
        instance.removeTproxyInfoList(index);
        return this;
      }

      @Override
      public boolean getCacheEnabled() {
        return instance.getCacheEnabled();
      }
      public Builder setCacheEnabled(boolean value) {
        copyOnWrite();
        instance.setCacheEnabled(value);
        return this;
      }
      public Builder clearCacheEnabled() {
        copyOnWrite();
        instance.clearCacheEnabled();
        return this;
      }

      @Override
      public long getCacheTime() {
        return instance.getCacheTime();
      }
      public Builder setCacheTime(long value) {
        copyOnWrite();
        instance.setCacheTime(value);
        return this;
      }
      public Builder clearCacheTime() {
        copyOnWrite();
        instance.clearCacheTime();
        return this;
      }

      @Override
      public long getCacheSize() {
        return instance.getCacheSize();
      }
      public Builder setCacheSize(long value) {
        copyOnWrite();
        instance.setCacheSize(value);
        return this;
      }
      public Builder clearCacheSize() {
        copyOnWrite();
        instance.clearCacheSize();
        return this;
      }

      @Override
      public boolean getUseDirectIfBetter() {
        return instance.getUseDirectIfBetter();
      }
      public Builder setUseDirectIfBetter(boolean value) {
        copyOnWrite();
        instance.setUseDirectIfBetter(value);
        return this;
      }
      public Builder clearUseDirectIfBetter() {
        copyOnWrite();
        instance.clearUseDirectIfBetter();
        return this;
      }

      @Override
      public boolean getUseSproxyIfBetter() {
        return instance.getUseSproxyIfBetter();
      }
      public Builder setUseSproxyIfBetter(boolean value) {
        copyOnWrite();
        instance.setUseSproxyIfBetter(value);
        return this;
      }
      public Builder clearUseSproxyIfBetter() {
        copyOnWrite();
        instance.clearUseSproxyIfBetter();
        return this;
      }

      @Override
      public int getDirectThreshold() {
        return instance.getDirectThreshold();
      }
      public Builder setDirectThreshold(int value) {
        copyOnWrite();
        instance.setDirectThreshold(value);
        return this;
      }
      public Builder clearDirectThreshold() {
        copyOnWrite();
        instance.clearDirectThreshold();
        return this;
      }
    }
    @Override
    public final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new TproxyInfoList();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            java.lang.Object[] objects = new java.lang.Object[] {
              "tproxyInfoList_",
              TproxyInfo.class,
              "cacheEnabled_",
              "cacheTime_",
              "cacheSize_",
              "useDirectIfBetter_",
              "useSproxyIfBetter_",
              "directThreshold_",
            };
            java.lang.String info =
                "\u0000\u0007\u0000\u0000\u0001\u0007\u0007\u0000\u0001\u0000\u0001\u001b\u0002\u0007" +
                "\u0003\u0003\u0004\u0003\u0005\u0007\u0006\u0007\u0007\u000b";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser<TproxyInfoList> parser = PARSER;
          if (parser == null) {
            synchronized (TproxyInfoList.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<TproxyInfoList>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
      }
      throw new UnsupportedOperationException();
    }


    private static final TproxyInfoList DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new TproxyInfoList();
      GeneratedMessageLite.registerDefaultInstance(
        TproxyInfoList.class, DEFAULT_INSTANCE);
    }
    public static TproxyInfoList getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<TproxyInfoList> PARSER;

    public static Parser<TproxyInfoList> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
  public  static final class TproxyInfo extends
      GeneratedMessageLite<
          TproxyInfo, TproxyInfo.Builder> implements
      TproxyInfoOrBuilder {
    private TproxyInfo() {
      tproxyIp_ = "";
    }
    public static final int TPROXY_IP_FIELD_NUMBER = 1;
    private String tproxyIp_;
    /**
     * <code>string tproxyIp = 1;</code>
     * @return The tproxyIp.
     */
    public String getTproxyIp() {
      return tproxyIp_;
    }
    /**
     * <code>string tproxyIp = 1;</code>
     * @return The bytes for tproxyIp.
     */
    public ByteString
        getTproxyIpBytes() {
      return ByteString.copyFromUtf8(tproxyIp_);
    }
    /**
     * <code>string tproxyIp = 1;</code>
     * @param value The tproxyIp to set.
     */
    private void setTproxyIp(
        String value) {
      value.getClass();
      tproxyIp_ = value;
    }
    /**
     * <code>string tproxyIp = 1;</code>
     */
    private void clearTproxyIp() {

      tproxyIp_ = getDefaultInstance().getTproxyIp();
    }
    /**
     * <code>string tproxyIp = 1;</code>
     * @param value The bytes for tproxyIp to set.
     */
    private void setTproxyIpBytes(
        ByteString value) {
      AbstractMessageLite.checkByteStringIsUtf8(value);
      tproxyIp_ = value.toStringUtf8();

    }

    public static final int TPROXY_PORT_FIELD_NUMBER = 2;
    private int tproxyPort_;
    /**
     * <code>int32 tproxyPort = 2;</code>
     * @return The tproxyPort.
     */
    public int getTproxyPort() {
      return tproxyPort_;
    }
    /**
     * <code>int32 tproxyPort = 2;</code>
     * @param value The tproxyPort to set.
     */
    private void setTproxyPort(int value) {

      tproxyPort_ = value;
    }
    /**
     * <code>int32 tproxyPort = 2;</code>
     */
    private void clearTproxyPort() {

      tproxyPort_ = 0;
    }

    public static final int MAX_RECONNECT_NUM_FIELD_NUMBER = 3;
    private int maxReconnectNum_;
    /**
     * <code>int32 maxReconnectNum = 3;</code>
     * @return The maxReconnectNum.
     */
    public int getMaxReconnectNum() {
      return maxReconnectNum_;
    }
    /**
     * <code>int32 maxReconnectNum = 3;</code>
     * @param value The maxReconnectNum to set.
     */
    private void setMaxReconnectNum(int value) {

      maxReconnectNum_ = value;
    }
    /**
     * <code>int32 maxReconnectNum = 3;</code>
     */
    private void clearMaxReconnectNum() {

      maxReconnectNum_ = 0;
    }

    public static final int DUAL_CHANNEL_FIELD_NUMBER = 4;
    private boolean dualChannel_;
    /**
     * <code>bool dualChannel = 4;</code>
     * @return The dualChannel.
     */
    public boolean getDualChannel() {
      return dualChannel_;
    }
    /**
     * <code>bool dualChannel = 4;</code>
     * @param value The dualChannel to set.
     */
    private void setDualChannel(boolean value) {

      dualChannel_ = value;
    }
    /**
     * <code>bool dualChannel = 4;</code>
     */
    private void clearDualChannel() {

      dualChannel_ = false;
    }

    public static final int REMOTE_DUAL_CHANNEL_FIELD_NUMBER = 5;
    private boolean remoteDualChannel_;
    /**
     * <code>bool remoteDualChannel = 5;</code>
     * @return The remoteDualChannel.
     */
    public boolean getRemoteDualChannel() {
      return remoteDualChannel_;
    }
    /**
     * <code>bool remoteDualChannel = 5;</code>
     * @param value The remoteDualChannel to set.
     */
    private void setRemoteDualChannel(boolean value) {

      remoteDualChannel_ = value;
    }
    /**
     * <code>bool remoteDualChannel = 5;</code>
     */
    private void clearRemoteDualChannel() {

      remoteDualChannel_ = false;
    }

    public static TproxyInfo parseDelimitedFrom(
        InputStream data) throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, data);
    }
    public static TproxyInfo parseDelimitedFrom(
        InputStream data,
        ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static TproxyInfo parseFrom(
        ByteString data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static TproxyInfo parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static TproxyInfo parseFrom(
        CodedInputStream input) throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static TproxyInfo parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static TproxyInfo parseFrom(
        InputStream data) throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static TproxyInfo parseFrom(
        InputStream data,
        ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static TproxyInfo parseFrom(
        ByteBuffer data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static TproxyInfo parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static TproxyInfo parseFrom(
        byte[] data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static TproxyInfo parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }


    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(TproxyInfo prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder<
          TproxyInfo, Builder> implements
        TproxyInfoOrBuilder {
      // Construct using com.sybetro.vpn.DSL.TproxyInfo.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>string tproxyIp = 1;</code>
       * @return The tproxyIp.
       */
      @Override
      public String getTproxyIp() {
        return instance.getTproxyIp();
      }
      /**
       * <code>string tproxyIp = 1;</code>
       * @return The bytes for tproxyIp.
       */
      @Override
      public ByteString
          getTproxyIpBytes() {
        return instance.getTproxyIpBytes();
      }
      /**
       * <code>string tproxyIp = 1;</code>
       * @param value The tproxyIp to set.
       * @return This builder for chaining.
       */
      public Builder setTproxyIp(
          String value) {
        copyOnWrite();
        instance.setTproxyIp(value);
        return this;
      }
      /**
       * <code>string tproxyIp = 1;</code>
       * @return This builder for chaining.
       */
      public Builder clearTproxyIp() {
        copyOnWrite();
        instance.clearTproxyIp();
        return this;
      }
      /**
       * <code>string tproxyIp = 1;</code>
       * @param value The bytes for tproxyIp to set.
       * @return This builder for chaining.
       */
      public Builder setTproxyIpBytes(
          ByteString value) {
        copyOnWrite();
        instance.setTproxyIpBytes(value);
        return this;
      }

      /**
       * <code>int32 tproxyPort = 2;</code>
       * @return The tproxyPort.
       */
      @Override
      public int getTproxyPort() {
        return instance.getTproxyPort();
      }
      /**
       * <code>int32 tproxyPort = 2;</code>
       * @param value The tproxyPort to set.
       * @return This builder for chaining.
       */
      public Builder setTproxyPort(int value) {
        copyOnWrite();
        instance.setTproxyPort(value);
        return this;
      }
      /**
       * <code>int32 tproxyPort = 2;</code>
       * @return This builder for chaining.
       */
      public Builder clearTproxyPort() {
        copyOnWrite();
        instance.clearTproxyPort();
        return this;
      }

      /**
       * <code>int32 maxReconnectNum = 3;</code>
       * @return The maxReconnectNum.
       */
      @Override
      public int getMaxReconnectNum() {
        return instance.getMaxReconnectNum();
      }
      /**
       * <code>int32 maxReconnectNum = 3;</code>
       * @param value The maxReconnectNum to set.
       * @return This builder for chaining.
       */
      public Builder setMaxReconnectNum(int value) {
        copyOnWrite();
        instance.setMaxReconnectNum(value);
        return this;
      }
      /**
       * <code>int32 maxReconnectNum = 3;</code>
       * @return This builder for chaining.
       */
      public Builder clearMaxReconnectNum() {
        copyOnWrite();
        instance.clearMaxReconnectNum();
        return this;
      }

      /**
       * <code>bool dualChannel = 4;</code>
       * @return The dualChannel.
       */
      @Override
      public boolean getDualChannel() {
        return instance.getDualChannel();
      }
      /**
       * <code>bool dualChannel = 4;</code>
       * @param value The dualChannel to set.
       * @return This builder for chaining.
       */
      public Builder setDualChannel(boolean value) {
        copyOnWrite();
        instance.setDualChannel(value);
        return this;
      }
      /**
       * <code>bool dualChannel = 4;</code>
       * @return This builder for chaining.
       */
      public Builder clearDualChannel() {
        copyOnWrite();
        instance.clearDualChannel();
        return this;
      }

      /**
       * <code>bool remoteDualChannel = 5;</code>
       * @return The remoteDualChannel.
       */
      @Override
      public boolean getRemoteDualChannel() {
        return instance.getRemoteDualChannel();
      }
      /**
       * <code>bool remoteDualChannel = 5;</code>
       * @param value The remoteDualChannel to set.
       * @return This builder for chaining.
       */
      public Builder setRemoteDualChannel(boolean value) {
        copyOnWrite();
        instance.setRemoteDualChannel(value);
        return this;
      }
      /**
       * <code>bool remoteDualChannel = 5;</code>
       * @return This builder for chaining.
       */
      public Builder clearRemoteDualChannel() {
        copyOnWrite();
        instance.clearRemoteDualChannel();
        return this;
      }
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new TproxyInfo();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
            "tproxyIp_",
            "tproxyPort_",
            "maxReconnectNum_",
            "dualChannel_",
            "remoteDualChannel_",
          };
          String info =
              "\u0000\u0005\u0000\u0000\u0001\u0005\u0005\u0000\u0000\u0000\u0001\u0208\u0002\u0004" +
              "\u0003\u0004\u0004\u0007\u0005\u0007";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser<TproxyInfo> parser = PARSER;
          if (parser == null) {
            synchronized (TproxyInfo.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
      }
      throw new UnsupportedOperationException();
    }


    private static final TproxyInfo DEFAULT_INSTANCE;
    static {
      TproxyInfo defaultInstance = new TproxyInfo();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
        TproxyInfo.class, defaultInstance);
    }

    public static TproxyInfo getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static Parser<TproxyInfo> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }

    private static volatile Parser<TproxyInfo> PARSER;

  }
  /**
   * Generated lite message; instances handed out by a Builder are meant to stay unchanged, and all
   * edits go through Builder.
   */
  public static final class ProxyResult extends
      GeneratedMessageLite<
          ProxyResult, ProxyResult.Builder> implements
      ProxyResultOrBuilder {

    /**
     * Each constant's number must equal its matching _VALUE field and its case in forNumber, or
     * wire data and lookups disagree.
     */
    public enum Type
        implements Internal.EnumLite {
      UNDEFINED(0),
      DIRECT(1),
      REJECT(2),
      SPROXY(3),
      TPROXY(4),
      CACHE(5),
      /**
       * Stands for a number received that this enum does not list; -1 is never a wire number, and
       * forNumber does not return it.
       */
      UNRECOGNIZED(-1),
      ;

      /**
       * Compile-time copies of the numbers, usable in switch labels; keep them in step with the
       * constructor arguments above.
       */
      public static final int UNDEFINED_VALUE = 0;
      public static final int DIRECT_VALUE = 1;
      public static final int REJECT_VALUE = 2;
      public static final int SPROXY_VALUE = 3;
      public static final int TPROXY_VALUE = 4;
      public static final int CACHE_VALUE = 5;


      /**
       * Only UNRECOGNIZED has no wire number, so asking it for one throws instead of returning -1.
       */
      @Override
      public final int getNumber() {
        if (this == UNRECOGNIZED) {
          throw new IllegalArgumentException(
              "Can't get the number of an unknown enum value.");
        }
        return value;
      }

      /**
       * @param value The number of the enum to look for.
       * @return The enum associated with the given number.
       * @deprecated Use {@link #forNumber(int)} instead.
       */
      @Deprecated
      public static Type valueOf(int value) {
        // Same result as forNumber, including null for unknown numbers.
        return forNumber(value);
      }

      /**
       * Maps only 0 through 5; any other number, including -1 and negatives, yields null, so
       * callers must check for null.
       */
      public static Type forNumber(int value) {
        switch (value) {
          case 0: return UNDEFINED;
          case 1: return DIRECT;
          case 2: return REJECT;
          case 3: return SPROXY;
          case 4: return TPROXY;
          case 5: return CACHE;
          // Null rather than UNRECOGNIZED lets the verifier and map tell "not listed" apart from a
          // real constant.
          default: return null;
        }
      }

      /**
       * Lookup used by the protobuf runtime when it turns wire numbers into Type values.
       */
      public static Internal.EnumLiteMap<Type>
          internalGetValueMap() {
        return internalValueMap;
      }
      /**
       * Stateless, so a single shared instance serves every lookup.
       */
      private static final Internal.EnumLiteMap<
          Type> internalValueMap =
            new Internal.EnumLiteMap<Type>() {
              @Override
              public Type findValueByNumber(int number) {
                return Type.forNumber(number);
              }
            };

      /**
       * Hands the runtime a check for whether a parsed number belongs to this enum.
       */
      public static Internal.EnumVerifier
          internalGetVerifier() {
        return TypeVerifier.INSTANCE;
      }

      /**
       * Singleton verifier; the private constructor keeps INSTANCE the only one.
       */
      public static final class TypeVerifier implements
           Internal.EnumVerifier {
        static final Internal.EnumVerifier
            INSTANCE = new TypeVerifier();

        private TypeVerifier() {}

        @Override
        public boolean isInRange(int number) {
          // In range exactly when forNumber knows the number, so 0 to 5 pass and, for example, 6
          // or -1 fail.
          return Type.forNumber(number) != null;
        }
      };

      private final int value;

      private Type(int value) {
        this.value = value;
      }
    }

    /**
     * Mutable builder around a private message copy; every setter and clear method calls
     * copyOnWrite first, and getters read that copy directly.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          ProxyResult, Builder> implements
        ProxyResultOrBuilder {
      /**
       * Private so builders come only from the message's own factory methods.
       */
      private Builder() {
        // Starts from the shared default message, so an untouched builder reads every field at its
        // default.
        super(DEFAULT_INSTANCE);
      }


      @Override
      public boolean getDualChannel() {
        return instance.getDualChannel();
      }
      public Builder setDualChannel(boolean value) {
        // Must run before any change: copyOnWrite gives the builder its own copy, so a message
        // already built from it, or the shared default, is not altered.
        copyOnWrite();
        instance.setDualChannel(value);
        return this;
      }
      public Builder clearDualChannel() {
        copyOnWrite();
        instance.clearDualChannel();
        return this;
      }

      @Override
      public boolean getUseSniProxy() {
        return instance.getUseSniProxy();
      }
      public Builder setUseSniProxy(boolean value) {
        copyOnWrite();
        instance.setUseSniProxy(value);
        return this;
      }
      public Builder clearUseSniProxy() {
        copyOnWrite();
        instance.clearUseSniProxy();
        return this;
      }

      @Override
      public boolean getUseCustomSniProtocol() {
        return instance.getUseCustomSniProtocol();
      }
      public Builder setUseCustomSniProtocol(boolean value) {
        copyOnWrite();
        instance.setUseCustomSniProtocol(value);
        return this;
      }
      public Builder clearUseCustomSniProtocol() {
        copyOnWrite();
        instance.clearUseCustomSniProtocol();
        return this;
      }

      @Override
      public String getDomain() {
        return instance.getDomain();
      }
      @Override
      public ByteString
          getDomainBytes() {
        return instance.getDomainBytes();
      }
      public Builder setDomain(
          String value) {
        copyOnWrite();
        instance.setDomain(value);
        return this;
      }
      public Builder clearDomain() {
        copyOnWrite();
        instance.clearDomain();
        return this;
      }
      public Builder setDomainBytes(
          ByteString value) {
        copyOnWrite();
        instance.setDomainBytes(value);
        return this;
      }

      @Override
      public int getTypeValue() {
        return instance.getTypeValue();
      }
      /**
       * Takes a raw number rather than a Type, so a value outside the enum can be stored this way.
       */
      public Builder setTypeValue(int value) {
        copyOnWrite();
        instance.setTypeValue(value);
        return this;
      }
      @Override
      public Type getType() {
        return instance.getType();
      }
      /**
       * Typed setter; the number stored is the constant's getNumber, so passing UNRECOGNIZED
       * throws.
       */
      public Builder setType(Type value) {
        copyOnWrite();
        instance.setType(value);
        return this;
      }
      /**
       * Puts type back to its default, number 0, which is UNDEFINED.
       */
      public Builder clearType() {
        copyOnWrite();
        instance.clearType();
        return this;
      }

      @Override
      public String getPackageName() {
        return instance.getPackageName();
      }
      @Override
      public ByteString
          getPackageNameBytes() {
        return instance.getPackageNameBytes();
      }
      public Builder setPackageName(
          String value) {
        copyOnWrite();
        instance.setPackageName(value);
        return this;
      }
      public Builder clearPackageName() {
        copyOnWrite();
        instance.clearPackageName();
        return this;
      }
      public Builder setPackageNameBytes(
          ByteString value) {
        copyOnWrite();
        instance.setPackageNameBytes(value);
        return this;
      }

      @Override
      public String getAesGcmPwd() {
        return instance.getAesGcmPwd();
      }
      @Override
      public ByteString
          getAesGcmPwdBytes() {
        return instance.getAesGcmPwdBytes();
      }
      public Builder setAesGcmPwd(
          String value) {
        copyOnWrite();
        instance.setAesGcmPwd(value);
        return this;
      }
      public Builder clearAesGcmPwd() {
        copyOnWrite();
        instance.clearAesGcmPwd();
        return this;
      }
      public Builder setAesGcmPwdBytes(
          ByteString value) {
        copyOnWrite();
        instance.setAesGcmPwdBytes(value);
        return this;
      }

      @Override
      public String getUsername() {
        return instance.getUsername();
      }
      @Override
      public ByteString
          getUsernameBytes() {
        return instance.getUsernameBytes();
      }
      public Builder setUsername(
          String value) {
        copyOnWrite();
        instance.setUsername(value);
        return this;
      }
      public Builder clearUsername() {
        copyOnWrite();
        instance.clearUsername();
        return this;
      }
      public Builder setUsernameBytes(
          ByteString value) {
        copyOnWrite();
        instance.setUsernameBytes(value);
        return this;
      }

      @Override
      public int getPassword() {
        return instance.getPassword();
      }
      public Builder setPassword(int value) {
        copyOnWrite();
        instance.setPassword(value);
        return this;
      }
      public Builder clearPassword() {
        copyOnWrite();
        instance.clearPassword();
        return this;
      }

      @Override
      public int getPort() {
        return instance.getPort();
      }
      public Builder setPort(int value) {
        copyOnWrite();
        instance.setPort(value);
        return this;
      }
      public Builder clearPort() {
        copyOnWrite();
        instance.clearPort();
        return this;
      }

      @Override
      public int getObfsKey() {
        return instance.getObfsKey();
      }
      public Builder setObfsKey(int value) {
        copyOnWrite();
        instance.setObfsKey(value);
        return this;
      }
      public Builder clearObfsKey() {
        copyOnWrite();
        instance.clearObfsKey();
        return this;
      }

      @Override
      public String getIp() {
        return instance.getIp();
      }
      @Override
      public ByteString
          getIpBytes() {
        return instance.getIpBytes();
      }
      public Builder setIp(
          String value) {
        copyOnWrite();
        instance.setIp(value);
        return this;
      }
      public Builder clearIp() {
        copyOnWrite();
        instance.clearIp();
        return this;
      }
      public Builder setIpBytes(
          ByteString value) {
        copyOnWrite();
        instance.setIpBytes(value);
        return this;
      }

      @Override
      public int getSproxyMtu() {
        return instance.getSproxyMtu();
      }
      public Builder setSproxyMtu(int value) {
        copyOnWrite();
        instance.setSproxyMtu(value);
        return this;
      }
      public Builder clearSproxyMtu() {
        copyOnWrite();
        instance.clearSproxyMtu();
        return this;
      }

      @Override
      public boolean getIpFragmentEnabled() {
        return instance.getIpFragmentEnabled();
      }
      public Builder setIpFragmentEnabled(boolean value) {
        copyOnWrite();
        instance.setIpFragmentEnabled(value);
        return this;
      }
      public Builder clearIpFragmentEnabled() {
        copyOnWrite();
        instance.clearIpFragmentEnabled();
        return this;
      }

      @Override
      public int getMss() {
        return instance.getMss();
      }
      public Builder setMss(int value) {
        copyOnWrite();
        instance.setMss(value);
        return this;
      }
      public Builder clearMss() {
        copyOnWrite();
        instance.clearMss();
        return this;
      }

      @Override
      public String getSniIp() {
        return instance.getSniIp();
      }
      @Override
      public ByteString
          getSniIpBytes() {
        return instance.getSniIpBytes();
      }
      public Builder setSniIp(
          String value) {
        copyOnWrite();
        instance.setSniIp(value);
        return this;
      }
      public Builder clearSniIp() {
        copyOnWrite();
        instance.clearSniIp();
        return this;
      }
      public Builder setSniIpBytes(
          ByteString value) {
        copyOnWrite();
        instance.setSniIpBytes(value);
        return this;
      }

      @Override
      public int getSniPort() {
        return instance.getSniPort();
      }
      public Builder setSniPort(int value) {
        copyOnWrite();
        instance.setSniPort(value);
        return this;
      }
      public Builder clearSniPort() {
        copyOnWrite();
        instance.clearSniPort();
        return this;
      }

      @Override
      public int getSniObfsKey() {
        return instance.getSniObfsKey();
      }
      public Builder setSniObfsKey(int value) {
        copyOnWrite();
        instance.setSniObfsKey(value);
        return this;
      }
      public Builder clearSniObfsKey() {
        copyOnWrite();
        instance.clearSniObfsKey();
        return this;
      }

      @Override
      public String getSniEncryptKey() {
        return instance.getSniEncryptKey();
      }
      @Override
      public ByteString
          getSniEncryptKeyBytes() {
        return instance.getSniEncryptKeyBytes();
      }
      public Builder setSniEncryptKey(
          String value) {
        copyOnWrite();
        instance.setSniEncryptKey(value);
        return this;
      }
      public Builder clearSniEncryptKey() {
        copyOnWrite();
        instance.clearSniEncryptKey();
        return this;
      }
      public Builder setSniEncryptKeyBytes(
          ByteString value) {
        copyOnWrite();
        instance.setSniEncryptKeyBytes(value);
        return this;
      }

      @Override
      public boolean getTcpIpOverUdp() {
        return instance.getTcpIpOverUdp();
      }
      public Builder setTcpIpOverUdp(boolean value) {
        copyOnWrite();
        instance.setTcpIpOverUdp(value);
        return this;
      }
      public Builder clearTcpIpOverUdp() {
        copyOnWrite();
        instance.clearTcpIpOverUdp();
        return this;
      }

      @Override
      public String getRulesId() {
        return instance.getRulesId();
      }
      @Override
      public ByteString
          getRulesIdBytes() {
        return instance.getRulesIdBytes();
      }
      public Builder setRulesId(
          String value) {
        copyOnWrite();
        instance.setRulesId(value);
        return this;
      }
      public Builder clearRulesId() {
        copyOnWrite();
        instance.clearRulesId();
        return this;
      }
      public Builder setRulesIdBytes(
          ByteString value) {
        copyOnWrite();
        instance.setRulesIdBytes(value);
        return this;
      }

      @Override
      public int getUid() {
        return instance.getUid();
      }
      public Builder setUid(int value) {
        copyOnWrite();
        instance.setUid(value);
        return this;
      }
      public Builder clearUid() {
        copyOnWrite();
        instance.clearUid();
        return this;
      }

      @Override
      public boolean getEnableMultiIngress() {
        return instance.getEnableMultiIngress();
      }
      public Builder setEnableMultiIngress(boolean value) {
        copyOnWrite();
        instance.setEnableMultiIngress(value);
        return this;
      }
      public Builder clearEnableMultiIngress() {
        copyOnWrite();
        instance.clearEnableMultiIngress();
        return this;
      }

      @Override
      public boolean getRemoteDualChannel() {
        return instance.getRemoteDualChannel();
      }
      public Builder setRemoteDualChannel(boolean value) {
        copyOnWrite();
        instance.setRemoteDualChannel(value);
        return this;
      }
      public Builder clearRemoteDualChannel() {
        copyOnWrite();
        instance.clearRemoteDualChannel();
        return this;
      }

      @Override
      public boolean getNotifyInstantDropIfConnected() {
        return instance.getNotifyInstantDropIfConnected();
      }
      public Builder setNotifyInstantDropIfConnected(boolean value) {
        copyOnWrite();
        instance.setNotifyInstantDropIfConnected(value);
        return this;
      }
      public Builder clearNotifyInstantDropIfConnected() {
        copyOnWrite();
        instance.clearNotifyInstantDropIfConnected();
        return this;
      }

      @Override
      public String getTargetHost() {
        return instance.getTargetHost();
      }
      @Override
      public ByteString
          getTargetHostBytes() {
        return instance.getTargetHostBytes();
      }
      public Builder setTargetHost(
          String value) {
        copyOnWrite();
        instance.setTargetHost(value);
        return this;
      }
      public Builder clearTargetHost() {
        copyOnWrite();
        instance.clearTargetHost();
        return this;
      }
      public Builder setTargetHostBytes(
          ByteString value) {
        copyOnWrite();
        instance.setTargetHostBytes(value);
        return this;
      }

      @Override
      public boolean getSensitiveTraffic() {
        return instance.getSensitiveTraffic();
      }
      public Builder setSensitiveTraffic(boolean value) {
        copyOnWrite();
        instance.setSensitiveTraffic(value);
        return this;
      }
      public Builder clearSensitiveTraffic() {
        copyOnWrite();
        instance.clearSensitiveTraffic();
        return this;
      }

      @Override
      public String getMobileIp() {
        return instance.getMobileIp();
      }
      @Override
      public ByteString
          getMobileIpBytes() {
        return instance.getMobileIpBytes();
      }
      public Builder setMobileIp(
          String value) {
        copyOnWrite();
        instance.setMobileIp(value);
        return this;
      }
      public Builder clearMobileIp() {
        copyOnWrite();
        instance.clearMobileIp();
        return this;
      }
      public Builder setMobileIpBytes(
          ByteString value) {
        copyOnWrite();
        instance.setMobileIpBytes(value);
        return this;
      }

      @Override
      public boolean getHitHijack() {
        return instance.getHitHijack();
      }
      public Builder setHitHijack(boolean value) {
        copyOnWrite();
        instance.setHitHijack(value);
        return this;
      }
      public Builder clearHitHijack() {
        copyOnWrite();
        instance.clearHitHijack();
        return this;
      }

      @Override
      public int getTlsPort() {
        return instance.getTlsPort();
      }
      public Builder setTlsPort(int value) {
        copyOnWrite();
        instance.setTlsPort(value);
        return this;
      }
      public Builder clearTlsPort() {
        copyOnWrite();
        instance.clearTlsPort();
        return this;
      }
    }

    /**
     * Shared default instance that every Builder starts from; it must never be changed, which
     * copyOnWrite in each builder setter ensures.
     */
    private static final ProxyResult DEFAULT_INSTANCE;
    private ProxyResult() {
      ip_ = "";
      mobileIp_ = "";
      username_ = "";
      targetHost_ = "";
      aesGcmPwd_ = "";
      sniIp_ = "";
      sniEncryptKey_ = "";
      packageName_ = "";
      rulesId_ = "";
      domain_ = "";
    }
    public static final int TYPE_FIELD_NUMBER = 1;
    private int type_;
    /**
     * <code>int32 type = 1;</code>
     */
    private void clearType() {

      type_ = 0;
    }

    public static final int IP_FIELD_NUMBER = 2;
    private String ip_;
    /**
     * <code>string ip = 2;</code>
     * @param value The ip to set.
     */
    private void setIp(
        String value) {
      value.getClass();
      ip_ = value;
    }
    /**
     * <code>string ip = 2;</code>
     */
    private void clearIp() {

      ip_ = getDefaultInstance().getIp();
    }
    /**
     * <code>string ip = 2;</code>
     * @param value The bytes for ip to set.
     */
    private void setIpBytes(
        ByteString value) {
      AbstractMessageLite.checkByteStringIsUtf8(value);
      ip_ = value.toStringUtf8();

    }

    public static final int PORT_FIELD_NUMBER = 3;
    private int port_;
    /**
     * <code>int32 port = 3;</code>
     * @param value The port to set.
     */
    private void setPort(int value) {

      port_ = value;
    }
    /**
     * <code>int32 port = 3;</code>
     */
    private void clearPort() {

      port_ = 0;
    }

    public static final int TLSPORT_FIELD_NUMBER = 4;
    private int tlsPort_;
    /**
     * <code>int32 tlsPort = 4;</code>
     */
    private void clearTlsPort() {

      tlsPort_ = 0;
    }

    public static final int MOBILE_IP_FIELD_NUMBER = 5;
    private String mobileIp_;
    /**
     * <code>string mobileIp = 5;</code>
     * @param value The mobileIp to set.
     */
    private void setMobileIp(
        String value) {
      value.getClass();
      mobileIp_ = value;
    }
    /**
     * <code>string mobileIp = 5;</code>
     */
    private void clearMobileIp() {

      mobileIp_ = getDefaultInstance().getMobileIp();
    }
    /**
     * <code>string mobileIp = 5;</code>
     * @param value The bytes for mobileIp to set.
     */
    private void setMobileIpBytes(
        ByteString value) {
      AbstractMessageLite.checkByteStringIsUtf8(value);
      mobileIp_ = value.toStringUtf8();

    }

    public static final int USERNAME_FIELD_NUMBER = 6;
    private String username_;
    /**
     * <code>string username = 6;</code>
     */
    private void clearUsername() {

      username_ = getDefaultInstance().getUsername();
    }

    public static final int PASSWORD_FIELD_NUMBER = 7;
    private int password_;
    /**
     * <code>int32 password = 7;</code>
     * @param value The password to set.
     */
    private void setPassword(int value) {

      password_ = value;
    }
    /**
     * <code>int32 password = 7;</code>
     */
    private void clearPassword() {

      password_ = 0;
    }

    public static final int TARGET_HOST_FIELD_NUMBER = 8;
    private String targetHost_;
    /**
     * <code>string targetHost = 8;</code>
     */
    private void clearTargetHost() {

      targetHost_ = getDefaultInstance().getTargetHost();
    }

    public static final int OBFS_KEY_FIELD_NUMBER = 9;
    private int obfsKey_;
    /**
     * <code>int32 obfsKey = 9;</code>
     * @param value The obfsKey to set.
     */
    private void setObfsKey(int value) {

      obfsKey_ = value;
    }
    /**
     * <code>int32 obfsKey = 9;</code>
     */
    private void clearObfsKey() {

      obfsKey_ = 0;
    }

    public static final int DUALCHANNEL_FIELD_NUMBER = 10;
    private boolean dualChannel_;
    /**
     * <code>bool dualChannel = 10;</code>
     * @param value The dualChannel to set.
     */
    private void setDualChannel(boolean value) {

      dualChannel_ = value;
    }
    /**
     * <code>bool dualChannel = 10;</code>
     */
    private void clearDualChannel() {

      dualChannel_ = false;
    }

    public static final int TCPIPOVERUDP_FIELD_NUMBER = 11;
    private boolean tcpIpOverUdp_;
    /**
     * <code>bool tcpIpOverUdp = 11;</code>
     */
    private void clearTcpIpOverUdp() {

      tcpIpOverUdp_ = false;
    }

    public static final int SENSITIVETRAFFIC_FIELD_NUMBER = 12;
    private boolean sensitiveTraffic_;
    /**
     * <code>bool sensitiveTraffic = 12;</code>
     * @param value The sensitiveTraffic to set.
     */
    private void setSensitiveTraffic(boolean value) {

      sensitiveTraffic_ = value;
    }
    /**
     * <code>bool sensitiveTraffic = 12;</code>
     */
    private void clearSensitiveTraffic() {

      sensitiveTraffic_ = false;
    }

    public static final int AESGCMPWD_FIELD_NUMBER = 13;
    private String aesGcmPwd_;
    /**
     * <code>string aesGcmPwd = 13;</code>
     * @param value The aesGcmPwd to set.
     */
    private void setAesGcmPwd(
        String value) {
      value.getClass();
      aesGcmPwd_ = value;
    }
    /**
     * <code>string aesGcmPwd = 13;</code>
     */
    private void clearAesGcmPwd() {

      aesGcmPwd_ = getDefaultInstance().getAesGcmPwd();
    }
    /**
     * <code>string aesGcmPwd = 13;</code>
     * @param value The bytes for aesGcmPwd to set.
     */
    private void setAesGcmPwdBytes(
        ByteString value) {
      AbstractMessageLite.checkByteStringIsUtf8(value);
      aesGcmPwd_ = value.toStringUtf8();

    }

    public static final int SNI_IP_FIELD_NUMBER = 14;
    private String sniIp_;
    /**
     * <code>string sniIp = 14;</code>
     * @param value The sniIp to set.
     */
    private void setSniIp(
        String value) {
      value.getClass();
      sniIp_ = value;
    }
    /**
     * <code>string sniIp = 14;</code>
     */
    private void clearSniIp() {

      sniIp_ = getDefaultInstance().getSniIp();
    }

    public static final int SNI_PORT_FIELD_NUMBER = 15;
    private int sniPort_;
    /**
     * <code>int32 sniPort = 15;</code>
     */
    private void clearSniPort() {

      sniPort_ = 0;
    }

    public static final int USE_CUSTOM_SNI_PROTOCOL_FIELD_NUMBER = 16;
    private boolean useCustomSniProtocol_;
    /**
     * <code>bool useCustomSniProtocol = 16;</code>
     */
    private void clearUseCustomSniProtocol() {

      useCustomSniProtocol_ = false;
    }

    public static final int SNI_ENCRYPT_KEY_FIELD_NUMBER = 17;
    private String sniEncryptKey_;
    /**
     * <code>string sniEncryptKey = 17;</code>
     * @param value The sniEncryptKey to set.
     */
    private void setSniEncryptKey(
        String value) {
      value.getClass();
      sniEncryptKey_ = value;
    }
    /**
     * <code>string sniEncryptKey = 17;</code>
     */
    private void clearSniEncryptKey() {

      sniEncryptKey_ = getDefaultInstance().getSniEncryptKey();
    }
    /**
     * <code>string sniEncryptKey = 17;</code>
     * @param value The bytes for sniEncryptKey to set.
     */
    private void setSniEncryptKeyBytes(
        ByteString value) {
      AbstractMessageLite.checkByteStringIsUtf8(value);
      sniEncryptKey_ = value.toStringUtf8();

    }

    public static final int SNI_OBFS_KEY_FIELD_NUMBER = 18;
    private int sniObfsKey_;
    /**
     * <code>int32 sniObfsKey = 18;</code>
     */
    private void clearSniObfsKey() {

      sniObfsKey_ = 0;
    }

    public static final int UID_FIELD_NUMBER = 19;
    private int uid_;
    /**
     * <code>int32 uid = 19;</code>
     */
    private void clearUid() {

      uid_ = 0;
    }

    public static final int PACKAGE_NAME_FIELD_NUMBER = 20;
    private String packageName_;
    /**
     * <code>string packageName = 20;</code>
     * @param value The packageName to set.
     */
    private void setPackageName(
        String value) {
      value.getClass();
      packageName_ = value;
    }
    /**
     * <code>string packageName = 20;</code>
     */
    private void clearPackageName() {

      packageName_ = getDefaultInstance().getPackageName();
    }
    /**
     * <code>string packageName = 20;</code>
     * @param value The bytes for packageName to set.
     */
    private void setPackageNameBytes(
        ByteString value) {
      AbstractMessageLite.checkByteStringIsUtf8(value);
      packageName_ = value.toStringUtf8();

    }

    public static final int SPROXY_MTU_FIELD_NUMBER = 21;
    private int sproxyMtu_;
    /**
     * <code>int32 sproxyMtu = 21;</code>
     */
    private void clearSproxyMtu() {

      sproxyMtu_ = 0;
    }

    public static final int REMOTE_DUAL_CHANNEL_FIELD_NUMBER = 22;
    private boolean remoteDualChannel_;
    /**
     * <code>bool remoteDualChannel = 22;</code>
     * @param value The remoteDualChannel to set.
     */
    private void setRemoteDualChannel(boolean value) {

      remoteDualChannel_ = value;
    }
    /**
     * <code>bool remoteDualChannel = 22;</code>
     */
    private void clearRemoteDualChannel() {

      remoteDualChannel_ = false;
    }

    public static final int MSS_FIELD_NUMBER = 23;
    private int mss_;
    /**
     * <code>int32 mss = 23;</code>
     * @param value The mss to set.
     */
    private void setMss(int value) {

      mss_ = value;
    }
    /**
     * <code>int32 mss = 23;</code>
     */
    private void clearMss() {

      mss_ = 0;
    }

    public static final int IP_FRAGMENT_ENABLED_FIELD_NUMBER = 24;
    private boolean ipFragmentEnabled_;
    /**
     * <code>bool ipFragmentEnabled = 24;</code>
     * @param value The ipFragmentEnabled to set.
     */
    private void setIpFragmentEnabled(boolean value) {

      ipFragmentEnabled_ = value;
    }
    /**
     * <code>bool ipFragmentEnabled = 24;</code>
     */
    private void clearIpFragmentEnabled() {

      ipFragmentEnabled_ = false;
    }

    public static final int RULES_ID_FIELD_NUMBER = 25;
    private String rulesId_;
    /**
     * <code>string rulesId = 25;</code>
     * @param value The rulesId to set.
     */
    private void setRulesId(
        String value) {
      value.getClass();
      rulesId_ = value;
    }
    /**
     * <code>string rulesId = 25;</code>
     */
    private void clearRulesId() {

      rulesId_ = getDefaultInstance().getRulesId();
    }
    /**
     * <code>string rulesId = 25;</code>
     * @param value The bytes for rulesId to set.
     */
    private void setRulesIdBytes(
        ByteString value) {
      AbstractMessageLite.checkByteStringIsUtf8(value);
      rulesId_ = value.toStringUtf8();

    }

    public static final int NOTIFY_INSTANT_DROP_IF_CONNECTED_FIELD_NUMBER = 26;
    private boolean notifyInstantDropIfConnected_;
    /**
     * <code>bool notifyInstantDropIfConnected = 26;</code>
     * @param value The notifyInstantDropIfConnected to set.
     */
    private void setNotifyInstantDropIfConnected(boolean value) {

      notifyInstantDropIfConnected_ = value;
    }
    /**
     * <code>bool notifyInstantDropIfConnected = 26;</code>
     */
    private void clearNotifyInstantDropIfConnected() {

      notifyInstantDropIfConnected_ = false;
    }

    public static final int DOMAIN_FIELD_NUMBER = 27;
    private String domain_;
    /**
     * <code>string domain = 27;</code>
     * @param value The domain to set.
     */
    private void setDomain(
        String value) {
      value.getClass();
      domain_ = value;
    }
    /**
     * <code>string domain = 27;</code>
     */
    private void clearDomain() {

      domain_ = getDefaultInstance().getDomain();
    }
    /**
     * <code>string domain = 27;</code>
     * @param value The bytes for domain to set.
     */
    private void setDomainBytes(
        ByteString value) {
      AbstractMessageLite.checkByteStringIsUtf8(value);
      domain_ = value.toStringUtf8();

    }

    public static final int HITHIJACK_FIELD_NUMBER = 28;
    private boolean hitHijack_;
    /**
     * <pre>
     * 是否命中劫持
     * </pre>
     *
     * <code>bool hitHijack = 28;</code>
     * @param value The hitHijack to set.
     */
    private void setHitHijack(boolean value) {

      hitHijack_ = value;
    }
    /**
     * <code>bool hitHijack = 28;</code>
     */
    private void clearHitHijack() {

      hitHijack_ = false;
    }

    public static final int USESNIPROXY_FIELD_NUMBER = 29;
    private boolean useSniProxy_;
    /**
     * <code>bool useSniProxy = 29;</code>
     */
    private void clearUseSniProxy() {

      useSniProxy_ = false;
    }

    public static final int ENABLE_MULTI_INGRESS_FIELD_NUMBER = 30;
    private boolean enableMultiIngress_;
    /**
     * <code>bool enable_multi_ingress = 30;</code>
     * @param value The enableMultiIngress to set.
     */
    private void setEnableMultiIngress(boolean value) {

      enableMultiIngress_ = value;
    }
    /**
     * <code>bool enable_multi_ingress = 30;</code>
     */
    private void clearEnableMultiIngress() {

      enableMultiIngress_ = false;
    }

    public static ProxyResult parseDelimitedFrom(
        InputStream data) throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, data);
    }
    public static ProxyResult parseDelimitedFrom(
        InputStream data,
        ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ProxyResult parseFrom(
        ByteString data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static ProxyResult parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ProxyResult parseFrom(
        CodedInputStream input) throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static ProxyResult parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static ProxyResult parseFrom(
        InputStream data) throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static ProxyResult parseFrom(
        InputStream data,
        ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ProxyResult parseFrom(
        ByteBuffer data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static ProxyResult parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ProxyResult parseFrom(
        byte[] data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static ProxyResult parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(ProxyResult prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }
    static {
      ProxyResult defaultInstance = new ProxyResult();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
        ProxyResult.class, defaultInstance);
    }

    public static ProxyResult getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static Parser<ProxyResult> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }

    private static volatile Parser<ProxyResult> PARSER;

        /**
         * <pre>
         * * 代理类型
         * </pre>
         *
         * <code>ProxyResult.Type type = 1;</code>
         */
        @Override
        public int getTypeValue() {
            return type_;
        }

        /**
         * <pre>
         *是否启用双通道发送
         * </pre>
         *
         * <code>bool dualChannel = 10;</code>
         */
        @Override
        public boolean getDualChannel() {
            return dualChannel_;
        }

        /**
         * <code>bool tcpIpOverUdp = 11;</code>
         */
        @Override
        public boolean getTcpIpOverUdp() {
            return tcpIpOverUdp_;
        }

        /**
         * <pre>
         *是否高敏流量
         * </pre>
         *
         * <code>bool sensitiveTraffic = 12;</code>
         */
        @Override
        public boolean getSensitiveTraffic() {
            return sensitiveTraffic_;
        }

        /**
         * <pre>
         *AES GCM密码
         * </pre>
         *
         * <code>string aesGcmPwd = 13;</code>
         */
        @Override
        public String getAesGcmPwd() {
            return aesGcmPwd_;
        }

        /**
         * <pre>
         *AES GCM密码
         * </pre>
         *
         * <code>string aesGcmPwd = 13;</code>
         */
        @Override
        public ByteString getAesGcmPwdBytes() {
            return ByteString.copyFromUtf8(aesGcmPwd_);
        }

        /**
         * <pre>
         *SNI 地址
         * </pre>
         *
         * <code>string sniIp = 14;</code>
         */
        @Override
        public String getSniIp() {
            return sniIp_;
        }

        /**
         * <pre>
         *SNI 地址
         * </pre>
         *
         * <code>string sniIp = 14;</code>
         */
        @Override
        public ByteString getSniIpBytes() {
            return ByteString.copyFromUtf8(sniIp_);
        }

        /**
         * <pre>
         *SNI 端口
         * </pre>
         *
         * <code>int32 sniPort = 15;</code>
         */
        @Override
        public int getSniPort() {
            return sniPort_;
        }

        /**
         * <pre>
         *是否使用自定义SNI协议
         * </pre>
         *
         * <code>bool useCustomSniProtocol = 16;</code>
         */
        @Override
        public boolean getUseCustomSniProtocol() {
            return useCustomSniProtocol_;
        }

        /**
         * <pre>
         *SNI 加密密码
         * </pre>
         *
         * <code>string sniEncryptKey = 17;</code>
         */
        @Override
        public String getSniEncryptKey() {
            return sniEncryptKey_;
        }

        /**
         * <pre>
         *SNI 加密密码
         * </pre>
         *
         * <code>string sniEncryptKey = 17;</code>
         */
        @Override
        public ByteString getSniEncryptKeyBytes() {
            return ByteString.copyFromUtf8(sniEncryptKey_);
        }

        /**
         * <pre>
         *SNI 端口混淆秘钥
         * </pre>
         *
         * <code>int32 sniObfsKey = 18;</code>
         */
        @Override
        public int getSniObfsKey() {
            return sniObfsKey_;
        }

        /**
         * <pre>
         *应用ID
         * </pre>
         *
         * <code>int32 uid = 19;</code>
         */
        @Override
        public int getUid() {
            return uid_;
        }

        /**
         * <pre>
         *包名
         * </pre>
         *
         * <code>string packageName = 20;</code>
         */
        @Override
        public String getPackageName() {
            return packageName_;
        }

        /**
         * <pre>
         *包名
         * </pre>
         *
         * <code>string packageName = 20;</code>
         */
        @Override
        public ByteString getPackageNameBytes() {
            return ByteString.copyFromUtf8(packageName_);
        }

        /**
         * <pre>
         *独立代理MTU
         * </pre>
         *
         * <code>int32 sproxyMtu = 21;</code>
         */
        @Override
        public int getSproxyMtu() {
            return sproxyMtu_;
        }

        /**
         * <pre>
         * * 远程是否开启双通道发送能力
         * </pre>
         *
         * <code>bool remoteDualChannel = 22;</code>
         */
        @Override
        public boolean getRemoteDualChannel() {
            return remoteDualChannel_;
        }

        /**
         * <pre>
         *MSS
         * </pre>
         *
         * <code>int32 mss = 23;</code>
         */
        @Override
        public int getMss() {
            return mss_;
        }

        /**
         * <pre>
         * * IP分包
         * </pre>
         *
         * <code>bool ipFragmentEnabled = 24;</code>
         */
        @Override
        public boolean getIpFragmentEnabled() {
            return ipFragmentEnabled_;
        }

        /**
         * <pre>
         * * 分流ID
         * </pre>
         *
         * <code>string rulesId = 25;</code>
         */
        @Override
        public String getRulesId() {
            return rulesId_;
        }

        /**
         * <pre>
         * * 分流ID
         * </pre>
         *
         * <code>string rulesId = 25;</code>
         */
        @Override
        public ByteString getRulesIdBytes() {
            return ByteString.copyFromUtf8(rulesId_);
        }

        /**
         * <code>bool notifyInstantDropIfConnected = 26;</code>
         */
        @Override
        public boolean getNotifyInstantDropIfConnected() {
            return notifyInstantDropIfConnected_;
        }

        /**
         * <pre>
         * * rules域名
         * </pre>
         *
         * <code>string domain = 27;</code>
         */
        @Override
        public String getDomain() {
            return domain_;
        }

        /**
         * <pre>
         * * rules域名
         * </pre>
         *
         * <code>string domain = 27;</code>
         */
        @Override
        public ByteString getDomainBytes() {
            return ByteString.copyFromUtf8(domain_);
        }

        /**
         * <pre>
         * * 是否命中劫持
         * </pre>
         *
         * <code>bool hitHijack = 28;</code>
         */
        @Override
        public boolean getHitHijack() {
            return hitHijack_;
        }

        /**
         * <pre>
         * * 是否使用SNI协议
         * </pre>
         *
         * <code>bool useSniProxy = 29;</code>
         */
        @Override
        public boolean getUseSniProxy() {
            return useSniProxy_;
        }

        /**
         * <pre>
         * * 多入口是否启用
         * </pre>
         *
         * <code>bool enableMultiIngress = 30;</code>
         */
        @Override
        public boolean getEnableMultiIngress() {
            return enableMultiIngress_;
        }

        /**
         * <pre>
         * * 代理类型
         * </pre>
         *
         * <code>ProxyResult.Type type = 1;</code>
         */
        @Override
        public Type getType() {
            Type result = Type.forNumber(type_);
            return result == null ? Type.UNRECOGNIZED : result;
        }

        /**
         * <code>string ip = 2;</code>
         */
        @Override
        public String getIp() {
            return ip_;
        }

        /**
         * <code>string ip = 2;</code>
         */
        @Override
        public ByteString getIpBytes() {
            return ByteString.copyFromUtf8(ip_);
        }

        /**
         * <code>int32 port = 3;</code>
         */
        @Override
        public int getPort() {
            return port_;
        }

        /**
         * <code>int32 tlsPort = 4;</code>
         */
        @Override
        public int getTlsPort() {
            return tlsPort_;
        }

        /**
         * <pre>
         *移动端上报IP
         * </pre>
         *
         * <code>string mobileIp = 5;</code>
         */
        @Override
        public String getMobileIp() {
            return mobileIp_;
        }

        /**
         * <pre>
         *移动端上报IP
         * </pre>
         *
         * <code>string mobileIp = 5;</code>
         */
        @Override
        public ByteString getMobileIpBytes() {
            return ByteString.copyFromUtf8(mobileIp_);
        }

        /**
         * <pre>
         *用户ID
         * </pre>
         *
         * <code>string username = 6;</code>
         */
        @Override
        public String getUsername() {
            return username_;
        }

        /**
         * <pre>
         *用户ID
         * </pre>
         *
         * <code>string username = 6;</code>
         */
        @Override
        public ByteString getUsernameBytes() {
            return ByteString.copyFromUtf8(username_);
        }

        /**
         * <pre>
         *密码
         * </pre>
         *
         * <code>uint32 password = 7;</code>
         */
        @Override
        public int getPassword() {
            return password_;
        }

        /**
         * <code>string targetHost = 8;</code>
         */
        @Override
        public String getTargetHost() {
            return targetHost_;
        }

        /**
         * <code>string targetHost = 8;</code>
         */
        @Override
        public ByteString getTargetHostBytes() {
            return ByteString.copyFromUtf8(targetHost_);
        }

        /**
         * <pre>
         *随机混淆字段
         * </pre>
         *
         * <code>int32 obfsKey = 9;</code>
         */
        @Override
        public int getObfsKey() {
            return obfsKey_;
        }

        private void setType(Type value) {
            type_ = value.getNumber();
        }

        private void setTypeValue(int value) {
            type_ = value;
        }

        private void setTlsPort(int value) {

            tlsPort_ = value;
        }

        private void setUsername(String value) {
            value.getClass();

            username_ = value;
        }

        private void setUsernameBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            username_ = value.toStringUtf8();
        }

        private void setTargetHost(String value) {
            value.getClass();

            targetHost_ = value;
        }

        private void setTargetHostBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            targetHost_ = value.toStringUtf8();
        }

        private void setTcpIpOverUdp(boolean value) {

            tcpIpOverUdp_ = value;
        }

        private void setSniIpBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            sniIp_ = value.toStringUtf8();
        }

        private void setSniPort(int value) {

            sniPort_ = value;
        }

        private void setUseCustomSniProtocol(boolean value) {

            useCustomSniProtocol_ = value;
        }

        private void setSniObfsKey(int value) {

            sniObfsKey_ = value;
        }

        private void setUid(int value) {

            uid_ = value;
        }

        private void setSproxyMtu(int value) {

            sproxyMtu_ = value;
        }

        private void setUseSniProxy(boolean value) {

            useSniProxy_ = value;
        }

        @Override
        public final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new ProxyResult();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[]{
                            "type_",
                            "ip_",
                            "port_",
                            "tlsPort_",
                            "mobileIp_",
                            "username_",
                            "password_",
                            "targetHost_",
                            "obfsKey_",
                            "dualChannel_",
                            "tcpIpOverUdp_",
                            "sensitiveTraffic_",
                            "aesGcmPwd_",
                            "sniIp_",
                            "sniPort_",
                            "useCustomSniProtocol_",
                            "sniEncryptKey_",
                            "sniObfsKey_",
                            "uid_",
                            "packageName_",
                            "sproxyMtu_",
                            "remoteDualChannel_",
                            "mss_",
                            "ipFragmentEnabled_",
                            "rulesId_",
                            "notifyInstantDropIfConnected_",
                            "domain_",
                            "hitHijack_",
                            "useSniProxy_",
                            "enableMultiIngress_",
                    };
                    String info =
                            "\u0000\u001e\u0000\u0000\u0001\u001e\u001e\u0000\u0000\u0000\u0001\f\u0002\u0208\u0003\u0004\u0004\u0004\u0005\u0208\u0006\u0208\u0007\u000b\b\u0208\t\u0004\n\u0007\u000b\u0007\f\u0007" +
                                    "\r\u0208\u000e\u0208\u000f\u0004\u0010\u0007\u0011\u0208\u0012\u0004\u0013\u0004\u0014\u0208\u0015\u0004\u0016\u0007\u0017\u0004\u0018\u0007\u0019\u0208\u001a\u0007\u001b\u0208" +
                                    "\u001c\u0007\u001d\u0007\u001e\u0007";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<ProxyResult> parser = PARSER;
                    if (parser == null) {
                        synchronized (ProxyResult.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<ProxyResult>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return (byte) 1;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }

  }


  /**
   * Read-only view shared by ProxyResult and its Builder, so code that only reads fields can
   * accept either one.
   */
  public interface ProxyResultOrBuilder extends
      MessageLiteOrBuilder {

    @Override
    MessageLite getDefaultInstanceForType();

    boolean getDualChannel();

    boolean getUseSniProxy();

    boolean getUseCustomSniProtocol();

    String getDomain();
    ByteString
        getDomainBytes();

    /**
     * Raw wire number of the type field; unlike getType it can carry a number that has no Type
     * constant.
     */
    int getTypeValue();
    ProxyResult.Type getType();

    String getPackageName();
    ByteString
        getPackageNameBytes();

    String getAesGcmPwd();
    ByteString
        getAesGcmPwdBytes();

    String getUsername();
    ByteString
        getUsernameBytes();

    int getPassword();

    int getPort();

    int getObfsKey();

    String getIp();
    ByteString
        getIpBytes();

    int getSproxyMtu();

    boolean getIpFragmentEnabled();

    int getMss();

    String getSniIp();
    ByteString
        getSniIpBytes();

    int getSniPort();

    int getSniObfsKey();

    String getSniEncryptKey();
    ByteString
        getSniEncryptKeyBytes();

    boolean getTcpIpOverUdp();

    String getRulesId();
    ByteString
        getRulesIdBytes();

    int getUid();

    boolean getEnableMultiIngress();

    boolean getRemoteDualChannel();

    boolean getNotifyInstantDropIfConnected();

    String getTargetHost();
    ByteString
        getTargetHostBytes();

    boolean getSensitiveTraffic();

    String getMobileIp();
    ByteString
        getMobileIpBytes();

    boolean getHitHijack();

    int getTlsPort();

    /**
     * Redeclared from MessageLiteOrBuilder so it is part of this view's contract.
     */
    @Override
    boolean isInitialized();
  }
  public interface ProxyParamOrBuilder extends
      MessageLiteOrBuilder {

    @Override
    MessageLite getDefaultInstanceForType();

    /**
     * <code>int32 proto = 1;</code>
     * @return The proto.
     */
    int getProto();

    /**
     * <code>bytes src_addr = 2;</code>
     * @return The srcAddr.
     */
    ByteString getSrcAddr();

    /**
     * <code>int32 src_port = 3;</code>
     * @return The srcPort.
     */
    int getSrcPort();

    /**
     * <code>bytes dest_addr = 4;</code>
     * @return The destAddr.
     */
    ByteString getDestAddr();

    /**
     * <code>int32 dest_port = 5;</code>
     * @return The destPort.
     */
    int getDestPort();

    /**
     * <code>string host = 6;</code>
     * @return The host.
     */
    String getHost();
    /**
     * <code>string host = 6;</code>
     * @return The bytes for host.
     */
    ByteString
        getHostBytes();

    /**
     * <code>int32 uid = 7;</code>
     * @return The uid.
     */
    int getUid();

    /**
     * <code>bool exclude_tproxy = 8;</code>
     * @return The excludeTproxy.
     */
    boolean getExcludeTproxy();

    /**
     * <code>bool is_multi_ingress_packet = 9;</code>
     * @return The isMultiIngressPacket.
     */
    boolean getIsMultiIngressPacket();

    @Override
    boolean isInitialized();
  }
  /**
   * Protobuf type {@code DSL.ProxyParam}
   */
  public static final class ProxyParam extends
          GeneratedMessageLite<ProxyParam, ProxyParam.Builder> implements

    ProxyParamOrBuilder {
    private ProxyParam() {
      srcAddr_ = ByteString.EMPTY;
      destAddr_ = ByteString.EMPTY;
      host_ = "";
    }
    public static final int PROTO_FIELD_NUMBER = 1;
    private int proto_;
    /**
     * <code>int32 proto = 1;</code>
     * @return The proto.
     */
    @Override
    public int getProto() {
      return proto_;
    }
    /**
     * <code>int32 proto = 1;</code>
     * @param value The proto to set.
     */
    private void setProto(int value) {

      proto_ = value;
    }
    /**
     * <code>int32 proto = 1;</code>
     */
    private void clearProto() {

      proto_ = 0;
    }

    public static final int SRC_ADDR_FIELD_NUMBER = 2;
    private ByteString srcAddr_;
    /**
     * <code>bytes src_addr = 2;</code>
     * @return The srcAddr.
     */
    @Override
    public ByteString getSrcAddr() {
      return srcAddr_;
    }
    /**
     * <code>bytes src_addr = 2;</code>
     * @param value The srcAddr to set.
     */
    private void setSrcAddr(ByteString value) {
      value.getClass();

      srcAddr_ = value;
    }
    /**
     * <code>bytes src_addr = 2;</code>
     */
    private void clearSrcAddr() {

      srcAddr_ = getDefaultInstance().getSrcAddr();
    }

    public static final int SRC_PORT_FIELD_NUMBER = 3;
    private int srcPort_;
    /**
     * <code>int32 src_port = 3;</code>
     * @return The srcPort.
     */
    @Override
    public int getSrcPort() {
      return srcPort_;
    }
    /**
     * <code>int32 src_port = 3;</code>
     * @param value The srcPort to set.
     */
    private void setSrcPort(int value) {

      srcPort_ = value;
    }
    /**
     * <code>int32 src_port = 3;</code>
     */
    private void clearSrcPort() {

      srcPort_ = 0;
    }

    public static final int DEST_ADDR_FIELD_NUMBER = 4;
    private ByteString destAddr_;
    /**
     * <code>bytes dest_addr = 4;</code>
     * @return The destAddr.
     */
    @Override
    public ByteString getDestAddr() {
      return destAddr_;
    }
    /**
     * <code>bytes dest_addr = 4;</code>
     * @param value The destAddr to set.
     */
    private void setDestAddr(ByteString value) {
      value.getClass();

      destAddr_ = value;
    }
    /**
     * <code>bytes dest_addr = 4;</code>
     */
    private void clearDestAddr() {

      destAddr_ = getDefaultInstance().getDestAddr();
    }

    public static final int DEST_PORT_FIELD_NUMBER = 5;
    private int destPort_;
    /**
     * <code>int32 dest_port = 5;</code>
     * @return The destPort.
     */
    @Override
    public int getDestPort() {
      return destPort_;
    }
    /**
     * <code>int32 dest_port = 5;</code>
     * @param value The destPort to set.
     */
    private void setDestPort(int value) {

      destPort_ = value;
    }
    /**
     * <code>int32 dest_port = 5;</code>
     */
    private void clearDestPort() {

      destPort_ = 0;
    }

    public static final int HOST_FIELD_NUMBER = 6;
    private String host_;
    /**
     * <code>string host = 6;</code>
     * @return The host.
     */
    @Override
    public String getHost() {
      return host_;
    }
    /**
     * <code>string host = 6;</code>
     * @return The bytes for host.
     */
    @Override
    public ByteString
        getHostBytes() {
      return ByteString.copyFromUtf8(host_);
    }
    /**
     * <code>string host = 6;</code>
     * @param value The host to set.
     */
    private void setHost(
        String value) {
      value.getClass();

      host_ = value;
    }
    /**
     * <code>string host = 6;</code>
     */
    private void clearHost() {

      host_ = getDefaultInstance().getHost();
    }
    /**
     * <code>string host = 6;</code>
     * @param value The bytes for host to set.
     */
    private void setHostBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      host_ = value.toStringUtf8();

    }

    public static final int UID_FIELD_NUMBER = 7;
    private int uid_;
    /**
     * <code>int32 uid = 7;</code>
     * @return The uid.
     */
    @Override
    public int getUid() {
      return uid_;
    }
    /**
     * <code>int32 uid = 7;</code>
     * @param value The uid to set.
     */
    private void setUid(int value) {

      uid_ = value;
    }
    /**
     * <code>int32 uid = 7;</code>
     */
    private void clearUid() {

      uid_ = 0;
    }

    public static final int EXCLUDE_TPROXY_FIELD_NUMBER = 8;
    private boolean excludeTproxy_;
    /**
     * <code>bool exclude_tproxy = 8;</code>
     * @return The excludeTproxy.
     */
    @Override
    public boolean getExcludeTproxy() {
      return excludeTproxy_;
    }
    /**
     * <code>bool exclude_tproxy = 8;</code>
     * @param value The excludeTproxy to set.
     */
    private void setExcludeTproxy(boolean value) {

      excludeTproxy_ = value;
    }
    /**
     * <code>bool exclude_tproxy = 8;</code>
     */
    private void clearExcludeTproxy() {

      excludeTproxy_ = false;
    }

    public static final int IS_MULTI_INGRESS_PACKET_FIELD_NUMBER = 9;
    private boolean isMultiIngressPacket_;
    /**
     * <code>bool is_multi_ingress_packet = 9;</code>
     * @return The isMultiIngressPacket.
     */
    @Override
    public boolean getIsMultiIngressPacket() {
      return isMultiIngressPacket_;
    }
    /**
     * <code>bool is_multi_ingress_packet = 9;</code>
     * @param value The isMultiIngressPacket to set.
     */
    private void setIsMultiIngressPacket(boolean value) {

      isMultiIngressPacket_ = value;
    }
    /**
     * <code>bool is_multi_ingress_packet = 9;</code>
     */
    private void clearIsMultiIngressPacket() {

      isMultiIngressPacket_ = false;
    }

    public static ProxyParam parseFrom(
        ByteBuffer data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static ProxyParam parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ProxyParam parseFrom(
        ByteString data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static ProxyParam parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ProxyParam parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static ProxyParam parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ProxyParam parseFrom(InputStream input) throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static ProxyParam parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static ProxyParam parseDelimitedFrom(InputStream input) throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static ProxyParam parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static ProxyParam parseFrom(
        CodedInputStream input) throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static ProxyParam parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(ProxyParam prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Protobuf type {@code DSL.ProxyParam}
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
            ProxyParam, Builder> implements
        ProxyParamOrBuilder {
      // Construct using DSL.ProxyParam.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>int32 proto = 1;</code>
       * @return The proto.
       */
      @Override
      public int getProto() {
        return instance.getProto();
      }
      /**
       * <code>int32 proto = 1;</code>
       * @param value The proto to set.
       * @return This builder for chaining.
       */
      public Builder setProto(int value) {
        copyOnWrite();
        instance.setProto(value);
        return this;
      }
      /**
       * <code>int32 proto = 1;</code>
       * @return This builder for chaining.
       */
      public Builder clearProto() {
        copyOnWrite();
        instance.clearProto();
        return this;
      }

      /**
       * <code>bytes src_addr = 2;</code>
       * @return The srcAddr.
       */
      @Override
      public ByteString getSrcAddr() {
        return instance.getSrcAddr();
      }
      /**
       * <code>bytes src_addr = 2;</code>
       * @param value The srcAddr to set.
       * @return This builder for chaining.
       */
      public Builder setSrcAddr(ByteString value) {
        copyOnWrite();
        instance.setSrcAddr(value);
        return this;
      }
      /**
       * <code>bytes src_addr = 2;</code>
       * @return This builder for chaining.
       */
      public Builder clearSrcAddr() {
        copyOnWrite();
        instance.clearSrcAddr();
        return this;
      }

      /**
       * <code>int32 src_port = 3;</code>
       * @return The srcPort.
       */
      @Override
      public int getSrcPort() {
        return instance.getSrcPort();
      }
      /**
       * <code>int32 src_port = 3;</code>
       * @param value The srcPort to set.
       * @return This builder for chaining.
       */
      public Builder setSrcPort(int value) {
        copyOnWrite();
        instance.setSrcPort(value);
        return this;
      }
      /**
       * <code>int32 src_port = 3;</code>
       * @return This builder for chaining.
       */
      public Builder clearSrcPort() {
        copyOnWrite();
        instance.clearSrcPort();
        return this;
      }

      /**
       * <code>bytes dest_addr = 4;</code>
       * @return The destAddr.
       */
      @Override
      public ByteString getDestAddr() {
        return instance.getDestAddr();
      }
      /**
       * <code>bytes dest_addr = 4;</code>
       * @param value The destAddr to set.
       * @return This builder for chaining.
       */
      public Builder setDestAddr(ByteString value) {
        copyOnWrite();
        instance.setDestAddr(value);
        return this;
      }
      /**
       * <code>bytes dest_addr = 4;</code>
       * @return This builder for chaining.
       */
      public Builder clearDestAddr() {
        copyOnWrite();
        instance.clearDestAddr();
        return this;
      }

      /**
       * <code>int32 dest_port = 5;</code>
       * @return The destPort.
       */
      @Override
      public int getDestPort() {
        return instance.getDestPort();
      }
      /**
       * <code>int32 dest_port = 5;</code>
       * @param value The destPort to set.
       * @return This builder for chaining.
       */
      public Builder setDestPort(int value) {
        copyOnWrite();
        instance.setDestPort(value);
        return this;
      }
      /**
       * <code>int32 dest_port = 5;</code>
       * @return This builder for chaining.
       */
      public Builder clearDestPort() {
        copyOnWrite();
        instance.clearDestPort();
        return this;
      }

      /**
       * <code>string host = 6;</code>
       * @return The host.
       */
      @Override
      public String getHost() {
        return instance.getHost();
      }
      /**
       * <code>string host = 6;</code>
       * @return The bytes for host.
       */
      @Override
      public ByteString
          getHostBytes() {
        return instance.getHostBytes();
      }
      /**
       * <code>string host = 6;</code>
       * @param value The host to set.
       * @return This builder for chaining.
       */
      public Builder setHost(
          String value) {
        copyOnWrite();
        instance.setHost(value);
        return this;
      }
      /**
       * <code>string host = 6;</code>
       * @return This builder for chaining.
       */
      public Builder clearHost() {
        copyOnWrite();
        instance.clearHost();
        return this;
      }
      /**
       * <code>string host = 6;</code>
       * @param value The bytes for host to set.
       * @return This builder for chaining.
       */
      public Builder setHostBytes(
          ByteString value) {
        copyOnWrite();
        instance.setHostBytes(value);
        return this;
      }

      /**
       * <code>int32 uid = 7;</code>
       * @return The uid.
       */
      @Override
      public int getUid() {
        return instance.getUid();
      }
      /**
       * <code>int32 uid = 7;</code>
       * @param value The uid to set.
       * @return This builder for chaining.
       */
      public Builder setUid(int value) {
        copyOnWrite();
        instance.setUid(value);
        return this;
      }
      /**
       * <code>int32 uid = 7;</code>
       * @return This builder for chaining.
       */
      public Builder clearUid() {
        copyOnWrite();
        instance.clearUid();
        return this;
      }

      /**
       * <code>bool exclude_tproxy = 8;</code>
       * @return The excludeTproxy.
       */
      @Override
      public boolean getExcludeTproxy() {
        return instance.getExcludeTproxy();
      }
      /**
       * <code>bool exclude_tproxy = 8;</code>
       * @param value The excludeTproxy to set.
       * @return This builder for chaining.
       */
      public Builder setExcludeTproxy(boolean value) {
        copyOnWrite();
        instance.setExcludeTproxy(value);
        return this;
      }
      /**
       * <code>bool exclude_tproxy = 8;</code>
       * @return This builder for chaining.
       */
      public Builder clearExcludeTproxy() {
        copyOnWrite();
        instance.clearExcludeTproxy();
        return this;
      }

      /**
       * <code>bool is_multi_ingress_packet = 9;</code>
       * @return The isMultiIngressPacket.
       */
      @Override
      public boolean getIsMultiIngressPacket() {
        return instance.getIsMultiIngressPacket();
      }
      /**
       * <code>bool is_multi_ingress_packet = 9;</code>
       * @param value The isMultiIngressPacket to set.
       * @return This builder for chaining.
       */
      public Builder setIsMultiIngressPacket(boolean value) {
        copyOnWrite();
        instance.setIsMultiIngressPacket(value);
        return this;
      }
      /**
       * <code>bool is_multi_ingress_packet = 9;</code>
       * @return This builder for chaining.
       */
      public Builder clearIsMultiIngressPacket() {
        copyOnWrite();
        instance.clearIsMultiIngressPacket();
        return this;
      }

    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new ProxyParam();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
            "proto_",
            "srcAddr_",
            "srcPort_",
            "destAddr_",
            "destPort_",
            "host_",
            "uid_",
            "excludeTproxy_",
            "isMultiIngressPacket_",
          };
          String info =
              "\u0000\t\u0000\u0000\u0001\t\t\u0000\u0000\u0000\u0001\u0004\u0002\n\u0003\u0004" +
              "\u0004\n\u0005\u0004\u0006\u0208\u0007\u0004\b\u0007\t\u0007";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<ProxyParam> parser = PARSER;
          if (parser == null) {
            synchronized (ProxyParam.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new GeneratedMessageLite.DefaultInstanceBasedParser<ProxyParam>(DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
      }
      throw new UnsupportedOperationException();
    }

    private static final ProxyParam DEFAULT_INSTANCE;
    static {
      ProxyParam defaultInstance = new ProxyParam();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
        ProxyParam.class, defaultInstance);
    }

    public static ProxyParam getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<ProxyParam> PARSER;

    public static com.google.protobuf.Parser<ProxyParam> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface DnsResponseParamOrBuilder extends
      MessageLiteOrBuilder {

    @Override
    MessageLite getDefaultInstanceForType();

    /**
     * <code>uint32 id = 1;</code>
     * @return The id.
     */
    int getId();

    /**
     * <code>int32 uid = 2;</code>
     * @return The uid.
     */
    int getUid();

    /**
     * <code>bytes query_response = 3;</code>
     * @return The queryResponse.
     */
    ByteString getQueryResponse();

    @Override
    boolean isInitialized();
  }
  /**
   * Protobuf type {@code DSL.DnsResponseParam}
   */
  public static final class DnsResponseParam extends
          GeneratedMessageLite<DnsResponseParam, DnsResponseParam.Builder> implements

      DnsResponseParamOrBuilder {
    private DnsResponseParam() {
      queryResponse_ = ByteString.EMPTY;
    }
    public static final int ID_FIELD_NUMBER = 1;
    private int id_;
    /**
     * <code>uint32 id = 1;</code>
     * @return The id.
     */
    @Override
    public int getId() {
      return id_;
    }
    /**
     * <code>uint32 id = 1;</code>
     * @param value The id to set.
     */
    private void setId(int value) {

      id_ = value;
    }
    /**
     * <code>uint32 id = 1;</code>
     */
    private void clearId() {

      id_ = 0;
    }

    public static final int UID_FIELD_NUMBER = 2;
    private int uid_;
    /**
     * <code>int32 uid = 2;</code>
     * @return The uid.
     */
    @Override
    public int getUid() {
      return uid_;
    }
    /**
     * <code>int32 uid = 2;</code>
     * @param value The uid to set.
     */
    private void setUid(int value) {

      uid_ = value;
    }
    /**
     * <code>int32 uid = 2;</code>
     */
    private void clearUid() {

      uid_ = 0;
    }

    public static final int QUERY_RESPONSE_FIELD_NUMBER = 3;
    private ByteString queryResponse_;
    /**
     * <code>bytes query_response = 3;</code>
     * @return The queryResponse.
     */
    @Override
    public ByteString getQueryResponse() {
      return queryResponse_;
    }
    /**
     * <code>bytes query_response = 3;</code>
     * @param value The queryResponse to set.
     */
    private void setQueryResponse(ByteString value) {
      value.getClass();

      queryResponse_ = value;
    }
    /**
     * <code>bytes query_response = 3;</code>
     */
    private void clearQueryResponse() {

      queryResponse_ = getDefaultInstance().getQueryResponse();
    }

    public static DnsResponseParam parseFrom(
        ByteBuffer data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static DnsResponseParam parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static DnsResponseParam parseFrom(
        ByteString data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static DnsResponseParam parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static DnsResponseParam parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static DnsResponseParam parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static DnsResponseParam parseFrom(InputStream input) throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static DnsResponseParam parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static DnsResponseParam parseDelimitedFrom(InputStream input) throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static DnsResponseParam parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static DnsResponseParam parseFrom(
        CodedInputStream input) throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static DnsResponseParam parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(DnsResponseParam prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Protobuf type {@code DSL.DnsResponseParam}
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
            DnsResponseParam, Builder> implements
        DnsResponseParamOrBuilder {
      // Construct using DSL.DnsResponseParam.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>uint32 id = 1;</code>
       * @return The id.
       */
      @Override
      public int getId() {
        return instance.getId();
      }
      /**
       * <code>uint32 id = 1;</code>
       * @param value The id to set.
       * @return This builder for chaining.
       */
      public Builder setId(int value) {
        copyOnWrite();
        instance.setId(value);
        return this;
      }
      /**
       * <code>uint32 id = 1;</code>
       * @return This builder for chaining.
       */
      public Builder clearId() {
        copyOnWrite();
        instance.clearId();
        return this;
      }

      /**
       * <code>int32 uid = 2;</code>
       * @return The uid.
       */
      @Override
      public int getUid() {
        return instance.getUid();
      }
      /**
       * <code>int32 uid = 2;</code>
       * @param value The uid to set.
       * @return This builder for chaining.
       */
      public Builder setUid(int value) {
        copyOnWrite();
        instance.setUid(value);
        return this;
      }
      /**
       * <code>int32 uid = 2;</code>
       * @return This builder for chaining.
       */
      public Builder clearUid() {
        copyOnWrite();
        instance.clearUid();
        return this;
      }

      /**
       * <code>bytes query_response = 3;</code>
       * @return The queryResponse.
       */
      @Override
      public ByteString getQueryResponse() {
        return instance.getQueryResponse();
      }
      /**
       * <code>bytes query_response = 3;</code>
       * @param value The queryResponse to set.
       * @return This builder for chaining.
       */
      public Builder setQueryResponse(ByteString value) {
        copyOnWrite();
        instance.setQueryResponse(value);
        return this;
      }
      /**
       * <code>bytes query_response = 3;</code>
       * @return This builder for chaining.
       */
      public Builder clearQueryResponse() {
        copyOnWrite();
        instance.clearQueryResponse();
        return this;
      }

    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new DnsResponseParam();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
            "id_",
            "uid_",
            "queryResponse_",
          };
          String info =
              "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u000b\u0002\u0004" +
              "\u0003\n";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<DnsResponseParam> parser = PARSER;
          if (parser == null) {
            synchronized (DnsResponseParam.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new GeneratedMessageLite.DefaultInstanceBasedParser<DnsResponseParam>(DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
      }
      throw new UnsupportedOperationException();
    }

    private static final DnsResponseParam DEFAULT_INSTANCE;
    static {
      DnsResponseParam defaultInstance = new DnsResponseParam();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
        DnsResponseParam.class, defaultInstance);
    }

    public static DnsResponseParam getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<DnsResponseParam> PARSER;

    public static com.google.protobuf.Parser<DnsResponseParam> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public static final class DnsQueryParam extends GeneratedMessageLite<DnsQueryParam, DnsQueryParam.Builder> implements DnsQueryParamOrBuilder {
    private DnsQueryParam() {
    }

    public static final class Builder extends GeneratedMessageLite.Builder<DnsQueryParam, Builder> implements DnsQueryParamOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      public Builder clearId() {
        copyOnWrite();
        ((DnsQueryParam) this.instance).clearId();
        return this;
      }

      public Builder clearDnsServer() {
        copyOnWrite();
        ((DnsQueryParam) this.instance).clearDnsServer();
        return this;
      }

      public Builder clearDestAddr() {
        copyOnWrite();
        ((DnsQueryParam) this.instance).clearDestAddr();
        return this;
      }

      public Builder clearDestPort() {
        copyOnWrite();
        ((DnsQueryParam) this.instance).clearDestPort();
        return this;
      }

      public Builder clearQueryPayload() {
        copyOnWrite();
        ((DnsQueryParam) this.instance).clearQueryPayload();
        return this;
      }

      public Builder clearSrcAddr() {
        copyOnWrite();
        ((DnsQueryParam) this.instance).clearSrcAddr();
        return this;
      }

      public Builder clearSrcPort() {
        copyOnWrite();
        ((DnsQueryParam) this.instance).clearSrcPort();
        return this;
      }

      public Builder clearUid() {
        copyOnWrite();
        ((DnsQueryParam) this.instance).clearUid();
        return this;
      }

      @Override
      public int getId() {
        return ((DnsQueryParam) this.instance).getId();
      }

      public Builder setId(int value) {
        copyOnWrite();
        ((DnsQueryParam) this.instance).setId(value);
        return this;
      }

      @Override
      public int getUid() {
        return ((DnsQueryParam) this.instance).getUid();
      }

      public Builder setUid(int value) {
        copyOnWrite();
        ((DnsQueryParam) this.instance).setUid(value);
        return this;
      }

      @Override
      public ByteString getDnsServer() {
        return ((DnsQueryParam) this.instance).getDnsServer();
      }

      public Builder setDnsServer(ByteString value) {
        copyOnWrite();
        ((DnsQueryParam) this.instance).setDnsServer(value);
        return this;
      }

      @Override
      public ByteString getQueryPayload() {
        return ((DnsQueryParam) this.instance).getQueryPayload();
      }

      public Builder setQueryPayload(ByteString value) {
        copyOnWrite();
        ((DnsQueryParam) this.instance).setQueryPayload(value);
        return this;
      }

      @Override
      public ByteString getSrcAddr() {
        return ((DnsQueryParam) this.instance).getSrcAddr();
      }

      public Builder setSrcAddr(ByteString value) {
        copyOnWrite();
        ((DnsQueryParam) this.instance).setSrcAddr(value);
        return this;
      }

      @Override
      public int getSrcPort() {
        return ((DnsQueryParam) this.instance).getSrcPort();
      }

      public Builder setSrcPort(int value) {
        copyOnWrite();
        ((DnsQueryParam) this.instance).setSrcPort(value);
        return this;
      }

      @Override
      public ByteString getDestAddr() {
        return ((DnsQueryParam) this.instance).getDestAddr();
      }

      public Builder setDestAddr(ByteString value) {
        copyOnWrite();
        ((DnsQueryParam) this.instance).setDestAddr(value);
        return this;
      }

      @Override
      public int getDestPort() {
        return ((DnsQueryParam) this.instance).getDestPort();
      }

      public Builder setDestPort(int value) {
        copyOnWrite();
        ((DnsQueryParam) this.instance).setDestPort(value);
        return this;
      }
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
      switch (method.ordinal()) {
        case 3: { // new mutable instance
          return new DnsQueryParam();
        }
        case 4: { // new builder
          return new Builder();
        }
        case 2: { // build message info
            Object[] objects = new Object[]{
                        "id_", "uid_",
                        "dnsServer_", "queryPayload_",
                        "srcAddr_", "srcPort_",
                        "destAddr_", "destPort_"
                        };
            String info = "\u0000\b\u0000\u0000\u0001\b\b\u0000\u0000\u0000\u0001\u000b\u0002\u0004\u0003\n\u0004\n\u0005\n\u0006\u0004\u0007\n\b\u0004";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case 5: { // default instance
          return DEFAULT_INSTANCE;
        }
        case 6: { // parser
          Parser<DnsQueryParam> parser = PARSER;
          if (parser == null) {
            synchronized (DnsQueryParam.class) {
              parser = PARSER;
              if (parser == null) {
                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
        case 0: { // memoized is-initialized
          return (byte) 1;
        }
        case 1: { // set memoized is-initialized
          return null;
        }
      }
      throw new UnsupportedOperationException();
    }

    private static volatile Parser<DnsQueryParam> PARSER;

    public static final int UID_FIELD_NUMBER = 2;
    private int uid_;

    private void clearUid() {
      this.uid_ = 0;
    }

    private void setUid(int value) {
      this.uid_ = value;
    }

    @Override
    public int getUid() {
      return this.uid_;
    }

    public static final int DNS_SERVER_FIELD_NUMBER = 3;
    private ByteString dnsServer_ = ByteString.EMPTY;

    private void clearDnsServer() {
      this.dnsServer_ = getDefaultInstance().getDnsServer();
    }

    private void setDnsServer(ByteString value) {
      value.getClass();
      this.dnsServer_ = value;
    }

    @Override
    public ByteString getDnsServer() {
      return this.dnsServer_;
    }

    public static final int QUERY_PAYLOAD_FIELD_NUMBER = 4;
    private ByteString queryPayload_ = ByteString.EMPTY;

    private void clearQueryPayload() {
      this.queryPayload_ = getDefaultInstance().getQueryPayload();
    }

    private void setQueryPayload(ByteString value) {
      value.getClass();
      this.queryPayload_ = value;
    }

    @Override
    public ByteString getQueryPayload() {
      return this.queryPayload_;
    }

    public static final int SRC_ADDR_FIELD_NUMBER = 5;
    private ByteString srcAddr_ = ByteString.EMPTY;

    private void clearSrcAddr() {
      this.srcAddr_ = getDefaultInstance().getSrcAddr();
    }

    private void setSrcAddr(ByteString value) {
      value.getClass();
      this.srcAddr_ = value;
    }

    @Override
    public ByteString getSrcAddr() {
      return this.srcAddr_;
    }

    public static final int SRC_PORT_FIELD_NUMBER = 6;
    private int srcPort_;

    private void clearSrcPort() {
      this.srcPort_ = 0;
    }

    private void setSrcPort(int value) {
      this.srcPort_ = value;
    }

    @Override
    public int getSrcPort() {
      return this.srcPort_;
    }

    public static final int DEST_ADDR_FIELD_NUMBER = 7;
    private ByteString destAddr_ = ByteString.EMPTY;

    private void clearDestAddr() {
      this.destAddr_ = getDefaultInstance().getDestAddr();
    }

    private void setDestAddr(ByteString value) {
      value.getClass();
      this.destAddr_ = value;
    }

    @Override
    public ByteString getDestAddr() {
      return this.destAddr_;
    }

    public static final int DEST_PORT_FIELD_NUMBER = 8;
    private int destPort_;

    private void clearDestPort() {
      this.destPort_ = 0;
    }

    private void setDestPort(int value) {
      this.destPort_ = value;
    }

    @Override
    public int getDestPort() {
      return this.destPort_;
    }

    public static final int ID_FIELD_NUMBER = 1;
    private int id_;

    private void clearId() {
      this.id_ = 0;
    }

    private void setId(int value) {
      this.id_ = value;
    }

    @Override
    public int getId() {
      return this.id_;
    }

    public static DnsQueryParam parseFrom(
        ByteString data) throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static DnsQueryParam parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static DnsQueryParam parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static DnsQueryParam parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static DnsQueryParam parseFrom(InputStream input) throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static DnsQueryParam parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry) throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static DnsQueryParam parseDelimitedFrom(InputStream input) throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static DnsQueryParam parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry) throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static DnsQueryParam parseFrom(CodedInputStream input) throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static DnsQueryParam parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry) throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static DnsQueryParam parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static DnsQueryParam parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(DnsQueryParam prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    private static final DnsQueryParam DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new DnsQueryParam();
      registerDefaultInstance(DnsQueryParam.class, DEFAULT_INSTANCE);
    }

    public static DnsQueryParam getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static Parser<DnsQueryParam> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface DnsQueryParamOrBuilder extends
      MessageLiteOrBuilder {

    int getId();

    int getUid();

    ByteString getDnsServer();

    ByteString getQueryPayload();

    ByteString getSrcAddr();

    int getSrcPort();

    ByteString getDestAddr();

    int getDestPort();

    /**
     * Returns the default instance for the message type being observed.
     */
    @Override
    MessageLite getDefaultInstanceForType();

    /**
     * Returns whether all required fields in this message are set.
     */
    @Override
    boolean isInitialized();
  }

  public static final class DnsQueryResult extends GeneratedMessageLite<DnsQueryResult, DnsQueryResult.Builder> implements DnsQueryResultOrBuilder {
    private DnsQueryResult() {
    }

    public static final class Builder extends GeneratedMessageLite.Builder<DnsQueryResult, Builder> implements DnsQueryResultOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      public Builder clearUid() {
        copyOnWrite();
        ((DnsQueryResult) this.instance).clearUid();
        return this;
      }

      public Builder clearDnsServer() {
        copyOnWrite();
        ((DnsQueryResult) this.instance).clearDnsServer();
        return this;
      }

      public Builder clearQueryResponse() {
        copyOnWrite();
        ((DnsQueryResult) this.instance).clearQueryResponse();
        return this;
      }

      @Override
      public int getUid() {
        return ((DnsQueryResult) this.instance).getUid();
      }

      public Builder setUid(int value) {
        copyOnWrite();
        ((DnsQueryResult) this.instance).setUid(value);
        return this;
      }

      @Override
      public ByteString getDnsServer() {
        return ((DnsQueryResult) this.instance).getDnsServer();
      }

      public Builder setDnsServer(ByteString value) {
        copyOnWrite();
        ((DnsQueryResult) this.instance).setDnsServer(value);
        return this;
      }

      @Override
      public ByteString getQueryResponse() {
        return ((DnsQueryResult) this.instance).getQueryResponse();
      }

      public Builder setQueryResponse(ByteString value) {
        copyOnWrite();
        ((DnsQueryResult) this.instance).setQueryResponse(value);
        return this;
      }
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
      switch (method.ordinal()) {
        case 3: { // new mutable instance
          return new DnsQueryResult();
        }
        case 4: { // new builder
          return new Builder();
        }
        case 2: { // build message info
            Object[] objects = new Object[]{
                        "dnsServer_", "queryResponse_",
                        "uid_"
                        };
            String info = "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\n\u0002\n\u0003\u0004";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case 5: { // default instance
          return DEFAULT_INSTANCE;
        }
        case 6: { // parser
          Parser<DnsQueryResult> parser = PARSER;
          if (parser == null) {
            synchronized (DnsQueryResult.class) {
              parser = PARSER;
              if (parser == null) {
                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
        case 0: { // memoized is-initialized
          return (byte) 1;
        }
        case 1: { // set memoized is-initialized
          return null;
        }
      }
      throw new UnsupportedOperationException();
    }

    private static volatile Parser<DnsQueryResult> PARSER;

    public static final int DNS_SERVER_FIELD_NUMBER = 1;
    private ByteString dnsServer_ = ByteString.EMPTY;

    private void clearDnsServer() {
      this.dnsServer_ = getDefaultInstance().getDnsServer();
    }

    private void setDnsServer(ByteString value) {
      value.getClass();
      this.dnsServer_ = value;
    }

    @Override
    public ByteString getDnsServer() {
      return this.dnsServer_;
    }

    public static final int QUERY_RESPONSE_FIELD_NUMBER = 2;
    private ByteString queryResponse_ = ByteString.EMPTY;

    private void clearQueryResponse() {
      this.queryResponse_ = getDefaultInstance().getQueryResponse();
    }

    private void setQueryResponse(ByteString value) {
      value.getClass();
      this.queryResponse_ = value;
    }

    @Override
    public ByteString getQueryResponse() {
      return this.queryResponse_;
    }

    public static final int UID_FIELD_NUMBER = 3;
    private int uid_;

    private void clearUid() {
      this.uid_ = 0;
    }

    private void setUid(int value) {
      this.uid_ = value;
    }

    @Override
    public int getUid() {
      return this.uid_;
    }

    public static DnsQueryResult parseFrom(
        ByteString data) throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static DnsQueryResult parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static DnsQueryResult parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static DnsQueryResult parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static DnsQueryResult parseFrom(InputStream input) throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static DnsQueryResult parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry) throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static DnsQueryResult parseDelimitedFrom(InputStream input) throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static DnsQueryResult parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry) throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static DnsQueryResult parseFrom(CodedInputStream input) throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static DnsQueryResult parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry) throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static DnsQueryResult parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static DnsQueryResult parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(DnsQueryResult prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    private static final DnsQueryResult DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new DnsQueryResult();
      registerDefaultInstance(DnsQueryResult.class, DEFAULT_INSTANCE);
    }

    public static DnsQueryResult getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static Parser<DnsQueryResult> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface DnsQueryResultOrBuilder extends
      MessageLiteOrBuilder {

    ByteString getDnsServer();

    ByteString getQueryResponse();

    int getUid();

    /**
     * Returns the default instance for the message type being observed.
     */
    @Override
    MessageLite getDefaultInstanceForType();

    /**
     * Returns whether all required fields in this message are set.
     */
    @Override
    boolean isInitialized();
  }
}
