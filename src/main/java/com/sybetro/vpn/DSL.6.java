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

        public static TProxyTrafficIdentifyResult parseFrom(ByteBuffer data) {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static TProxyTrafficIdentifyResult parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static TProxyTrafficIdentifyResult parseFrom(ByteString data) {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static TProxyTrafficIdentifyResult parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static TProxyTrafficIdentifyResult parseFrom(byte[] data) {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static TProxyTrafficIdentifyResult parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static TProxyTrafficIdentifyResult parseFrom(InputStream input) {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static TProxyTrafficIdentifyResult parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static TProxyTrafficIdentifyResult parseDelimitedFrom(InputStream input) {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static TProxyTrafficIdentifyResult parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static TProxyTrafficIdentifyResult parseFrom(CodedInputStream input) {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static TProxyTrafficIdentifyResult parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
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
                                parser = new GeneratedMessageLite.b_2<>();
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
}
