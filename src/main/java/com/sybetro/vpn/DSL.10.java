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

public final class DSL {

  public interface TproxyInfoOrBuilder extends
      MessageLiteOrBuilder {

    @Override
    MessageLite getDefaultInstanceForType();

    java.lang.String getTproxyIp();
    ByteString
        getTproxyIpBytes();

    int getTproxyPort();

    boolean getDualChannel();

    boolean getRemoteDualChannel();

    int getMaxReconnectNum();

    @Override
    boolean isInitialized();
  }

  public interface TproxyInfoListOrBuilder extends
      MessageLiteOrBuilder {

    @Override
    MessageLite getDefaultInstanceForType();

    java.util.List<TproxyInfo> 
        getTproxyInfoListList();
    TproxyInfo getTproxyInfoList(int index);
    int getTproxyInfoListCount();

    boolean getCacheEnabled();

    long getCacheTime();

    long getCacheSize();

    boolean getUseDirectIfBetter();

    boolean getUseSproxyIfBetter();

    int getDirectThreshold();

    @Override
    boolean isInitialized();
  }

  /**
   * List of tproxy entries together with cache and direct/sproxy routing settings.
   */
  public static final class TproxyInfoList extends
      GeneratedMessageLite<
          TproxyInfoList, TproxyInfoList.Builder> implements
      TproxyInfoListOrBuilder {
    private TproxyInfoList() {
      tproxyInfoList_ = emptyProtobufList();
    }
    public static final int TPROXY_INFO_LIST_FIELD_NUMBER = 1;
    private Internal.ProtobufList<TproxyInfo> tproxyInfoList_;
    @Override
    public java.util.List<TproxyInfo> getTproxyInfoListList() {
      return tproxyInfoList_;
    }
    public java.util.List<? extends TproxyInfoOrBuilder> 
        getTproxyInfoListOrBuilderList() {
      return tproxyInfoList_;
    }
    @Override
    public int getTproxyInfoListCount() {
      return tproxyInfoList_.size();
    }
    @Override
    public TproxyInfo getTproxyInfoList(int index) {
      return tproxyInfoList_.get(index);
    }
    public TproxyInfoOrBuilder getTproxyInfoListOrBuilder(
        int index) {
      return tproxyInfoList_.get(index);
    }
    private void ensureTproxyInfoListIsMutable() {
      Internal.ProtobufList<TproxyInfo> tmp = tproxyInfoList_;
      if (!tmp.isModifiable()) {
        tproxyInfoList_ =
            GeneratedMessageLite.mutableCopy(tmp);
       }
    }

    private void setTproxyInfoList(
        int index, TproxyInfo value) {
      value.getClass();
      ensureTproxyInfoListIsMutable();
      tproxyInfoList_.set(index, value);
    }
    private void addTproxyInfoList(TproxyInfo value) {
      value.getClass();
      ensureTproxyInfoListIsMutable();
      tproxyInfoList_.add(value);
    }
    private void addTproxyInfoList(
        int index, TproxyInfo value) {
      value.getClass();
      ensureTproxyInfoListIsMutable();
      tproxyInfoList_.add(index, value);
    }
    private void addAllTproxyInfoList(
        Iterable<? extends TproxyInfo> values) {
      ensureTproxyInfoListIsMutable();
      AbstractMessageLite.addAll(values, tproxyInfoList_);
    }
    private void clearTproxyInfoList() {
      tproxyInfoList_ = emptyProtobufList();
    }
    private void removeTproxyInfoList(int index) {
      ensureTproxyInfoListIsMutable();
      tproxyInfoList_.remove(index);
    }

    public static final int CACHE_ENABLED_FIELD_NUMBER = 2;
    private boolean cacheEnabled_;
    @Override
    public boolean getCacheEnabled() {
      return cacheEnabled_;
    }
    private void setCacheEnabled(boolean value) {
      
      cacheEnabled_ = value;
    }
    private void clearCacheEnabled() {
      cacheEnabled_ = false;
    }

    public static final int CACHE_TIME_FIELD_NUMBER = 3;
    private long cacheTime_;
    @Override
    public long getCacheTime() {
      return cacheTime_;
    }
    private void setCacheTime(long value) {
      
      cacheTime_ = value;
    }
    private void clearCacheTime() {
      cacheTime_ = 0L;
    }

    public static final int CACHE_SIZE_FIELD_NUMBER = 4;
    private long cacheSize_;
    @Override
    public long getCacheSize() {
      return cacheSize_;
    }
    private void setCacheSize(long value) {
      
      cacheSize_ = value;
    }
    private void clearCacheSize() {
      cacheSize_ = 0L;
    }

    public static final int USE_DIRECT_IF_BETTER_FIELD_NUMBER = 5;
    private boolean useDirectIfBetter_;
    @Override
    public boolean getUseDirectIfBetter() {
      return useDirectIfBetter_;
    }
    private void setUseDirectIfBetter(boolean value) {
      
      useDirectIfBetter_ = value;
    }
    private void clearUseDirectIfBetter() {
      useDirectIfBetter_ = false;
    }

    public static final int USE_SPROXY_IF_BETTER_FIELD_NUMBER = 6;
    private boolean useSproxyIfBetter_;
    @Override
    public boolean getUseSproxyIfBetter() {
      return useSproxyIfBetter_;
    }
    private void setUseSproxyIfBetter(boolean value) {
      
      useSproxyIfBetter_ = value;
    }
    private void clearUseSproxyIfBetter() {
      useSproxyIfBetter_ = false;
    }

    public static final int DIRECT_THRESHOLD_FIELD_NUMBER = 7;
    private int directThreshold_;
    @Override
    public int getDirectThreshold() {
      return directThreshold_;
    }
    private void setDirectThreshold(int value) {
      
      directThreshold_ = value;
    }
    private void clearDirectThreshold() {
      directThreshold_ = 0;
    }

    public static TproxyInfoList parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static TproxyInfoList parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static TproxyInfoList parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static TproxyInfoList parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static TproxyInfoList parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static TproxyInfoList parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static TproxyInfoList parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static TproxyInfoList parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static TproxyInfoList parseDelimitedFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static TproxyInfoList parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static TproxyInfoList parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static TproxyInfoList parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(TproxyInfoList prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder<
          TproxyInfoList, Builder> implements
        TproxyInfoListOrBuilder {
      // Construct using DSL.TproxyInfoList.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      @Override
      public java.util.List<TproxyInfo> getTproxyInfoListList() {
        return java.util.Collections.unmodifiableList(
            instance.getTproxyInfoListList());
      }
      @Override
      public int getTproxyInfoListCount() {
        return instance.getTproxyInfoListCount();
      }
      @Override
      public TproxyInfo getTproxyInfoList(int index) {
        return instance.getTproxyInfoList(index);
      }
      public Builder setTproxyInfoList(
          int index, TproxyInfo value) {
        copyOnWrite();
        instance.setTproxyInfoList(index, value);
        return this;
      }
      public Builder setTproxyInfoList(
          int index, TproxyInfo.Builder builderForValue) {
        copyOnWrite();
        instance.setTproxyInfoList(index,
            builderForValue.build());
        return this;
      }
      public Builder addTproxyInfoList(TproxyInfo value) {
        copyOnWrite();
        instance.addTproxyInfoList(value);
        return this;
      }
      public Builder addTproxyInfoList(
          int index, TproxyInfo value) {
        copyOnWrite();
        instance.addTproxyInfoList(index, value);
        return this;
      }
      public Builder addTproxyInfoList(
          TproxyInfo.Builder builderForValue) {
        copyOnWrite();
        instance.addTproxyInfoList(builderForValue.build());
        return this;
      }
      public Builder addTproxyInfoList(
          int index, TproxyInfo.Builder builderForValue) {
        copyOnWrite();
        instance.addTproxyInfoList(index,
            builderForValue.build());
        return this;
      }
      public Builder addAllTproxyInfoList(
          Iterable<? extends TproxyInfo> values) {
        copyOnWrite();
        instance.addAllTproxyInfoList(values);
        return this;
      }
      public Builder clearTproxyInfoList() {
        copyOnWrite();
        instance.clearTproxyInfoList();
        return this;
      }
      public Builder removeTproxyInfoList(int index) {
        copyOnWrite();
        instance.removeTproxyInfoList(index);
        return this;
      }

      @Override
      public boolean getCacheEnabled() {
        return instance.getCacheEnabled();
      }
      public Builder setCacheEnabled(boolean value) {
        copyOnWrite();
        instance.setCacheEnabled(value);
        return this;
      }
      public Builder clearCacheEnabled() {
        copyOnWrite();
        instance.clearCacheEnabled();
        return this;
      }

      @Override
      public long getCacheTime() {
        return instance.getCacheTime();
      }
      public Builder setCacheTime(long value) {
        copyOnWrite();
        instance.setCacheTime(value);
        return this;
      }
      public Builder clearCacheTime() {
        copyOnWrite();
        instance.clearCacheTime();
        return this;
      }

      @Override
      public long getCacheSize() {
        return instance.getCacheSize();
      }
      public Builder setCacheSize(long value) {
        copyOnWrite();
        instance.setCacheSize(value);
        return this;
      }
      public Builder clearCacheSize() {
        copyOnWrite();
        instance.clearCacheSize();
        return this;
      }

      @Override
      public boolean getUseDirectIfBetter() {
        return instance.getUseDirectIfBetter();
      }
      public Builder setUseDirectIfBetter(boolean value) {
        copyOnWrite();
        instance.setUseDirectIfBetter(value);
        return this;
      }
      public Builder clearUseDirectIfBetter() {
        copyOnWrite();
        instance.clearUseDirectIfBetter();
        return this;
      }

      @Override
      public boolean getUseSproxyIfBetter() {
        return instance.getUseSproxyIfBetter();
      }
      public Builder setUseSproxyIfBetter(boolean value) {
        copyOnWrite();
        instance.setUseSproxyIfBetter(value);
        return this;
      }
      public Builder clearUseSproxyIfBetter() {
        copyOnWrite();
        instance.clearUseSproxyIfBetter();
        return this;
      }

      @Override
      public int getDirectThreshold() {
        return instance.getDirectThreshold();
      }
      public Builder setDirectThreshold(int value) {
        copyOnWrite();
        instance.setDirectThreshold(value);
        return this;
      }
      public Builder clearDirectThreshold() {
        copyOnWrite();
        instance.clearDirectThreshold();
        return this;
      }
    }
    @Override
    public final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new TproxyInfoList();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            java.lang.Object[] objects = new java.lang.Object[] {
              "tproxyInfoList_",
              TproxyInfo.class,
              "cacheEnabled_",
              "cacheTime_",
              "cacheSize_",
              "useDirectIfBetter_",
              "useSproxyIfBetter_",
              "directThreshold_",
            };
            java.lang.String info =
                "\u0000\u0007\u0000\u0000\u0001\u0007\u0007\u0000\u0001\u0000\u0001\u001b\u0002\u0007" +
                "\u0003\u0003\u0004\u0003\u0005\u0007\u0006\u0007\u0007\u000b";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser<TproxyInfoList> parser = PARSER;
          if (parser == null) {
            synchronized (TproxyInfoList.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<TproxyInfoList>(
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


    private static final TproxyInfoList DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new TproxyInfoList();
      GeneratedMessageLite.registerDefaultInstance(
        TproxyInfoList.class, DEFAULT_INSTANCE);
    }
    public static TproxyInfoList getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<TproxyInfoList> PARSER;

    public static Parser<TproxyInfoList> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
}
