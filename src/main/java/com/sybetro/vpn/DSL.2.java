package com.sybetro.vpn;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.IntArrayList;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class DSL {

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

        public static ProxyDelay parseDelimitedFrom(InputStream inputStream) {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static ProxyDelay parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        }

        public static ProxyDelay parseFrom(ByteString byteString) {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        }

        public static ProxyDelay parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry) {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
        }

        public static ProxyDelay parseFrom(CodedInputStream codedInputStream) {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        }

        public static ProxyDelay parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistry) {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistry);
        }

        public static ProxyDelay parseFrom(InputStream inputStream) {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static ProxyDelay parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        }

        public static ProxyDelay parseFrom(ByteBuffer byteBuffer) {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        }

        public static ProxyDelay parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        }

        public static ProxyDelay parseFrom(byte[] bytes) {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
        }

        public static ProxyDelay parseFrom(byte[] bytes, ExtensionRegistryLite extensionRegistry) {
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
                                parser = new GeneratedMessageLite.DefaultParser<>();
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
        private static final GrpTrafficInfo DEFAULT_INSTANCE;
        public static final int FIRST_REPORT_FIELD_NUMBER = 16;
        public static final int IS_WIFI_FIELD_NUMBER = 3;
        private static volatile Parser<GrpTrafficInfo> PARSER = null;
        public static final int PROXY_IP_FIELD_NUMBER = 1;
        public static final int PROXY_PORT_FIELD_NUMBER = 2;
        public static final int TARGET_IP_LIST_FIELD_NUMBER = 4;
        public static final int TARGET_PORT_LIST_FIELD_NUMBER = 5;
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
            ((IntArrayList) this.targetPortList_).addInt(value);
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
}
