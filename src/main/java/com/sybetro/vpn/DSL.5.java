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

public final class DSL {

    public interface RegionPacketOrBuilder extends MessageLiteOrBuilder {
        @Override
        MessageLite getDefaultInstanceForType();

        List<String> getRegionsList();
        int getRegionsCount();
        String getRegions(int index);
        ByteString getRegionsBytes(int index);

        int getPort();
        String getPattern();
        ByteString getPatternBytes();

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
}
