package com.sybetro.vpn;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class DSL {
  public interface ProxyParamOrBuilder extends
      MessageLiteOrBuilder {

    @Override
    MessageLite getDefaultInstanceForType();

    /**
     * <code>int32 proto = 1;</code>
     * @return The proto.
     */
    int getProto();

    /**
     * <code>bytes src_addr = 2;</code>
     * @return The srcAddr.
     */
    ByteString getSrcAddr();

    /**
     * <code>int32 src_port = 3;</code>
     * @return The srcPort.
     */
    int getSrcPort();

    /**
     * <code>bytes dest_addr = 4;</code>
     * @return The destAddr.
     */
    ByteString getDestAddr();

    /**
     * <code>int32 dest_port = 5;</code>
     * @return The destPort.
     */
    int getDestPort();

    /**
     * <code>string host = 6;</code>
     * @return The host.
     */
    String getHost();
    /**
     * <code>string host = 6;</code>
     * @return The bytes for host.
     */
    ByteString
        getHostBytes();

    /**
     * <code>int32 uid = 7;</code>
     * @return The uid.
     */
    int getUid();

    /**
     * <code>bool exclude_tproxy = 8;</code>
     * @return The excludeTproxy.
     */
    boolean getExcludeTproxy();

    /**
     * <code>bool is_multi_ingress_packet = 9;</code>
     * @return The isMultiIngressPacket.
     */
    boolean getIsMultiIngressPacket();

    @Override
    boolean isInitialized();
  }
  /**
   * Protobuf type {@code DSL.ProxyParam}
   */
  public static final class ProxyParam extends
          GeneratedMessageLite<ProxyParam, ProxyParam.Builder> implements

    ProxyParamOrBuilder {
    private ProxyParam() {
      srcAddr_ = ByteString.EMPTY;
      destAddr_ = ByteString.EMPTY;
      host_ = "";
    }
    public static final int PROTO_FIELD_NUMBER = 1;
    private int proto_;
    /**
     * <code>int32 proto = 1;</code>
     * @return The proto.
     */
    @Override
    public int getProto() {
      return proto_;
    }
    /**
     * <code>int32 proto = 1;</code>
     * @param value The proto to set.
     */
    private void setProto(int value) {

      proto_ = value;
    }
    /**
     * <code>int32 proto = 1;</code>
     */
    private void clearProto() {

      proto_ = 0;
    }

    public static final int SRC_ADDR_FIELD_NUMBER = 2;
    private ByteString srcAddr_;
    /**
     * <code>bytes src_addr = 2;</code>
     * @return The srcAddr.
     */
    @Override
    public ByteString getSrcAddr() {
      return srcAddr_;
    }
    /**
     * <code>bytes src_addr = 2;</code>
     * @param value The srcAddr to set.
     */
    private void setSrcAddr(ByteString value) {
      value.getClass();

      srcAddr_ = value;
    }
    /**
     * <code>bytes src_addr = 2;</code>
     */
    private void clearSrcAddr() {

      srcAddr_ = getDefaultInstance().getSrcAddr();
    }

    public static final int SRC_PORT_FIELD_NUMBER = 3;
    private int srcPort_;
    /**
     * <code>int32 src_port = 3;</code>
     * @return The srcPort.
     */
    @Override
    public int getSrcPort() {
      return srcPort_;
    }
    /**
     * <code>int32 src_port = 3;</code>
     * @param value The srcPort to set.
     */
    private void setSrcPort(int value) {

      srcPort_ = value;
    }
    /**
     * <code>int32 src_port = 3;</code>
     */
    private void clearSrcPort() {

      srcPort_ = 0;
    }

    public static final int DEST_ADDR_FIELD_NUMBER = 4;
    private ByteString destAddr_;
    /**
     * <code>bytes dest_addr = 4;</code>
     * @return The destAddr.
     */
    @Override
    public ByteString getDestAddr() {
      return destAddr_;
    }
    /**
     * <code>bytes dest_addr = 4;</code>
     * @param value The destAddr to set.
     */
    private void setDestAddr(ByteString value) {
      value.getClass();

      destAddr_ = value;
    }
    /**
     * <code>bytes dest_addr = 4;</code>
     */
    private void clearDestAddr() {

      destAddr_ = getDefaultInstance().getDestAddr();
    }

    public static final int DEST_PORT_FIELD_NUMBER = 5;
    private int destPort_;
    /**
     * <code>int32 dest_port = 5;</code>
     * @return The destPort.
     */
    @Override
    public int getDestPort() {
      return destPort_;
    }
    /**
     * <code>int32 dest_port = 5;</code>
     * @param value The destPort to set.
     */
    private void setDestPort(int value) {

      destPort_ = value;
    }
    /**
     * <code>int32 dest_port = 5;</code>
     */
    private void clearDestPort() {

      destPort_ = 0;
    }

    public static final int HOST_FIELD_NUMBER = 6;
    private String host_;
    /**
     * <code>string host = 6;</code>
     * @return The host.
     */
    @Override
    public String getHost() {
      return host_;
    }
    /**
     * <code>string host = 6;</code>
     * @return The bytes for host.
     */
    @Override
    public ByteString
        getHostBytes() {
      return ByteString.copyFromUtf8(host_);
    }
    /**
     * <code>string host = 6;</code>
     * @param value The host to set.
     */
    private void setHost(
        String value) {
      value.getClass();

      host_ = value;
    }
    /**
     * <code>string host = 6;</code>
     */
    private void clearHost() {

      host_ = getDefaultInstance().getHost();
    }
    /**
     * <code>string host = 6;</code>
     * @param value The bytes for host to set.
     */
    private void setHostBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      host_ = value.toStringUtf8();

    }

    public static final int UID_FIELD_NUMBER = 7;
    private int uid_;
    /**
     * <code>int32 uid = 7;</code>
     * @return The uid.
     */
    @Override
    public int getUid() {
      return uid_;
    }
    /**
     * <code>int32 uid = 7;</code>
     * @param value The uid to set.
     */
    private void setUid(int value) {

      uid_ = value;
    }
    /**
     * <code>int32 uid = 7;</code>
     */
    private void clearUid() {

      uid_ = 0;
    }

    public static final int EXCLUDE_TPROXY_FIELD_NUMBER = 8;
    private boolean excludeTproxy_;
    /**
     * <code>bool exclude_tproxy = 8;</code>
     * @return The excludeTproxy.
     */
    @Override
    public boolean getExcludeTproxy() {
      return excludeTproxy_;
    }
    /**
     * <code>bool exclude_tproxy = 8;</code>
     * @param value The excludeTproxy to set.
     */
    private void setExcludeTproxy(boolean value) {

      excludeTproxy_ = value;
    }
    /**
     * <code>bool exclude_tproxy = 8;</code>
     */
    private void clearExcludeTproxy() {

      excludeTproxy_ = false;
    }

    public static final int IS_MULTI_INGRESS_PACKET_FIELD_NUMBER = 9;
    private boolean isMultiIngressPacket_;
    /**
     * <code>bool is_multi_ingress_packet = 9;</code>
     * @return The isMultiIngressPacket.
     */
    @Override
    public boolean getIsMultiIngressPacket() {
      return isMultiIngressPacket_;
    }
    /**
     * <code>bool is_multi_ingress_packet = 9;</code>
     * @param value The isMultiIngressPacket to set.
     */
    private void setIsMultiIngressPacket(boolean value) {

      isMultiIngressPacket_ = value;
    }
    /**
     * <code>bool is_multi_ingress_packet = 9;</code>
     */
    private void clearIsMultiIngressPacket() {

      isMultiIngressPacket_ = false;
    }

    public static ProxyParam parseFrom(
        ByteBuffer data)
        {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static ProxyParam parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ProxyParam parseFrom(
        ByteString data)
        {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static ProxyParam parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ProxyParam parseFrom(byte[] data)
        {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static ProxyParam parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ProxyParam parseFrom(InputStream input)
        {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static ProxyParam parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static ProxyParam parseDelimitedFrom(InputStream input)
        {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static ProxyParam parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        {
      return GeneratedMessageLite.parseDelimitedFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static ProxyParam parseFrom(
        CodedInputStream input)
        {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static ProxyParam parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(ProxyParam prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Protobuf type {@code DSL.ProxyParam}
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
            ProxyParam, Builder> implements
        ProxyParamOrBuilder {
      // Construct using DSL.ProxyParam.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>int32 proto = 1;</code>
       * @return The proto.
       */
      @Override
      public int getProto() {
        return instance.getProto();
      }
      /**
       * <code>int32 proto = 1;</code>
       * @param value The proto to set.
       * @return This builder for chaining.
       */
      public Builder setProto(int value) {
        copyOnWrite();
        instance.setProto(value);
        return this;
      }
      /**
       * <code>int32 proto = 1;</code>
       * @return This builder for chaining.
       */
      public Builder clearProto() {
        copyOnWrite();
        instance.clearProto();
        return this;
      }

      /**
       * <code>bytes src_addr = 2;</code>
       * @return The srcAddr.
       */
      @Override
      public ByteString getSrcAddr() {
        return instance.getSrcAddr();
      }
      /**
       * <code>bytes src_addr = 2;</code>
       * @param value The srcAddr to set.
       * @return This builder for chaining.
       */
      public Builder setSrcAddr(ByteString value) {
        copyOnWrite();
        instance.setSrcAddr(value);
        return this;
      }
      /**
       * <code>bytes src_addr = 2;</code>
       * @return This builder for chaining.
       */
      public Builder clearSrcAddr() {
        copyOnWrite();
        instance.clearSrcAddr();
        return this;
      }

      /**
       * <code>int32 src_port = 3;</code>
       * @return The srcPort.
       */
      @Override
      public int getSrcPort() {
        return instance.getSrcPort();
      }
      /**
       * <code>int32 src_port = 3;</code>
       * @param value The srcPort to set.
       * @return This builder for chaining.
       */
      public Builder setSrcPort(int value) {
        copyOnWrite();
        instance.setSrcPort(value);
        return this;
      }
      /**
       * <code>int32 src_port = 3;</code>
       * @return This builder for chaining.
       */
      public Builder clearSrcPort() {
        copyOnWrite();
        instance.clearSrcPort();
        return this;
      }

      /**
       * <code>bytes dest_addr = 4;</code>
       * @return The destAddr.
       */
      @Override
      public ByteString getDestAddr() {
        return instance.getDestAddr();
      }
      /**
       * <code>bytes dest_addr = 4;</code>
       * @param value The destAddr to set.
       * @return This builder for chaining.
       */
      public Builder setDestAddr(ByteString value) {
        copyOnWrite();
        instance.setDestAddr(value);
        return this;
      }
      /**
       * <code>bytes dest_addr = 4;</code>
       * @return This builder for chaining.
       */
      public Builder clearDestAddr() {
        copyOnWrite();
        instance.clearDestAddr();
        return this;
      }

      /**
       * <code>int32 dest_port = 5;</code>
       * @return The destPort.
       */
      @Override
      public int getDestPort() {
        return instance.getDestPort();
      }
      /**
       * <code>int32 dest_port = 5;</code>
       * @param value The destPort to set.
       * @return This builder for chaining.
       */
      public Builder setDestPort(int value) {
        copyOnWrite();
        instance.setDestPort(value);
        return this;
      }
      /**
       * <code>int32 dest_port = 5;</code>
       * @return This builder for chaining.
       */
      public Builder clearDestPort() {
        copyOnWrite();
        instance.clearDestPort();
        return this;
      }

      /**
       * <code>string host = 6;</code>
       * @return The host.
       */
      @Override
      public String getHost() {
        return instance.getHost();
      }
      /**
       * <code>string host = 6;</code>
       * @return The bytes for host.
       */
      @Override
      public ByteString
          getHostBytes() {
        return instance.getHostBytes();
      }
      /**
       * <code>string host = 6;</code>
       * @param value The host to set.
       * @return This builder for chaining.
       */
      public Builder setHost(
          String value) {
        copyOnWrite();
        instance.setHost(value);
        return this;
      }
      /**
       * <code>string host = 6;</code>
       * @return This builder for chaining.
       */
      public Builder clearHost() {
        copyOnWrite();
        instance.clearHost();
        return this;
      }
      /**
       * <code>string host = 6;</code>
       * @param value The bytes for host to set.
       * @return This builder for chaining.
       */
      public Builder setHostBytes(
          ByteString value) {
        copyOnWrite();
        instance.setHostBytes(value);
        return this;
      }

      /**
       * <code>int32 uid = 7;</code>
       * @return The uid.
       */
      @Override
      public int getUid() {
        return instance.getUid();
      }
      /**
       * <code>int32 uid = 7;</code>
       * @param value The uid to set.
       * @return This builder for chaining.
       */
      public Builder setUid(int value) {
        copyOnWrite();
        instance.setUid(value);
        return this;
      }
      /**
       * <code>int32 uid = 7;</code>
       * @return This builder for chaining.
       */
      public Builder clearUid() {
        copyOnWrite();
        instance.clearUid();
        return this;
      }

      /**
       * <code>bool exclude_tproxy = 8;</code>
       * @return The excludeTproxy.
       */
      @Override
      public boolean getExcludeTproxy() {
        return instance.getExcludeTproxy();
      }
      /**
       * <code>bool exclude_tproxy = 8;</code>
       * @param value The excludeTproxy to set.
       * @return This builder for chaining.
       */
      public Builder setExcludeTproxy(boolean value) {
        copyOnWrite();
        instance.setExcludeTproxy(value);
        return this;
      }
      /**
       * <code>bool exclude_tproxy = 8;</code>
       * @return This builder for chaining.
       */
      public Builder clearExcludeTproxy() {
        copyOnWrite();
        instance.clearExcludeTproxy();
        return this;
      }

      /**
       * <code>bool is_multi_ingress_packet = 9;</code>
       * @return The isMultiIngressPacket.
       */
      @Override
      public boolean getIsMultiIngressPacket() {
        return instance.getIsMultiIngressPacket();
      }
      /**
       * <code>bool is_multi_ingress_packet = 9;</code>
       * @param value The isMultiIngressPacket to set.
       * @return This builder for chaining.
       */
      public Builder setIsMultiIngressPacket(boolean value) {
        copyOnWrite();
        instance.setIsMultiIngressPacket(value);
        return this;
      }
      /**
       * <code>bool is_multi_ingress_packet = 9;</code>
       * @return This builder for chaining.
       */
      public Builder clearIsMultiIngressPacket() {
        copyOnWrite();
        instance.clearIsMultiIngressPacket();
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
          return new ProxyParam();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
            "proto_",
            "srcAddr_",
            "srcPort_",
            "destAddr_",
            "destPort_",
            "host_",
            "uid_",
            "excludeTproxy_",
            "isMultiIngressPacket_",
          };
          String info =
              "\u0000\t\u0000\u0000\u0001\t\t\u0000\u0000\u0000\u0001\u0004\u0002\n\u0003\u0004" +
              "\u0004\n\u0005\u0004\u0006\u0208\u0007\u0004\b\u0007\t\u0007";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<ProxyParam> parser = PARSER;
          if (parser == null) {
            synchronized (ProxyParam.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new GeneratedMessageLite.b_2<ProxyParam>();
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

    private static final ProxyParam DEFAULT_INSTANCE;
    static {
      ProxyParam defaultInstance = new ProxyParam();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
        ProxyParam.class, defaultInstance);
    }

    public static ProxyParam getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<ProxyParam> PARSER;

    public static com.google.protobuf.Parser<ProxyParam> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface DnsResponseParamOrBuilder extends
      MessageLiteOrBuilder {

    @Override
    MessageLite getDefaultInstanceForType();

    /**
     * <code>uint32 id = 1;</code>
     * @return The id.
     */
    int getId();

    /**
     * <code>int32 uid = 2;</code>
     * @return The uid.
     */
    int getUid();

    /**
     * <code>bytes query_response = 3;</code>
     * @return The queryResponse.
     */
    ByteString getQueryResponse();

    @Override
    boolean isInitialized();
  }
  /**
   * Protobuf type {@code DSL.DnsResponseParam}
   */
  public static final class DnsResponseParam extends
          GeneratedMessageLite<DnsResponseParam, DnsResponseParam.Builder> implements

      DnsResponseParamOrBuilder {
    private DnsResponseParam() {
      queryResponse_ = ByteString.EMPTY;
    }
    public static final int ID_FIELD_NUMBER = 1;
    private int id_;
    /**
     * <code>uint32 id = 1;</code>
     * @return The id.
     */
    @Override
    public int getId() {
      return id_;
    }
    /**
     * <code>uint32 id = 1;</code>
     * @param value The id to set.
     */
    private void setId(int value) {

      id_ = value;
    }
    /**
     * <code>uint32 id = 1;</code>
     */
    private void clearId() {

      id_ = 0;
    }

    public static final int UID_FIELD_NUMBER = 2;
    private int uid_;
    /**
     * <code>int32 uid = 2;</code>
     * @return The uid.
     */
    @Override
    public int getUid() {
      return uid_;
    }
    /**
     * <code>int32 uid = 2;</code>
     * @param value The uid to set.
     */
    private void setUid(int value) {

      uid_ = value;
    }
    /**
     * <code>int32 uid = 2;</code>
     */
    private void clearUid() {

      uid_ = 0;
    }

    public static final int QUERY_RESPONSE_FIELD_NUMBER = 3;
    private ByteString queryResponse_;
    /**
     * <code>bytes query_response = 3;</code>
     * @return The queryResponse.
     */
    @Override
    public ByteString getQueryResponse() {
      return queryResponse_;
    }
    /**
     * <code>bytes query_response = 3;</code>
     * @param value The queryResponse to set.
     */
    private void setQueryResponse(ByteString value) {
      value.getClass();

      queryResponse_ = value;
    }
    /**
     * <code>bytes query_response = 3;</code>
     */
    private void clearQueryResponse() {

      queryResponse_ = getDefaultInstance().getQueryResponse();
    }

    public static DnsResponseParam parseFrom(
        ByteBuffer data)
        {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static DnsResponseParam parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static DnsResponseParam parseFrom(
        ByteString data)
        {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static DnsResponseParam parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static DnsResponseParam parseFrom(byte[] data)
        {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static DnsResponseParam parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static DnsResponseParam parseFrom(InputStream input)
        {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static DnsResponseParam parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static DnsResponseParam parseDelimitedFrom(InputStream input)
        {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static DnsResponseParam parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        {
      return GeneratedMessageLite.parseDelimitedFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static DnsResponseParam parseFrom(
        CodedInputStream input)
        {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static DnsResponseParam parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(DnsResponseParam prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Protobuf type {@code DSL.DnsResponseParam}
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
            DnsResponseParam, Builder> implements
        DnsResponseParamOrBuilder {
      // Construct using DSL.DnsResponseParam.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>uint32 id = 1;</code>
       * @return The id.
       */
      @Override
      public int getId() {
        return instance.getId();
      }
      /**
       * <code>uint32 id = 1;</code>
       * @param value The id to set.
       * @return This builder for chaining.
       */
      public Builder setId(int value) {
        copyOnWrite();
        instance.setId(value);
        return this;
      }
      /**
       * <code>uint32 id = 1;</code>
       * @return This builder for chaining.
       */
      public Builder clearId() {
        copyOnWrite();
        instance.clearId();
        return this;
      }

      /**
       * <code>int32 uid = 2;</code>
       * @return The uid.
       */
      @Override
      public int getUid() {
        return instance.getUid();
      }
      /**
       * <code>int32 uid = 2;</code>
       * @param value The uid to set.
       * @return This builder for chaining.
       */
      public Builder setUid(int value) {
        copyOnWrite();
        instance.setUid(value);
        return this;
      }
      /**
       * <code>int32 uid = 2;</code>
       * @return This builder for chaining.
       */
      public Builder clearUid() {
        copyOnWrite();
        instance.clearUid();
        return this;
      }

      /**
       * <code>bytes query_response = 3;</code>
       * @return The queryResponse.
       */
      @Override
      public ByteString getQueryResponse() {
        return instance.getQueryResponse();
      }
      /**
       * <code>bytes query_response = 3;</code>
       * @param value The queryResponse to set.
       * @return This builder for chaining.
       */
      public Builder setQueryResponse(ByteString value) {
        copyOnWrite();
        instance.setQueryResponse(value);
        return this;
      }
      /**
       * <code>bytes query_response = 3;</code>
       * @return This builder for chaining.
       */
      public Builder clearQueryResponse() {
        copyOnWrite();
        instance.clearQueryResponse();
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
          return new DnsResponseParam();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
            "id_",
            "uid_",
            "queryResponse_",
          };
          String info =
              "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u000b\u0002\u0004" +
              "\u0003\n";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<DnsResponseParam> parser = PARSER;
          if (parser == null) {
            synchronized (DnsResponseParam.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new GeneratedMessageLite.b_2<DnsResponseParam>();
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

    private static final DnsResponseParam DEFAULT_INSTANCE;
    static {
      DnsResponseParam defaultInstance = new DnsResponseParam();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
        DnsResponseParam.class, defaultInstance);
    }

    public static DnsResponseParam getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<DnsResponseParam> PARSER;

    public static com.google.protobuf.Parser<DnsResponseParam> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

}
