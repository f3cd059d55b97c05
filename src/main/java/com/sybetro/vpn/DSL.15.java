package com.sybetro.vpn;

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

  public static final class DnsQueryParam extends GeneratedMessageLite<DnsQueryParam, DnsQueryParam.Builder> implements DnsQueryParamOrBuilder {
    private DnsQueryParam() {
    }

    public static final class Builder extends GeneratedMessageLite.Builder<DnsQueryParam, Builder> implements DnsQueryParamOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      public Builder clearId() {
        copyOnWrite();
        ((DnsQueryParam) this.instance).clearId();
        return this;
      }

      public Builder clearDnsServer() {
        copyOnWrite();
        ((DnsQueryParam) this.instance).clearDnsServer();
        return this;
      }

      public Builder clearDestAddr() {
        copyOnWrite();
        ((DnsQueryParam) this.instance).clearDestAddr();
        return this;
      }

      public Builder clearDestPort() {
        copyOnWrite();
        ((DnsQueryParam) this.instance).clearDestPort();
        return this;
      }

      public Builder clearQueryPayload() {
        copyOnWrite();
        ((DnsQueryParam) this.instance).clearQueryPayload();
        return this;
      }

      public Builder clearSrcAddr() {
        copyOnWrite();
        ((DnsQueryParam) this.instance).clearSrcAddr();
        return this;
      }

      public Builder clearSrcPort() {
        copyOnWrite();
        ((DnsQueryParam) this.instance).clearSrcPort();
        return this;
      }

      public Builder clearUid() {
        copyOnWrite();
        ((DnsQueryParam) this.instance).clearUid();
        return this;
      }

      @Override
      public int getId() {
        return ((DnsQueryParam) this.instance).getId();
      }

      public Builder setId(int value) {
        copyOnWrite();
        ((DnsQueryParam) this.instance).setId(value);
        return this;
      }

      @Override
      public int getUid() {
        return ((DnsQueryParam) this.instance).getUid();
      }

      public Builder setUid(int value) {
        copyOnWrite();
        ((DnsQueryParam) this.instance).setUid(value);
        return this;
      }

      @Override
      public ByteString getDnsServer() {
        return ((DnsQueryParam) this.instance).getDnsServer();
      }

      public Builder setDnsServer(ByteString value) {
        copyOnWrite();
        ((DnsQueryParam) this.instance).setDnsServer(value);
        return this;
      }

      @Override
      public ByteString getQueryPayload() {
        return ((DnsQueryParam) this.instance).getQueryPayload();
      }

      public Builder setQueryPayload(ByteString value) {
        copyOnWrite();
        ((DnsQueryParam) this.instance).setQueryPayload(value);
        return this;
      }

      @Override
      public ByteString getSrcAddr() {
        return ((DnsQueryParam) this.instance).getSrcAddr();
      }

      public Builder setSrcAddr(ByteString value) {
        copyOnWrite();
        ((DnsQueryParam) this.instance).setSrcAddr(value);
        return this;
      }

      @Override
      public int getSrcPort() {
        return ((DnsQueryParam) this.instance).getSrcPort();
      }

      public Builder setSrcPort(int value) {
        copyOnWrite();
        ((DnsQueryParam) this.instance).setSrcPort(value);
        return this;
      }

      @Override
      public ByteString getDestAddr() {
        return ((DnsQueryParam) this.instance).getDestAddr();
      }

      public Builder setDestAddr(ByteString value) {
        copyOnWrite();
        ((DnsQueryParam) this.instance).setDestAddr(value);
        return this;
      }

      @Override
      public int getDestPort() {
        return ((DnsQueryParam) this.instance).getDestPort();
      }

      public Builder setDestPort(int value) {
        copyOnWrite();
        ((DnsQueryParam) this.instance).setDestPort(value);
        return this;
      }
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
      switch (method.ordinal()) {
        case 3: { // new mutable instance
          return new DnsQueryParam();
        }
        case 4: { // new builder
          return new Builder();
        }
        case 2: { // build message info
            Object[] objects = new Object[]{
                        "id_", "uid_",
                        "dnsServer_", "queryPayload_",
                        "srcAddr_", "srcPort_",
                        "destAddr_", "destPort_"
                        };
            String info = "\u0000\b\u0000\u0000\u0001\b\b\u0000\u0000\u0000\u0001\u000b\u0002\u0004\u0003\n\u0004\n\u0005\n\u0006\u0004\u0007\n\b\u0004";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case 5: { // default instance
          return DEFAULT_INSTANCE;
        }
        case 6: { // parser
          Parser<DnsQueryParam> parser = PARSER;
          if (parser == null) {
            synchronized (DnsQueryParam.class) {
              parser = PARSER;
              if (parser == null) {
                parser = new GeneratedMessageLite.b_2<>();
                PARSER = parser;
              }
            }
          }
          return parser;
        }
        case 0: { // memoized is-initialized
          return (byte) 1;
        }
        case 1: { // set memoized is-initialized
          return null;
        }
      }
      throw new UnsupportedOperationException();
    }

    private static volatile Parser<DnsQueryParam> PARSER;

    public static final int UID_FIELD_NUMBER = 2;
    private int uid_;

    private void clearUid() {
      this.uid_ = 0;
    }

    private void setUid(int value) {
      this.uid_ = value;
    }

    @Override
    public int getUid() {
      return this.uid_;
    }

    public static final int DNS_SERVER_FIELD_NUMBER = 3;
    private ByteString dnsServer_ = ByteString.EMPTY;

    private void clearDnsServer() {
      this.dnsServer_ = getDefaultInstance().getDnsServer();
    }

    private void setDnsServer(ByteString value) {
      value.getClass();
      this.dnsServer_ = value;
    }

    @Override
    public ByteString getDnsServer() {
      return this.dnsServer_;
    }

    public static final int QUERY_PAYLOAD_FIELD_NUMBER = 4;
    private ByteString queryPayload_ = ByteString.EMPTY;

    private void clearQueryPayload() {
      this.queryPayload_ = getDefaultInstance().getQueryPayload();
    }

    private void setQueryPayload(ByteString value) {
      value.getClass();
      this.queryPayload_ = value;
    }

    @Override
    public ByteString getQueryPayload() {
      return this.queryPayload_;
    }

    public static final int SRC_ADDR_FIELD_NUMBER = 5;
    private ByteString srcAddr_ = ByteString.EMPTY;

    private void clearSrcAddr() {
      this.srcAddr_ = getDefaultInstance().getSrcAddr();
    }

    private void setSrcAddr(ByteString value) {
      value.getClass();
      this.srcAddr_ = value;
    }

    @Override
    public ByteString getSrcAddr() {
      return this.srcAddr_;
    }

    public static final int SRC_PORT_FIELD_NUMBER = 6;
    private int srcPort_;

    private void clearSrcPort() {
      this.srcPort_ = 0;
    }

    private void setSrcPort(int value) {
      this.srcPort_ = value;
    }

    @Override
    public int getSrcPort() {
      return this.srcPort_;
    }

    public static final int DEST_ADDR_FIELD_NUMBER = 7;
    private ByteString destAddr_ = ByteString.EMPTY;

    private void clearDestAddr() {
      this.destAddr_ = getDefaultInstance().getDestAddr();
    }

    private void setDestAddr(ByteString value) {
      value.getClass();
      this.destAddr_ = value;
    }

    @Override
    public ByteString getDestAddr() {
      return this.destAddr_;
    }

    public static final int DEST_PORT_FIELD_NUMBER = 8;
    private int destPort_;

    private void clearDestPort() {
      this.destPort_ = 0;
    }

    private void setDestPort(int value) {
      this.destPort_ = value;
    }

    @Override
    public int getDestPort() {
      return this.destPort_;
    }

    public static final int ID_FIELD_NUMBER = 1;
    private int id_;

    private void clearId() {
      this.id_ = 0;
    }

    private void setId(int value) {
      this.id_ = value;
    }

    @Override
    public int getId() {
      return this.id_;
    }

    public static DnsQueryParam parseFrom(
        ByteString data) {
      return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static DnsQueryParam parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry) {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static DnsQueryParam parseFrom(byte[] data) {
      return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static DnsQueryParam parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry) {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static DnsQueryParam parseFrom(InputStream input) {
      return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static DnsQueryParam parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry) {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static DnsQueryParam parseDelimitedFrom(InputStream input) {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static DnsQueryParam parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry) {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static DnsQueryParam parseFrom(CodedInputStream input) {
      return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static DnsQueryParam parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry) {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static DnsQueryParam parseFrom(ByteBuffer data) {
      return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static DnsQueryParam parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry) {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(DnsQueryParam prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    private static final DnsQueryParam DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new DnsQueryParam();
      registerDefaultInstance(DnsQueryParam.class, DEFAULT_INSTANCE);
    }

    public static DnsQueryParam getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static Parser<DnsQueryParam> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface DnsQueryParamOrBuilder extends
      MessageLiteOrBuilder {

    int getId();

    int getUid();

    ByteString getDnsServer();

    ByteString getQueryPayload();

    ByteString getSrcAddr();

    int getSrcPort();

    ByteString getDestAddr();

    int getDestPort();

    /**
     * Returns the default instance for the message type being observed.
     */
    @Override
    MessageLite getDefaultInstanceForType();

    /**
     * Returns whether all required fields in this message are set.
     */
    @Override
    boolean isInitialized();
  }

  public static final class DnsQueryResult extends GeneratedMessageLite<DnsQueryResult, DnsQueryResult.Builder> implements DnsQueryResultOrBuilder {
    private DnsQueryResult() {
    }

    public static final class Builder extends GeneratedMessageLite.Builder<DnsQueryResult, Builder> implements DnsQueryResultOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      public Builder clearUid() {
        copyOnWrite();
        ((DnsQueryResult) this.instance).clearUid();
        return this;
      }

      public Builder clearDnsServer() {
        copyOnWrite();
        ((DnsQueryResult) this.instance).clearDnsServer();
        return this;
      }

      public Builder clearQueryResponse() {
        copyOnWrite();
        ((DnsQueryResult) this.instance).clearQueryResponse();
        return this;
      }

      @Override
      public int getUid() {
        return ((DnsQueryResult) this.instance).getUid();
      }

      public Builder setUid(int value) {
        copyOnWrite();
        ((DnsQueryResult) this.instance).setUid(value);
        return this;
      }

      @Override
      public ByteString getDnsServer() {
        return ((DnsQueryResult) this.instance).getDnsServer();
      }

      public Builder setDnsServer(ByteString value) {
        copyOnWrite();
        ((DnsQueryResult) this.instance).setDnsServer(value);
        return this;
      }

      @Override
      public ByteString getQueryResponse() {
        return ((DnsQueryResult) this.instance).getQueryResponse();
      }

      public Builder setQueryResponse(ByteString value) {
        copyOnWrite();
        ((DnsQueryResult) this.instance).setQueryResponse(value);
        return this;
      }
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
      switch (method.ordinal()) {
        case 3: { // new mutable instance
          return new DnsQueryResult();
        }
        case 4: { // new builder
          return new Builder();
        }
        case 2: { // build message info
            Object[] objects = new Object[]{
                        "dnsServer_", "queryResponse_",
                        "uid_"
                        };
            String info = "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\n\u0002\n\u0003\u0004";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case 5: { // default instance
          return DEFAULT_INSTANCE;
        }
        case 6: { // parser
          Parser<DnsQueryResult> parser = PARSER;
          if (parser == null) {
            synchronized (DnsQueryResult.class) {
              parser = PARSER;
              if (parser == null) {
                parser = new GeneratedMessageLite.b_2<>();
                PARSER = parser;
              }
            }
          }
          return parser;
        }
        case 0: { // memoized is-initialized
          return (byte) 1;
        }
        case 1: { // set memoized is-initialized
          return null;
        }
      }
      throw new UnsupportedOperationException();
    }

    private static volatile Parser<DnsQueryResult> PARSER;

    public static final int DNS_SERVER_FIELD_NUMBER = 1;
    private ByteString dnsServer_ = ByteString.EMPTY;

    private void clearDnsServer() {
      this.dnsServer_ = getDefaultInstance().getDnsServer();
    }

    private void setDnsServer(ByteString value) {
      value.getClass();
      this.dnsServer_ = value;
    }

    @Override
    public ByteString getDnsServer() {
      return this.dnsServer_;
    }

    public static final int QUERY_RESPONSE_FIELD_NUMBER = 2;
    private ByteString queryResponse_ = ByteString.EMPTY;

    private void clearQueryResponse() {
      this.queryResponse_ = getDefaultInstance().getQueryResponse();
    }

    private void setQueryResponse(ByteString value) {
      value.getClass();
      this.queryResponse_ = value;
    }

    @Override
    public ByteString getQueryResponse() {
      return this.queryResponse_;
    }

    public static final int UID_FIELD_NUMBER = 3;
    private int uid_;

    private void clearUid() {
      this.uid_ = 0;
    }

    private void setUid(int value) {
      this.uid_ = value;
    }

    @Override
    public int getUid() {
      return this.uid_;
    }

    public static DnsQueryResult parseFrom(
        ByteString data) {
      return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static DnsQueryResult parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry) {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static DnsQueryResult parseFrom(byte[] data) {
      return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static DnsQueryResult parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry) {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static DnsQueryResult parseFrom(InputStream input) {
      return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static DnsQueryResult parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry) {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static DnsQueryResult parseDelimitedFrom(InputStream input) {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static DnsQueryResult parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry) {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static DnsQueryResult parseFrom(CodedInputStream input) {
      return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static DnsQueryResult parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry) {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static DnsQueryResult parseFrom(ByteBuffer data) {
      return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static DnsQueryResult parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry) {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(DnsQueryResult prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    private static final DnsQueryResult DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new DnsQueryResult();
      registerDefaultInstance(DnsQueryResult.class, DEFAULT_INSTANCE);
    }

    public static DnsQueryResult getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static Parser<DnsQueryResult> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface DnsQueryResultOrBuilder extends
      MessageLiteOrBuilder {

    ByteString getDnsServer();

    ByteString getQueryResponse();

    int getUid();

    /**
     * Returns the default instance for the message type being observed.
     */
    @Override
    MessageLite getDefaultInstanceForType();

    /**
     * Returns whether all required fields in this message are set.
     */
    @Override
    boolean isInitialized();
  }

}
