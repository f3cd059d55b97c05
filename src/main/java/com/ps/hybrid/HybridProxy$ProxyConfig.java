package com.ps.hybrid;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Objects;

public final class HybridProxy$ProxyConfig extends GeneratedMessageLite<HybridProxy$ProxyConfig, HybridProxy$ProxyConfig.Builder> implements MessageLiteOrBuilder {
    public static final int ACCOUNT_FIELD_NUMBER = 8;
    public static final int HAS_SNI_PROTO_HEADER_FIELD_NUMBER = 9;
    private static final HybridProxy$ProxyConfig DEFAULT_INSTANCE;
    public static final int LOCAL_TCP_EXTRA_FIELD_NUMBER = 3;
    public static final int LOCAL_TCP_REAL_IPS_EXTRA_FIELD_NUMBER = 4;
    public static final int LOCAL_TCP_REAL_IPS_FIELD_NUMBER = 2;
    public static final int LOCAL_TCP_SNI_HOSTS_FIELD_NUMBER = 1;
    public static final int LOG_DOMAIN_FIELD_NUMBER = 10;
    public static final int LOG_URI_FIELD_NUMBER = 11;
    private static volatile Parser<HybridProxy$ProxyConfig> PARSER;
    public static final int UPDATE_SNI_IP_FIELD_NUMBER = 5;
    public static final int UPDATE_SNI_KEY_FIELD_NUMBER = 7;
    public static final int UPDATE_SNI_PORT_OFFSET_FIELD_NUMBER = 6;
    private String account_ = "";
    private boolean hasSniProtoHeader_;
    private String localTcpExtra_ = "";
    private String localTcpRealIpsExtra_ = "";
    private String localTcpRealIps_ = "";
    private String localTcpSniHosts_ = "";
    private String logDomain_ = "";
    private String logUri_ = "";
    private String updateSniIp_ = "";
    private int updateSniKey_;
    private int updateSniPortOffset_;

    private HybridProxy$ProxyConfig() {
    }

    private void clearAccount() {
        this.account_ = getDefaultInstance().getAccount();
    }

    private void clearHasSniProtoHeader() {
        this.hasSniProtoHeader_ = false;
    }

    private void clearLocalTcpExtra() {
        this.localTcpExtra_ = getDefaultInstance().getLocalTcpExtra();
    }

    private void clearLocalTcpRealIps() {
        this.localTcpRealIps_ = getDefaultInstance().getLocalTcpRealIps();
    }

    private void clearLocalTcpRealIpsExtra() {
        this.localTcpRealIpsExtra_ = getDefaultInstance().getLocalTcpRealIpsExtra();
    }

    private void clearLocalTcpSniHosts() {
        this.localTcpSniHosts_ = getDefaultInstance().getLocalTcpSniHosts();
    }

    private void clearLogDomain() {
        this.logDomain_ = getDefaultInstance().getLogDomain();
    }

    private void clearLogUri() {
        this.logUri_ = getDefaultInstance().getLogUri();
    }

    private void clearUpdateSniIp() {
        this.updateSniIp_ = getDefaultInstance().getUpdateSniIp();
    }

    private void clearUpdateSniKey() {
        this.updateSniKey_ = 0;
    }

    private void clearUpdateSniPortOffset() {
        this.updateSniPortOffset_ = 0;
    }

    public static HybridProxy$ProxyConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static HybridProxy$ProxyConfig.Builder newBuilder() {
        return (HybridProxy$ProxyConfig.Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static HybridProxy$ProxyConfig.Builder newBuilder(HybridProxy$ProxyConfig prototype) {
        return (HybridProxy$ProxyConfig.Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static HybridProxy$ProxyConfig parseDelimitedFrom(InputStream input) throws IOException {
        return (HybridProxy$ProxyConfig) parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static HybridProxy$ProxyConfig parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (HybridProxy$ProxyConfig) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static HybridProxy$ProxyConfig parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (HybridProxy$ProxyConfig) parseFrom(DEFAULT_INSTANCE, data);
    }

    public static HybridProxy$ProxyConfig parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (HybridProxy$ProxyConfig) parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static HybridProxy$ProxyConfig parseFrom(CodedInputStream input) throws IOException {
        return (HybridProxy$ProxyConfig) parseFrom(DEFAULT_INSTANCE, input);
    }

    public static HybridProxy$ProxyConfig parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (HybridProxy$ProxyConfig) parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static HybridProxy$ProxyConfig parseFrom(InputStream input) throws IOException {
        return (HybridProxy$ProxyConfig) parseFrom(DEFAULT_INSTANCE, input);
    }

    public static HybridProxy$ProxyConfig parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (HybridProxy$ProxyConfig) parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static HybridProxy$ProxyConfig parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return (HybridProxy$ProxyConfig) parseFrom(DEFAULT_INSTANCE, data);
    }

    public static HybridProxy$ProxyConfig parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (HybridProxy$ProxyConfig) parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static HybridProxy$ProxyConfig parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (HybridProxy$ProxyConfig) parseFrom(DEFAULT_INSTANCE, data);
    }

    public static HybridProxy$ProxyConfig parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (HybridProxy$ProxyConfig) parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Parser<HybridProxy$ProxyConfig> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setAccount(String value) {
        Objects.requireNonNull(value);
        this.account_ = value;
    }

    private void setAccountBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.account_ = value.toStringUtf8();
    }

    private void setHasSniProtoHeader(boolean value) {
        this.hasSniProtoHeader_ = value;
    }

    private void setLocalTcpExtra(String value) {
        Objects.requireNonNull(value);
        this.localTcpExtra_ = value;
    }

    private void setLocalTcpExtraBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.localTcpExtra_ = value.toStringUtf8();
    }

    private void setLocalTcpRealIps(String value) {
        Objects.requireNonNull(value);
        this.localTcpRealIps_ = value;
    }

    private void setLocalTcpRealIpsBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.localTcpRealIps_ = value.toStringUtf8();
    }

    private void setLocalTcpRealIpsExtra(String value) {
        Objects.requireNonNull(value);
        this.localTcpRealIpsExtra_ = value;
    }

    private void setLocalTcpRealIpsExtraBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.localTcpRealIpsExtra_ = value.toStringUtf8();
    }

    private void setLocalTcpSniHosts(String value) {
        Objects.requireNonNull(value);
        this.localTcpSniHosts_ = value;
    }

    private void setLocalTcpSniHostsBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.localTcpSniHosts_ = value.toStringUtf8();
    }

    private void setLogDomain(String value) {
        Objects.requireNonNull(value);
        this.logDomain_ = value;
    }

    private void setLogDomainBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.logDomain_ = value.toStringUtf8();
    }

    private void setLogUri(String value) {
        Objects.requireNonNull(value);
        this.logUri_ = value;
    }

    private void setLogUriBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.logUri_ = value.toStringUtf8();
    }

    private void setUpdateSniIp(String value) {
        Objects.requireNonNull(value);
        this.updateSniIp_ = value;
    }

    private void setUpdateSniIpBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.updateSniIp_ = value.toStringUtf8();
    }

    private void setUpdateSniKey(int value) {
        this.updateSniKey_ = value;
    }

    private void setUpdateSniPortOffset(int value) {
        this.updateSniPortOffset_ = value;
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 5:
                return DEFAULT_INSTANCE;
            case 0:
                return Byte.valueOf((byte) 1);
            case 1:
                return null;
            case 2:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u000b\u0000\u0000\u0001\u000b\u000b\u0000\u0000\u0000\u0001\u0208\u0002\u0208\u0003\u0208\u0004\u0208\u0005\u0208\u0006\u000b\u0007\u0004\b\u0208\t\u0007\n\u0208\u000b\u0208", new Object[]{"localTcpSniHosts_", "localTcpRealIps_", "localTcpExtra_", "localTcpRealIpsExtra_", "updateSniIp_", "updateSniPortOffset_", "updateSniKey_", "account_", "hasSniProtoHeader_", "logDomain_", "logUri_"});
            case 3:
                return new HybridProxy$ProxyConfig();
            case 4:
                return new HybridProxy$ProxyConfig.Builder();
            case 6:
                Parser<HybridProxy$ProxyConfig> parser = PARSER;
                if (parser == null) {
                    synchronized (HybridProxy$ProxyConfig.class) {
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

    public String getAccount() {
        return this.account_;
    }

    public ByteString getAccountBytes() {
        return ByteString.copyFromUtf8(this.account_);
    }

    public boolean getHasSniProtoHeader() {
        return this.hasSniProtoHeader_;
    }

    public String getLocalTcpExtra() {
        return this.localTcpExtra_;
    }

    public ByteString getLocalTcpExtraBytes() {
        return ByteString.copyFromUtf8(this.localTcpExtra_);
    }

    public String getLocalTcpRealIps() {
        return this.localTcpRealIps_;
    }

    public ByteString getLocalTcpRealIpsBytes() {
        return ByteString.copyFromUtf8(this.localTcpRealIps_);
    }

    public String getLocalTcpRealIpsExtra() {
        return this.localTcpRealIpsExtra_;
    }

    public ByteString getLocalTcpRealIpsExtraBytes() {
        return ByteString.copyFromUtf8(this.localTcpRealIpsExtra_);
    }

    public String getLocalTcpSniHosts() {
        return this.localTcpSniHosts_;
    }

    public ByteString getLocalTcpSniHostsBytes() {
        return ByteString.copyFromUtf8(this.localTcpSniHosts_);
    }

    public String getLogDomain() {
        return this.logDomain_;
    }

    public ByteString getLogDomainBytes() {
        return ByteString.copyFromUtf8(this.logDomain_);
    }

    public String getLogUri() {
        return this.logUri_;
    }

    public ByteString getLogUriBytes() {
        return ByteString.copyFromUtf8(this.logUri_);
    }

    public String getUpdateSniIp() {
        return this.updateSniIp_;
    }

    public ByteString getUpdateSniIpBytes() {
        return ByteString.copyFromUtf8(this.updateSniIp_);
    }

    public int getUpdateSniKey() {
        return this.updateSniKey_;
    }

    public int getUpdateSniPortOffset() {
        return this.updateSniPortOffset_;
    }

    static {
        DEFAULT_INSTANCE = new HybridProxy$ProxyConfig();
        GeneratedMessageLite.registerDefaultInstance(HybridProxy$ProxyConfig.class, DEFAULT_INSTANCE);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<HybridProxy$ProxyConfig, HybridProxy$ProxyConfig.Builder> implements MessageLiteOrBuilder {
        public Builder() {
            super(HybridProxy$ProxyConfig.DEFAULT_INSTANCE);
        }
    }
}
