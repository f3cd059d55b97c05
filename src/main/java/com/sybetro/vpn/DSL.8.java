package com.sybetro.vpn;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class DSL {

  public interface RouteCollectParamOrBuilder
      extends com.google.protobuf.MessageLiteOrBuilder {
    @Override
    com.google.protobuf.MessageLite getDefaultInstanceForType();

    /**
     * @return The uid.
     */
    int getUid();

    /**
     * @return The proxyIP.
     */
    String getProxyIP();
    /**
     * @return The bytes for proxyIP.
     */
    com.google.protobuf.ByteString
        getProxyIPBytes();

    /**
     * @return The proxyPort.
     */
    int getProxyPort();

    /**
     * @return The srcIP.
     */
    String getSrcIP();
    /**
     * @return The bytes for srcIP.
     */
    com.google.protobuf.ByteString
        getSrcIPBytes();

    /**
     * @return The srcPort.
     */
    int getSrcPort();

    /**
     * @return The destIP.
     */
    String getDestIP();
    /**
     * @return The bytes for destIP.
     */
    com.google.protobuf.ByteString
        getDestIPBytes();

    /**
     * @return The destPort.
     */
    int getDestPort();

    /**
     * @return A list containing the destIPList.
     */
    java.util.List<String>
        getDestIPListList();
    /**
     * @return The count of destIPList.
     */
    int getDestIPListCount();
    /**
     * @param index The index of the element to return.
     * @return The destIPList at the given index.
     */
    String getDestIPList(int index);
    /**
     * @param index The index of the value to return.
     * @return The bytes of the destIPList at the given index.
     */
    com.google.protobuf.ByteString
        getDestIPListBytes(int index);

    /**
     * @return A list containing the destPortList.
     */
    java.util.List<Integer> getDestPortListList();
    /**
     * @return The count of destPortList.
     */
    int getDestPortListCount();
    /**
     * @param index The index of the element to return.
     * @return The destPortList at the given index.
     */
    int getDestPortList(int index);

    /**
     * @return The version.
     */
    int getVersion();

    /**
     * @return The protocol.
     */
    int getProtocol();

    /**
     * @return The rxSize.
     */
    int getRxSize();

    /**
     * @return The txSize.
     */
    int getTxSize();

    /**
     * @return The rxPackets.
     */
    int getRxPackets();

    /**
     * @return The txPackets.
     */
    int getTxPackets();

    @Override
    boolean isInitialized();
  }

  public static final class RouteCollectParam extends
      GeneratedMessageLite<
          RouteCollectParam, RouteCollectParam.Builder> implements
      RouteCollectParamOrBuilder {
    private RouteCollectParam() {
      destIPList_ = emptyProtobufList();
      destPortList_ = emptyIntList();
    }

    public static final int UID_FIELD_NUMBER = 1;
    private int uid_;
    /**
     * @return The uid.
     */
    @Override
    public int getUid() {
      return uid_;
    }
    /**
     * @param value The uid to set.
     */
    private void setUid(int value) {
      uid_ = value;
    }
    private void clearUid() {
      uid_ = 0;
    }

    public static final int PROXYIP_FIELD_NUMBER = 2;
    private String proxyIP_ = "";
    /**
     * @return The proxyIP.
     */
    @Override
    public String getProxyIP() {
      return proxyIP_;
    }
    /**
     * @return The bytes for proxyIP.
     */
    @Override
    public com.google.protobuf.ByteString
        getProxyIPBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(proxyIP_);
    }
    /**
     * @param value The proxyIP to set.
     */
    private void setProxyIP(String value) {
      value.getClass();
      proxyIP_ = value;
    }
    private void clearProxyIP() {
      proxyIP_ = getDefaultInstance().getProxyIP();
    }
    /**
     * @param value The bytes for proxyIP to set.
     */
    private void setProxyIPBytes(com.google.protobuf.ByteString value) {
      com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
      proxyIP_ = value.toStringUtf8();
    }

    public static final int PROXYPORT_FIELD_NUMBER = 3;
    private int proxyPort_;
    /**
     * @return The proxyPort.
     */
    @Override
    public int getProxyPort() {
      return proxyPort_;
    }
    /**
     * @param value The proxyPort to set.
     */
    private void setProxyPort(int value) {
      proxyPort_ = value;
    }
    private void clearProxyPort() {
      proxyPort_ = 0;
    }

    public static final int SRCIP_FIELD_NUMBER = 4;
    private String srcIP_ = "";
    /**
     * @return The srcIP.
     */
    @Override
    public String getSrcIP() {
      return srcIP_;
    }
    /**
     * @return The bytes for srcIP.
     */
    @Override
    public com.google.protobuf.ByteString
        getSrcIPBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(srcIP_);
    }
    /**
     * @param value The srcIP to set.
     */
    private void setSrcIP(String value) {
      value.getClass();
      srcIP_ = value;
    }
    private void clearSrcIP() {
      srcIP_ = getDefaultInstance().getSrcIP();
    }
    /**
     * @param value The bytes for srcIP to set.
     */
    private void setSrcIPBytes(com.google.protobuf.ByteString value) {
      com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
      srcIP_ = value.toStringUtf8();
    }

    public static final int SRCPORT_FIELD_NUMBER = 5;
    private int srcPort_;
    /**
     * @return The srcPort.
     */
    @Override
    public int getSrcPort() {
      return srcPort_;
    }
    /**
     * @param value The srcPort to set.
     */
    private void setSrcPort(int value) {
      srcPort_ = value;
    }
    private void clearSrcPort() {
      srcPort_ = 0;
    }

    public static final int DESTIP_FIELD_NUMBER = 6;
    private String destIP_ = "";
    /**
     * @return The destIP.
     */
    @Override
    public String getDestIP() {
      return destIP_;
    }
    /**
     * @return The bytes for destIP.
     */
    @Override
    public com.google.protobuf.ByteString
        getDestIPBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(destIP_);
    }
    /**
     * @param value The destIP to set.
     */
    private void setDestIP(String value) {
      value.getClass();
      destIP_ = value;
    }
    private void clearDestIP() {
      destIP_ = getDefaultInstance().getDestIP();
    }
    /**
     * @param value The bytes for destIP to set.
     */
    private void setDestIPBytes(com.google.protobuf.ByteString value) {
      com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
      destIP_ = value.toStringUtf8();
    }

    public static final int DESTPORT_FIELD_NUMBER = 7;
    private int destPort_;
    /**
     * @return The destPort.
     */
    @Override
    public int getDestPort() {
      return destPort_;
    }
    /**
     * @param value The destPort to set.
     */
    private void setDestPort(int value) {
      destPort_ = value;
    }
    private void clearDestPort() {
      destPort_ = 0;
    }

    public static final int DESTIPLIST_FIELD_NUMBER = 8;
    private com.google.protobuf.Internal.ProtobufList<String> destIPList_;
    /**
     * @return A list containing the destIPList.
     */
    @Override
    public java.util.List<String>
        getDestIPListList() {
      return destIPList_;
    }
    /**
     * @return The count of destIPList.
     */
    @Override
    public int getDestIPListCount() {
      return destIPList_.size();
    }
    /**
     * @param index The index of the element to return.
     * @return The destIPList at the given index.
     */
    @Override
    public String getDestIPList(int index) {
      return destIPList_.get(index);
    }
    /**
     * @param index The index of the value to return.
     * @return The bytes of the destIPList at the given index.
     */
    @Override
    public com.google.protobuf.ByteString
        getDestIPListBytes(int index) {
      return com.google.protobuf.ByteString.copyFromUtf8(destIPList_.get(index));
    }
    // Copies the shared immutable list before the first change.
    private void ensureDestIPListIsMutable() {
      com.google.protobuf.Internal.ProtobufList<String> tmp = destIPList_;
      if (!tmp.isModifiable()) {
        destIPList_ = GeneratedMessageLite.mutableCopy(tmp);
      }
    }
    /**
     * @param index The index to set the value at.
     * @param value The destIPList to set.
     */
    private void setDestIPList(int index, String value) {
      value.getClass();
      ensureDestIPListIsMutable();
      destIPList_.set(index, value);
    }
    /**
     * @param value The destIPList to add.
     */
    private void addDestIPList(String value) {
      value.getClass();
      ensureDestIPListIsMutable();
      destIPList_.add(value);
    }
    /**
     * @param values The destIPList to add.
     */
    private void addAllDestIPList(Iterable<String> values) {
      ensureDestIPListIsMutable();
      com.google.protobuf.AbstractMessageLite.addAll(values, destIPList_);
    }
    private void clearDestIPList() {
      destIPList_ = GeneratedMessageLite.emptyProtobufList();
    }
    /**
     * @param value The bytes of the destIPList to add.
     */
    private void addDestIPListBytes(com.google.protobuf.ByteString value) {
      com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
      ensureDestIPListIsMutable();
      destIPList_.add(value.toStringUtf8());
    }

    public static final int DESTPORTLIST_FIELD_NUMBER = 9;
    private com.google.protobuf.Internal.IntList destPortList_;
    /**
     * @return A list containing the destPortList.
     */
    @Override
    public java.util.List<Integer>
        getDestPortListList() {
      return destPortList_;
    }
    /**
     * @return The count of destPortList.
     */
    @Override
    public int getDestPortListCount() {
      return destPortList_.size();
    }
    /**
     * @param index The index of the element to return.
     * @return The destPortList at the given index.
     */
    @Override
    public int getDestPortList(int index) {
      return destPortList_.getInt(index);
    }
    private int destPortListMemoizedSerializedSize = -1;
    // Copies the shared immutable list before the first change.
    private void ensureDestPortListIsMutable() {
      com.google.protobuf.Internal.IntList tmp = destPortList_;
      if (!tmp.isModifiable()) {
        destPortList_ = GeneratedMessageLite.mutableCopy(tmp);
      }
    }
    /**
     * @param index The index to set the value at.
     * @param value The destPortList to set.
     */
    private void setDestPortList(int index, int value) {
      ensureDestPortListIsMutable();
      destPortList_.setInt(index, value);
    }
    /**
     * @param value The destPortList to add.
     */
    private void addDestPortList(int value) {
      ensureDestPortListIsMutable();
      destPortList_.addInt(value);
    }
    /**
     * @param values The destPortList to add.
     */
    private void addAllDestPortList(Iterable<? extends Integer> values) {
      ensureDestPortListIsMutable();
      com.google.protobuf.AbstractMessageLite.addAll(values, destPortList_);
    }
    private void clearDestPortList() {
      destPortList_ = GeneratedMessageLite.emptyIntList();
    }

    public static final int VERSION_FIELD_NUMBER = 10;
    private int version_;
    /**
     * @return The version.
     */
    @Override
    public int getVersion() {
      return version_;
    }
    /**
     * @param value The version to set.
     */
    private void setVersion(int value) {
      version_ = value;
    }
    private void clearVersion() {
      version_ = 0;
    }

    public static final int PROTOCOL_FIELD_NUMBER = 11;
    private int protocol_;
    /**
     * @return The protocol.
     */
    @Override
    public int getProtocol() {
      return protocol_;
    }
    /**
     * @param value The protocol to set.
     */
    private void setProtocol(int value) {
      protocol_ = value;
    }
    private void clearProtocol() {
      protocol_ = 0;
    }

    public static final int RXSIZE_FIELD_NUMBER = 12;
    private int rxSize_;
    /**
     * @return The rxSize.
     */
    @Override
    public int getRxSize() {
      return rxSize_;
    }
    /**
     * @param value The rxSize to set.
     */
    private void setRxSize(int value) {
      rxSize_ = value;
    }
    private void clearRxSize() {
      rxSize_ = 0;
    }

    public static final int TXSIZE_FIELD_NUMBER = 13;
    private int txSize_;
    /**
     * @return The txSize.
     */
    @Override
    public int getTxSize() {
      return txSize_;
    }
    /**
     * @param value The txSize to set.
     */
    private void setTxSize(int value) {
      txSize_ = value;
    }
    private void clearTxSize() {
      txSize_ = 0;
    }

    public static final int RXPACKETS_FIELD_NUMBER = 14;
    private int rxPackets_;
    /**
     * @return The rxPackets.
     */
    @Override
    public int getRxPackets() {
      return rxPackets_;
    }
    /**
     * @param value The rxPackets to set.
     */
    private void setRxPackets(int value) {
      rxPackets_ = value;
    }
    private void clearRxPackets() {
      rxPackets_ = 0;
    }

    public static final int TXPACKETS_FIELD_NUMBER = 15;
    private int txPackets_;
    /**
     * @return The txPackets.
     */
    @Override
    public int getTxPackets() {
      return txPackets_;
    }
    /**
     * @param value The txPackets to set.
     */
    private void setTxPackets(int value) {
      txPackets_ = value;
    }
    private void clearTxPackets() {
      txPackets_ = 0;
    }

    public static RouteCollectParam parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static RouteCollectParam parseFrom(
        ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static RouteCollectParam parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static RouteCollectParam parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static RouteCollectParam parseFrom(InputStream input)
        throws IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static RouteCollectParam parseFrom(
        InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static RouteCollectParam parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static RouteCollectParam parseDelimitedFrom(
        InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static RouteCollectParam parseFrom(
        CodedInputStream input)
        throws IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static RouteCollectParam parseFrom(
        CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static RouteCollectParam parseFrom(ByteBuffer data)
        throws InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static RouteCollectParam parseFrom(
        ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(RouteCollectParam prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
            RouteCollectParam, Builder> implements
        RouteCollectParamOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * @return The uid.
       */
      @Override
      public int getUid() {
        return instance.getUid();
      }
      /**
       * @param value The uid to set.
       * @return This builder for chaining.
       */
      public Builder setUid(int value) {
        copyOnWrite();
        instance.setUid(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearUid() {
        copyOnWrite();
        instance.clearUid();
        return this;
      }

      /**
       * @return The proxyIP.
       */
      @Override
      public String getProxyIP() {
        return instance.getProxyIP();
      }
      /**
       * @return The bytes for proxyIP.
       */
      @Override
      public com.google.protobuf.ByteString
          getProxyIPBytes() {
        return instance.getProxyIPBytes();
      }
      /**
       * @param value The proxyIP to set.
       * @return This builder for chaining.
       */
      public Builder setProxyIP(
          String value) {
        copyOnWrite();
        instance.setProxyIP(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearProxyIP() {
        copyOnWrite();
        instance.clearProxyIP();
        return this;
      }
      /**
       * @param value The bytes for proxyIP to set.
       * @return This builder for chaining.
       */
      public Builder setProxyIPBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setProxyIPBytes(value);
        return this;
      }

      /**
       * @return The proxyPort.
       */
      @Override
      public int getProxyPort() {
        return instance.getProxyPort();
      }
      /**
       * @param value The proxyPort to set.
       * @return This builder for chaining.
       */
      public Builder setProxyPort(int value) {
        copyOnWrite();
        instance.setProxyPort(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearProxyPort() {
        copyOnWrite();
        instance.clearProxyPort();
        return this;
      }

      /**
       * @return The srcIP.
       */
      @Override
      public String getSrcIP() {
        return instance.getSrcIP();
      }
      /**
       * @return The bytes for srcIP.
       */
      @Override
      public com.google.protobuf.ByteString
          getSrcIPBytes() {
        return instance.getSrcIPBytes();
      }
      /**
       * @param value The srcIP to set.
       * @return This builder for chaining.
       */
      public Builder setSrcIP(
          String value) {
        copyOnWrite();
        instance.setSrcIP(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearSrcIP() {
        copyOnWrite();
        instance.clearSrcIP();
        return this;
      }
      /**
       * @param value The bytes for srcIP to set.
       * @return This builder for chaining.
       */
      public Builder setSrcIPBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setSrcIPBytes(value);
        return this;
      }

      /**
       * @return The srcPort.
       */
      @Override
      public int getSrcPort() {
        return instance.getSrcPort();
      }
      /**
       * @param value The srcPort to set.
       * @return This builder for chaining.
       */
      public Builder setSrcPort(int value) {
        copyOnWrite();
        instance.setSrcPort(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearSrcPort() {
        copyOnWrite();
        instance.clearSrcPort();
        return this;
      }

      /**
       * @return The destIP.
       */
      @Override
      public String getDestIP() {
        return instance.getDestIP();
      }
      /**
       * @return The bytes for destIP.
       */
      @Override
      public com.google.protobuf.ByteString
          getDestIPBytes() {
        return instance.getDestIPBytes();
      }
      /**
       * @param value The destIP to set.
       * @return This builder for chaining.
       */
      public Builder setDestIP(
          String value) {
        copyOnWrite();
        instance.setDestIP(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearDestIP() {
        copyOnWrite();
        instance.clearDestIP();
        return this;
      }
      /**
       * @param value The bytes for destIP to set.
       * @return This builder for chaining.
       */
      public Builder setDestIPBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setDestIPBytes(value);
        return this;
      }

      /**
       * @return The destPort.
       */
      @Override
      public int getDestPort() {
        return instance.getDestPort();
      }
      /**
       * @param value The destPort to set.
       * @return This builder for chaining.
       */
      public Builder setDestPort(int value) {
        copyOnWrite();
        instance.setDestPort(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearDestPort() {
        copyOnWrite();
        instance.clearDestPort();
        return this;
      }

      /**
       * @return A list containing the destIPList.
       */
      @Override
      public java.util.List<String>
          getDestIPListList() {
        return java.util.Collections.unmodifiableList(
            instance.getDestIPListList());
      }
      /**
       * @return The count of destIPList.
       */
      @Override
      public int getDestIPListCount() {
        return instance.getDestIPListCount();
      }
      /**
       * @param index The index of the element to return.
       * @return The destIPList at the given index.
       */
      @Override
      public String getDestIPList(int index) {
        return instance.getDestIPList(index);
      }
      /**
       * @param index The index of the value to return.
       * @return The bytes of the destIPList at the given index.
       */
      @Override
      public com.google.protobuf.ByteString
          getDestIPListBytes(int index) {
        return instance.getDestIPListBytes(index);
      }
      /**
       * @param index The index to set the value at.
       * @param value The destIPList to set.
       * @return This builder for chaining.
       */
      public Builder setDestIPList(
          int index, String value) {
        copyOnWrite();
        instance.setDestIPList(index, value);
        return this;
      }
      /**
       * @param value The destIPList to add.
       * @return This builder for chaining.
       */
      public Builder addDestIPList(
          String value) {
        copyOnWrite();
        instance.addDestIPList(value);
        return this;
      }
      /**
       * @param values The destIPList to add.
       * @return This builder for chaining.
       */
      public Builder addAllDestIPList(
          Iterable<String> values) {
        copyOnWrite();
        instance.addAllDestIPList(values);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearDestIPList() {
        copyOnWrite();
        instance.clearDestIPList();
        return this;
      }
      /**
       * @param value The bytes of the destIPList to add.
       * @return This builder for chaining.
       */
      public Builder addDestIPListBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.addDestIPListBytes(value);
        return this;
      }

      /**
       * @return A list containing the destPortList.
       */
      @Override
      public java.util.List<Integer>
          getDestPortListList() {
        return java.util.Collections.unmodifiableList(
            instance.getDestPortListList());
      }
      /**
       * @return The count of destPortList.
       */
      @Override
      public int getDestPortListCount() {
        return instance.getDestPortListCount();
      }
      /**
       * @param index The index of the element to return.
       * @return The destPortList at the given index.
       */
      @Override
      public int getDestPortList(int index) {
        return instance.getDestPortList(index);
      }
      /**
       * @param index The index to set the value at.
       * @param value The destPortList to set.
       * @return This builder for chaining.
       */
      public Builder setDestPortList(
          int index, int value) {
        copyOnWrite();
        instance.setDestPortList(index, value);
        return this;
      }
      /**
       * @param value The destPortList to add.
       * @return This builder for chaining.
       */
      public Builder addDestPortList(int value) {
        copyOnWrite();
        instance.addDestPortList(value);
        return this;
      }
      /**
       * @param values The destPortList to add.
       * @return This builder for chaining.
       */
      public Builder addAllDestPortList(
          Iterable<? extends Integer> values) {
        copyOnWrite();
        instance.addAllDestPortList(values);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearDestPortList() {
        copyOnWrite();
        instance.clearDestPortList();
        return this;
      }

      /**
       * @return The version.
       */
      @Override
      public int getVersion() {
        return instance.getVersion();
      }
      /**
       * @param value The version to set.
       * @return This builder for chaining.
       */
      public Builder setVersion(int value) {
        copyOnWrite();
        instance.setVersion(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearVersion() {
        copyOnWrite();
        instance.clearVersion();
        return this;
      }

      /**
       * @return The protocol.
       */
      @Override
      public int getProtocol() {
        return instance.getProtocol();
      }
      /**
       * @param value The protocol to set.
       * @return This builder for chaining.
       */
      public Builder setProtocol(int value) {
        copyOnWrite();
        instance.setProtocol(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearProtocol() {
        copyOnWrite();
        instance.clearProtocol();
        return this;
      }

      /**
       * @return The rxSize.
       */
      @Override
      public int getRxSize() {
        return instance.getRxSize();
      }
      /**
       * @param value The rxSize to set.
       * @return This builder for chaining.
       */
      public Builder setRxSize(int value) {
        copyOnWrite();
        instance.setRxSize(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearRxSize() {
        copyOnWrite();
        instance.clearRxSize();
        return this;
      }

      /**
       * @return The txSize.
       */
      @Override
      public int getTxSize() {
        return instance.getTxSize();
      }
      /**
       * @param value The txSize to set.
       * @return This builder for chaining.
       */
      public Builder setTxSize(int value) {
        copyOnWrite();
        instance.setTxSize(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearTxSize() {
        copyOnWrite();
        instance.clearTxSize();
        return this;
      }

      /**
       * @return The rxPackets.
       */
      @Override
      public int getRxPackets() {
        return instance.getRxPackets();
      }
      /**
       * @param value The rxPackets to set.
       * @return This builder for chaining.
       */
      public Builder setRxPackets(int value) {
        copyOnWrite();
        instance.setRxPackets(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearRxPackets() {
        copyOnWrite();
        instance.clearRxPackets();
        return this;
      }

      /**
       * @return The txPackets.
       */
      @Override
      public int getTxPackets() {
        return instance.getTxPackets();
      }
      /**
       * @param value The txPackets to set.
       * @return This builder for chaining.
       */
      public Builder setTxPackets(int value) {
        copyOnWrite();
        instance.setTxPackets(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearTxPackets() {
        copyOnWrite();
        instance.clearTxPackets();
        return this;
      }
    }
    @SuppressWarnings({"unchecked", "fallthrough"})
    @Override
    public final Object dynamicMethod(
        MethodToInvoke method,

        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new RouteCollectParam();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
            "uid_",
            "proxyIP_",
            "proxyPort_",
            "srcIP_",
            "srcPort_",
            "destIP_",
            "destPort_",
            "destIPList_",
            "destPortList_",
            "version_",
            "protocol_",
            "rxSize_",
            "txSize_",
            "rxPackets_",
            "txPackets_",
          };
          String info =
              "\u0000\u000f\u0000\u0000\u0001\u000f\u000f\u0000\u0002\u0000\u0001\u000b\u0002" +
              "\u0208\u0003\u000b\u0004\u0208\u0005\u000b\u0006\u0208\u0007\u000b\b\u021a\t+\n" +
              "\u0004\u000b\u0004\f\u000b\r\u000b\u000e\u000b\u000f\u000b";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<RouteCollectParam> parser = PARSER;
          if (parser == null) {
            synchronized (RouteCollectParam.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<RouteCollectParam>(
                        DEFAULT_INSTANCE);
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


    private static final RouteCollectParam DEFAULT_INSTANCE =
        new RouteCollectParam();
    static {
      GeneratedMessageLite.registerDefaultInstance(
          RouteCollectParam.class, DEFAULT_INSTANCE);
    }

    public static RouteCollectParam getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<RouteCollectParam> PARSER;

    public static com.google.protobuf.Parser<RouteCollectParam> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
}
