package com.sybetro.vpn;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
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

public final class DSL  {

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
                                        new GeneratedMessageLite.b_2<>();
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
                                        new GeneratedMessageLite.b_2<>();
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

}
