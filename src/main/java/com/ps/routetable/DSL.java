package com.ps.routetable;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * The route table messages exchanged with the native route table.
 */
public final class DSL {
    private DSL() {
    }

    public interface RouteInfoOrBuilder extends MessageLiteOrBuilder {
    }

    public static final class RouteInfo extends GeneratedMessageLite<RouteInfo, RouteInfo.Builder> implements RouteInfoOrBuilder {
        public static final int IP_FIELD_NUMBER = 1;
        public static final int MASK_FIELD_NUMBER = 2;
        private static volatile Parser<RouteInfo> PARSER;
        private String ip_ = "";
        private String mask_ = "";
        private static final RouteInfo DEFAULT_INSTANCE = new RouteInfo();

        public static final class Builder extends GeneratedMessageLite.Builder<RouteInfo, Builder> implements RouteInfoOrBuilder {
            public Builder() {
                super(RouteInfo.DEFAULT_INSTANCE);
            }

            public final Builder setIp(String value) {
                copyOnWrite();
                instance.setIp(value);
                return this;
            }

            public final Builder setMask(String value) {
                copyOnWrite();
                instance.setMask(value);
                return this;
            }
        }

        static {
            GeneratedMessageLite.registerDefaultInstance(RouteInfo.class, DEFAULT_INSTANCE);
        }

        private RouteInfo() {
        }

        private void clearIp() {
            this.ip_ = getDefaultInstance().getIp();
        }

        private void clearMask() {
            this.mask_ = getDefaultInstance().getMask();
        }

        public static RouteInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static RouteInfo parseDelimitedFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static Parser<RouteInfo> parser() {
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
                    return new RouteInfo();
                case 4:
                    return new Builder();
                case 5:
                    return DEFAULT_INSTANCE;
                case 6:
                    Parser<RouteInfo> parser = PARSER;
                    if (parser == null) {
                        synchronized (RouteInfo.class) {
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

        public static Builder newBuilder(RouteInfo prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static RouteInfo parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        }

        public static RouteInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static RouteInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static RouteInfo parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static RouteInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static RouteInfo parseFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static RouteInfo parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        }

        public static RouteInfo parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        }

        public static RouteInfo parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        }

        public static RouteInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static RouteInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
    }

    public static final class RouteInfoList extends GeneratedMessageLite<RouteInfoList, RouteInfoList.Builder> implements MessageLiteOrBuilder {
        private static volatile Parser<RouteInfoList> PARSER;
        public static final int ROUTE_INFO_LIST_FIELD_NUMBER = 1;
        private static final RouteInfoList DEFAULT_INSTANCE = new RouteInfoList();
        private Internal.ProtobufList<RouteInfo> routeInfoList_ = GeneratedMessageLite.emptyProtobufList();

        public static final class Builder extends GeneratedMessageLite.Builder<RouteInfoList, Builder> implements MessageLiteOrBuilder {
            public Builder() {
                super(RouteInfoList.DEFAULT_INSTANCE);
            }

            public final Builder addRouteInfoList(RouteInfo value) {
                copyOnWrite();
                instance.addRouteInfoList(value);
                return this;
            }
        }

        static {
            GeneratedMessageLite.registerDefaultInstance(RouteInfoList.class, DEFAULT_INSTANCE);
        }

        private RouteInfoList() {
        }

        private void addAllRouteInfoList(Iterable<? extends RouteInfo> iterable) {
            ensureRouteInfoListIsMutable();
            AbstractMessageLite.addAll(iterable, this.routeInfoList_);
        }

        private void addRouteInfoList(int index, RouteInfo value) {
            value.getClass();
            ensureRouteInfoListIsMutable();
            this.routeInfoList_.add(index, value);
        }

        private void addRouteInfoList(RouteInfo value) {
            value.getClass();
            ensureRouteInfoListIsMutable();
            this.routeInfoList_.add(value);
        }

        private void clearRouteInfoList() {
            this.routeInfoList_ = GeneratedMessageLite.emptyProtobufList();
        }

        private void ensureRouteInfoListIsMutable() {
            Internal.ProtobufList<RouteInfo> routeInfoList_ = this.routeInfoList_;
            if (routeInfoList_.isModifiable()) {
                return;
            }
            this.routeInfoList_ = GeneratedMessageLite.mutableCopy(routeInfoList_);
        }

        public static RouteInfoList getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static RouteInfoList parseDelimitedFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static Parser<RouteInfoList> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        private void removeRouteInfoList(int index) {
            ensureRouteInfoListIsMutable();
            this.routeInfoList_.remove(index);
        }

        private void setRouteInfoList(int index, RouteInfo value) {
            value.getClass();
            ensureRouteInfoListIsMutable();
            this.routeInfoList_.set(index, value);
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method.ordinal()) {
                case 0:
                    return (byte) 1;
                case 1:
                    return null;
                case 2:
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b", new Object[]{"routeInfoList_", RouteInfo.class});
                case 3:
                    return new RouteInfoList();
                case 4:
                    return new Builder();
                case 5:
                    return DEFAULT_INSTANCE;
                case 6:
                    Parser<RouteInfoList> parser = PARSER;
                    if (parser == null) {
                        synchronized (RouteInfoList.class) {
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

        public RouteInfo getRouteInfoList(int index) {
            return this.routeInfoList_.get(index);
        }

        public int getRouteInfoListCount() {
            return this.routeInfoList_.size();
        }

        public List<RouteInfo> getRouteInfoListList() {
            return this.routeInfoList_;
        }

        public RouteInfoOrBuilder getRouteInfoListOrBuilder(int index) {
            return this.routeInfoList_.get(index);
        }

        public List<? extends RouteInfoOrBuilder> getRouteInfoListOrBuilderList() {
            return this.routeInfoList_;
        }

        public static Builder newBuilder(RouteInfoList prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static RouteInfoList parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        }

        public static RouteInfoList parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static RouteInfoList parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static RouteInfoList parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static RouteInfoList parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static RouteInfoList parseFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static RouteInfoList parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        }

        public static RouteInfoList parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        }

        public static RouteInfoList parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        }

        public static RouteInfoList parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static RouteInfoList parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
    }
}
