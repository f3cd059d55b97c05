package com.ps.routetable;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import routing.RouteInfoOrBuilder;

public final class DSL$RouteInfoList extends GeneratedMessageLite<DSL$RouteInfoList, DSL$RouteInfoList.Builder> implements MessageLiteOrBuilder {
    private static volatile Parser<DSL$RouteInfoList> PARSER;
    public static final int ROUTE_INFO_LIST_FIELD_NUMBER = 1;
    private static final DSL$RouteInfoList DEFAULT_INSTANCE = new DSL$RouteInfoList();
    private Internal.ProtobufList<DSL$RouteInfo> routeInfoList_ = GeneratedMessageLite.emptyProtobufList();

    public static final class Builder extends GeneratedMessageLite.Builder<DSL$RouteInfoList, Builder> implements MessageLiteOrBuilder {
        public Builder() {
            super(DSL$RouteInfoList.DEFAULT_INSTANCE);
        }

        public final void addRouteInfoList(DSL$RouteInfo value) {
            copyOnWrite();
            instance.addRouteInfoList(value);
        }
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(DSL$RouteInfoList.class, DEFAULT_INSTANCE);
    }

    private DSL$RouteInfoList() {
    }

    private void addAllRouteInfoList(Iterable<? extends DSL$RouteInfo> iterable) {
        ensureRouteInfoListIsMutable();
        AbstractMessageLite.addAll(iterable, this.routeInfoList_);
    }

    private void addRouteInfoList(int index, DSL$RouteInfo value) {
        value.getClass();
        ensureRouteInfoListIsMutable();
        this.routeInfoList_.add(index, value);
    }

    private void addRouteInfoList(DSL$RouteInfo value) {
        value.getClass();
        ensureRouteInfoListIsMutable();
        this.routeInfoList_.add(value);
    }

    private void clearRouteInfoList() {
        this.routeInfoList_ = GeneratedMessageLite.emptyProtobufList();
    }

    private void ensureRouteInfoListIsMutable() {
        Internal.ProtobufList<DSL$RouteInfo> routeInfoList_ = this.routeInfoList_;
        if (routeInfoList_.isModifiable()) {
            return;
        }
        this.routeInfoList_ = GeneratedMessageLite.mutableCopy(routeInfoList_);
    }

    public static DSL$RouteInfoList getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static DSL$RouteInfoList parseDelimitedFrom(InputStream inputStream) {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Parser<DSL$RouteInfoList> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void removeRouteInfoList(int index) {
        ensureRouteInfoListIsMutable();
        this.routeInfoList_.remove(index);
    }

    private void setRouteInfoList(int index, DSL$RouteInfo value) {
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
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b", new Object[]{"routeInfoList_", DSL$RouteInfo.class});
            case 3:
                return new DSL$RouteInfoList();
            case 4:
                return new Builder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<DSL$RouteInfoList> parser = PARSER;
                if (parser == null) {
                    synchronized (DSL$RouteInfoList.class) {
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

    public DSL$RouteInfo getRouteInfoList(int index) {
        return this.routeInfoList_.get(index);
    }

    public int getRouteInfoListCount() {
        return this.routeInfoList_.size();
    }

    public List<DSL$RouteInfo> getRouteInfoListList() {
        return this.routeInfoList_;
    }

    public RouteInfoOrBuilder getRouteInfoListOrBuilder(int index) {
        return this.routeInfoList_.get(index);
    }

    public List<? extends RouteInfoOrBuilder> getRouteInfoListOrBuilderList() {
        return this.routeInfoList_;
    }

    public static Builder newBuilder(DSL$RouteInfoList prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static DSL$RouteInfoList parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static DSL$RouteInfoList parseFrom(ByteString data) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static DSL$RouteInfoList parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static DSL$RouteInfoList parseFrom(CodedInputStream input) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static DSL$RouteInfoList parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static DSL$RouteInfoList parseFrom(InputStream inputStream) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static DSL$RouteInfoList parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static DSL$RouteInfoList parseFrom(ByteBuffer byteBuffer) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static DSL$RouteInfoList parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
    }

    public static DSL$RouteInfoList parseFrom(byte[] data) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static DSL$RouteInfoList parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
}
