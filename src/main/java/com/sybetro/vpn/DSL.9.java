package com.sybetro.vpn;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

public final class DSL {

    public interface RouteCollectParamOrBuilder extends MessageLiteOrBuilder {
        String getDestIP();

        ByteString getDestIPBytes();

        String getDestIPList(int i);

        ByteString getDestIPListBytes(int i);

        int getDestIPListCount();

        List<String> getDestIPListList();

        int getDestPort();

        int getDestPortList(int i);

        int getDestPortListCount();

        List<Integer> getDestPortListList();

        int getProtocol();

        String getProxyIP();

        ByteString getProxyIPBytes();

        int getProxyPort();

        int getRxPackets();

        int getRxSize();

        String getSrcIP();

        ByteString getSrcIPBytes();

        int getSrcPort();

        int getTxPackets();

        int getTxSize();

        int getUid();

        int getVersion();

        @Override
        MessageLite getDefaultInstanceForType();

        @Override
        boolean isInitialized();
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

        public static AutoRegionLockPingResult parseFrom(ByteBuffer data) {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static AutoRegionLockPingResult parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static AutoRegionLockPingResult parseFrom(ByteString data) {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static AutoRegionLockPingResult parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static AutoRegionLockPingResult parseFrom(byte[] data) {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static AutoRegionLockPingResult parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static AutoRegionLockPingResult parseFrom(InputStream input) {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static AutoRegionLockPingResult parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static AutoRegionLockPingResult parseDelimitedFrom(InputStream input) {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static AutoRegionLockPingResult parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static AutoRegionLockPingResult parseFrom(CodedInputStream input) {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static AutoRegionLockPingResult parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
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
                                tmp = new GeneratedMessageLite.DefaultInstanceBasedParser<>();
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

        public static AutoRegionLockPingConfig parseFrom(ByteBuffer data) {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static AutoRegionLockPingConfig parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static AutoRegionLockPingConfig parseFrom(ByteString data) {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static AutoRegionLockPingConfig parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static AutoRegionLockPingConfig parseFrom(byte[] data) {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static AutoRegionLockPingConfig parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static AutoRegionLockPingConfig parseFrom(InputStream input) {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static AutoRegionLockPingConfig parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static AutoRegionLockPingConfig parseDelimitedFrom(InputStream input) {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static AutoRegionLockPingConfig parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static AutoRegionLockPingConfig parseFrom(CodedInputStream input) {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static AutoRegionLockPingConfig parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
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
                                tmp = new GeneratedMessageLite.DefaultInstanceBasedParser<>();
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
}
