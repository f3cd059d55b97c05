package com.ps.routetable;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;

import routing.RouteInfoOrBuilder;

public final class DSL$RouteInfo extends GeneratedMessageLite<DSL$RouteInfo, DSL$RouteInfo.Builder> implements RouteInfoOrBuilder {
    public static final int IP_FIELD_NUMBER = 1;
    public static final int MASK_FIELD_NUMBER = 2;
    private static volatile Parser<DSL$RouteInfo> PARSER;
    private String ip_ = "";
    private String mask_ = "";
    private static final DSL$RouteInfo DEFAULT_INSTANCE = new DSL$RouteInfo();

    public static final class Builder extends GeneratedMessageLite.Builder<DSL$RouteInfo, Builder> implements RouteInfoOrBuilder {
        public Builder() {
            super(DSL$RouteInfo.DEFAULT_INSTANCE);
        }

        public final void setIp(String value) {
            copyOnWrite();
            instance.setIp(value);
        }

        public final void setMask(String value) {
            copyOnWrite();
            instance.setMask(value);
        }
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(DSL$RouteInfo.class, DEFAULT_INSTANCE);
    }

    private DSL$RouteInfo() {
    }

    private void clearIp() {
        this.ip_ = getDefaultInstance().getIp();
    }

    private void clearMask() {
        this.mask_ = getDefaultInstance().getMask();
    }

    public static DSL$RouteInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static DSL$RouteInfo parseDelimitedFrom(InputStream inputStream) {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Parser<DSL$RouteInfo> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setIp(String value) {
        value.getClass();
        this.ip_ = value;
    }

    private void setIpBytes(ByteString bytes) {
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        this.ip_ = bytes.toStringUtf8();
    }

    private void setMask(String value) {
        value.getClass();
        this.mask_ = value;
    }

    private void setMaskBytes(ByteString bytes) {
        AbstractMessageLite.checkByteStringIsUtf8(bytes);
        this.mask_ = bytes.toStringUtf8();
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0208\u0002\u0208", new Object[]{"ip_", "mask_"});
            case 3:
                return new DSL$RouteInfo();
            case 4:
                return new Builder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<DSL$RouteInfo> parser = PARSER;
                if (parser == null) {
                    synchronized (DSL$RouteInfo.class) {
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

    public String getIp() {
        return this.ip_;
    }

    public ByteString getIpBytes() {
        return ByteString.copyFromUtf8(this.ip_);
    }

    public String getMask() {
        return this.mask_;
    }

    public ByteString getMaskBytes() {
        return ByteString.copyFromUtf8(this.mask_);
    }

    public static Builder newBuilder(DSL$RouteInfo prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static DSL$RouteInfo parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static DSL$RouteInfo parseFrom(ByteString data) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static DSL$RouteInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static DSL$RouteInfo parseFrom(CodedInputStream input) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static DSL$RouteInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static DSL$RouteInfo parseFrom(InputStream inputStream) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static DSL$RouteInfo parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static DSL$RouteInfo parseFrom(ByteBuffer byteBuffer) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static DSL$RouteInfo parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
    }

    public static DSL$RouteInfo parseFrom(byte[] data) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static DSL$RouteInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
}
