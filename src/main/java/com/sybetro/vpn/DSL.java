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

        public static DirectInfo parseDelimitedFrom(InputStream input) {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static DirectInfo parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static DirectInfo parseFrom(ByteString data) {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static DirectInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static DirectInfo parseFrom(CodedInputStream input) {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static DirectInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static DirectInfo parseFrom(InputStream input) {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static DirectInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static DirectInfo parseFrom(ByteBuffer data) {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static DirectInfo parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static DirectInfo parseFrom(byte[] data) {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static DirectInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) {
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
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>();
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
}
