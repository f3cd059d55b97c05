package com.sybetro.vpn;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.IntArrayList;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

public final class DSL {

  public static final class TProxyTrafficIdentifyRule extends GeneratedMessageLite<TProxyTrafficIdentifyRule, TProxyTrafficIdentifyRule.Builder> implements TProxyTrafficIdentifyRuleOrBuilder
  {
    public static final int BYTES_FIELD_NUMBER = 3;
    public static final int COMBINE_FIELD_NUMBER = 4;
    public static final int INTERVAL_FIELD_NUMBER = 1;
    public static final int PACKETS_FIELD_NUMBER = 2;
    private static final TProxyTrafficIdentifyRule DEFAULT_INSTANCE;
    private static volatile Parser<TProxyTrafficIdentifyRule> PARSER;
    public static final int PORTRANGES_FIELD_NUMBER = 5;
    private long bytes_;
    private int combine_;
    private int interval_;
    private int packets_;
    private Internal.ProtobufList<TProxyTrafficIdentifyRule.PortRange> portRanges_;

    static
    {
      TProxyTrafficIdentifyRule defaultInstance = new TProxyTrafficIdentifyRule();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(TProxyTrafficIdentifyRule.class, defaultInstance);
    }

    private TProxyTrafficIdentifyRule()
    {
      this.portRanges_ = GeneratedMessageLite.emptyProtobufList();
    }

    private void addAllPortRanges(Iterable<? extends TProxyTrafficIdentifyRule.PortRange> values)
    {
      ensurePortRangesIsMutable();
      com.google.protobuf.AbstractMessageLite.addAll(values, this.portRanges_);
    }

    private void addPortRanges(int index, TProxyTrafficIdentifyRule.PortRange value)
    {
      value.getClass();
      this.ensurePortRangesIsMutable();
      this.portRanges_.add(index, value);
    }

    private void addPortRanges(TProxyTrafficIdentifyRule.PortRange value)
    {
      value.getClass();
      this.ensurePortRangesIsMutable();
      this.portRanges_.add(value);
    }

    private void clearBytes()
    {
      this.bytes_ = 0L;
    }

    private void clearCombine()
    {
      this.combine_ = 0;
    }

    private void clearInterval()
    {
      this.interval_ = 0;
    }

    private void clearPackets()
    {
      this.packets_ = 0;
    }

    private void clearPortRanges()
    {
      this.portRanges_ = GeneratedMessageLite.emptyProtobufList();
    }

    private void ensurePortRangesIsMutable()
    {
      Internal.ProtobufList<TProxyTrafficIdentifyRule.PortRange> portRanges = this.portRanges_;
      if (!portRanges.isModifiable()) {
        this.portRanges_ = GeneratedMessageLite.mutableCopy(portRanges);
      }
    }

    public static TProxyTrafficIdentifyRule getDefaultInstance()
    {
      return DEFAULT_INSTANCE;
    }

    public static TProxyTrafficIdentifyRule.Builder newBuilder()
    {
      return (TProxyTrafficIdentifyRule.Builder)DEFAULT_INSTANCE.createBuilder();
    }

    public static TProxyTrafficIdentifyRule.Builder newBuilder(TProxyTrafficIdentifyRule prototype)
    {
      return (TProxyTrafficIdentifyRule.Builder)DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static TProxyTrafficIdentifyRule parseDelimitedFrom(InputStream input)
    {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static TProxyTrafficIdentifyRule parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
    {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static TProxyTrafficIdentifyRule parseFrom(ByteString data)
    {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static TProxyTrafficIdentifyRule parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
    {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static TProxyTrafficIdentifyRule parseFrom(CodedInputStream input)
    {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static TProxyTrafficIdentifyRule parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
    {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static TProxyTrafficIdentifyRule parseFrom(InputStream input)
    {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static TProxyTrafficIdentifyRule parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
    {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static TProxyTrafficIdentifyRule parseFrom(ByteBuffer data)
    {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static TProxyTrafficIdentifyRule parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
    {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static TProxyTrafficIdentifyRule parseFrom(byte[] data)
    {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static TProxyTrafficIdentifyRule parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
    {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Parser<TProxyTrafficIdentifyRule> parser()
    {
      return DEFAULT_INSTANCE.getParserForType();
    }

    private void removePortRanges(int index)
    {
      ensurePortRangesIsMutable();
      portRanges_.remove(index);
    }

    private void setBytes(long value)
    {
      bytes_ = value;
    }

    private void setCombine(int value)
    {
      combine_ = value;
    }

    private void setInterval(int value)
    {
      interval_ = value;
    }

    private void setPackets(int value)
    {
      packets_ = value;
    }

    private void setPortRanges(int index, TProxyTrafficIdentifyRule.PortRange value)
    {
      value.getClass();
      ensurePortRangesIsMutable();
      portRanges_.set(index, value);
    }

    // Dispatches on the ordinal of the requested method.
    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1)
    {
      switch (method.ordinal()) {
        default:
          throw new UnsupportedOperationException();
        case 0:
          return (byte)1;
        case 1:
          return null;
        case 2:
          TProxyTrafficIdentifyRule defaultInstance = DEFAULT_INSTANCE;
          Object[] fields = new Object[]{"interval_", "packets_", "bytes_", "combine_", "portRanges_", TProxyTrafficIdentifyRule.PortRange.class};
          return newMessageInfo(defaultInstance, "\u0000\u0005\u0000\u0000\u0001\u0005\u0005\u0000\u0001\u0000\u0001\u000b\u0002\u000b\u0003\u0003\u0004\u000b\u0005\u001b", fields);
        case 3:
          return new TProxyTrafficIdentifyRule();
        case 4:
          return new Builder();
        case 5:
          return DEFAULT_INSTANCE;
        case 6:
          break;
      }

      Parser<TProxyTrafficIdentifyRule> parser = PARSER;
      if (parser == null) {
        synchronized(TProxyTrafficIdentifyRule.class) {
          parser = PARSER;
          if (parser == null) {
            parser = new DefaultInstanceBasedParser<TProxyTrafficIdentifyRule>();
            PARSER = parser;
          }
        }
      }

      return parser;
    }

    @Override
    public long getBytes() {
      return this.bytes_;
    }

    @Override
    public int getCombine() {
      return this.combine_;
    }

    @Override
    public int getInterval() {
      return this.interval_;
    }

    @Override
    public int getPackets() {
      return this.packets_;
    }

    @Override
    public TProxyTrafficIdentifyRule.PortRange getPortRanges(int index) {
      return this.portRanges_.get(index);
    }

    @Override
    public int getPortRangesCount() {
      return this.portRanges_.size();
    }

    @Override
    public List<TProxyTrafficIdentifyRule.PortRange> getPortRangesList() {
      return this.portRanges_;
    }

    public TProxyTrafficIdentifyRule.PortRangeOrBuilder getPortRangesOrBuilder(int index) {
      return this.portRanges_.get(index);
    }

    public List<? extends TProxyTrafficIdentifyRule.PortRangeOrBuilder> getPortRangesOrBuilderList() {
      return this.portRanges_;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<TProxyTrafficIdentifyRule, TProxyTrafficIdentifyRule.Builder> implements TProxyTrafficIdentifyRuleOrBuilder {
      private Builder()
      {
        super(DEFAULT_INSTANCE);
      }

      public TProxyTrafficIdentifyRule.Builder addAllPortRanges(Iterable<? extends TProxyTrafficIdentifyRule.PortRange> values)
      {
        this.copyOnWrite();
        ((TProxyTrafficIdentifyRule)this.instance).addAllPortRanges(values);
        return this;
      }

      public TProxyTrafficIdentifyRule.Builder addPortRanges(int index, TProxyTrafficIdentifyRule.PortRange.Builder builder)
      {
        this.copyOnWrite();
        ((TProxyTrafficIdentifyRule)this.instance).addPortRanges(index, (TProxyTrafficIdentifyRule.PortRange)builder.build());
        return this;
      }

      public TProxyTrafficIdentifyRule.Builder addPortRanges(int index, TProxyTrafficIdentifyRule.PortRange value)
      {
        this.copyOnWrite();
        ((TProxyTrafficIdentifyRule)this.instance).addPortRanges(index, value);
        return this;
      }

      public TProxyTrafficIdentifyRule.Builder addPortRanges(TProxyTrafficIdentifyRule.PortRange.Builder builder)
      {
        this.copyOnWrite();
        ((TProxyTrafficIdentifyRule)this.instance).addPortRanges((TProxyTrafficIdentifyRule.PortRange)builder.build());
        return this;
      }

      public TProxyTrafficIdentifyRule.Builder addPortRanges(TProxyTrafficIdentifyRule.PortRange value)
      {
        this.copyOnWrite();
        ((TProxyTrafficIdentifyRule)this.instance).addPortRanges(value);
        return this;
      }

      public TProxyTrafficIdentifyRule.Builder clearBytes()
      {
        this.copyOnWrite();
        ((TProxyTrafficIdentifyRule)this.instance).clearBytes();
        return this;
      }

      public TProxyTrafficIdentifyRule.Builder clearCombine()
      {
        this.copyOnWrite();
        ((TProxyTrafficIdentifyRule)this.instance).clearCombine();
        return this;
      }

      public TProxyTrafficIdentifyRule.Builder clearInterval()
      {
        this.copyOnWrite();
        ((TProxyTrafficIdentifyRule)this.instance).clearInterval();
        return this;
      }

      public TProxyTrafficIdentifyRule.Builder clearPackets()
      {
        this.copyOnWrite();
        ((TProxyTrafficIdentifyRule)this.instance).clearPackets();
        return this;
      }

      public TProxyTrafficIdentifyRule.Builder clearPortRanges()
      {
        this.copyOnWrite();
        ((TProxyTrafficIdentifyRule)this.instance).clearPortRanges();
        return this;
      }

      @Override
      public long getBytes()
      {
        return ((TProxyTrafficIdentifyRule)this.instance).getBytes();
      }

      @Override
      public int getCombine()
      {
        return ((TProxyTrafficIdentifyRule)this.instance).getCombine();
      }

      @Override
      public int getInterval()
      {
        return ((TProxyTrafficIdentifyRule)this.instance).getInterval();
      }

      @Override
      public int getPackets()
      {
        return ((TProxyTrafficIdentifyRule)this.instance).getPackets();
      }

      @Override
      public TProxyTrafficIdentifyRule.PortRange getPortRanges(int index)
      {
        return ((TProxyTrafficIdentifyRule)this.instance).getPortRanges(index);
      }

      @Override
      public int getPortRangesCount()
      {
        return ((TProxyTrafficIdentifyRule)this.instance).getPortRangesCount();
      }

      @Override
      public List<TProxyTrafficIdentifyRule.PortRange> getPortRangesList()
      {
        return Collections.unmodifiableList(((TProxyTrafficIdentifyRule)this.instance).getPortRangesList());
      }

      public TProxyTrafficIdentifyRule.Builder removePortRanges(int index)
      {
        this.copyOnWrite();
        ((TProxyTrafficIdentifyRule)this.instance).removePortRanges(index);
        return this;
      }

      public TProxyTrafficIdentifyRule.Builder setBytes(long value)
      {
        this.copyOnWrite();
        ((TProxyTrafficIdentifyRule)this.instance).setBytes(value);
        return this;
      }

      public TProxyTrafficIdentifyRule.Builder setCombine(int value)
      {
        this.copyOnWrite();
        ((TProxyTrafficIdentifyRule)this.instance).setCombine(value);
        return this;
      }

      public TProxyTrafficIdentifyRule.Builder setInterval(int value)
      {
        this.copyOnWrite();
        ((TProxyTrafficIdentifyRule)this.instance).setInterval(value);
        return this;
      }

      public TProxyTrafficIdentifyRule.Builder setPackets(int value)
      {
        this.copyOnWrite();
        ((TProxyTrafficIdentifyRule)this.instance).setPackets(value);
        return this;
      }

      public TProxyTrafficIdentifyRule.Builder setPortRanges(int index, TProxyTrafficIdentifyRule.PortRange.Builder builder)
      {
        this.copyOnWrite();
        ((TProxyTrafficIdentifyRule)this.instance).setPortRanges(index, (TProxyTrafficIdentifyRule.PortRange)builder.build());
        return this;
      }

      public TProxyTrafficIdentifyRule.Builder setPortRanges(int index, TProxyTrafficIdentifyRule.PortRange value)
      {
        this.copyOnWrite();
        ((TProxyTrafficIdentifyRule)this.instance).setPortRanges(index, value);
        return this;
      }
    }

    public static final class PortRange extends GeneratedMessageLite<TProxyTrafficIdentifyRule.PortRange, TProxyTrafficIdentifyRule.PortRange.Builder> implements TProxyTrafficIdentifyRule.PortRangeOrBuilder {
      private static final TProxyTrafficIdentifyRule.PortRange DEFAULT_INSTANCE;
      public static final int EDGE_FIELD_NUMBER = 1;
      private static volatile Parser<TProxyTrafficIdentifyRule.PortRange> PARSER;
      private int edgeMemoizedSerializedSize = -1;
      private Internal.IntList edge_;

      static {
        TProxyTrafficIdentifyRule.PortRange defaultInstance = new TProxyTrafficIdentifyRule.PortRange();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(TProxyTrafficIdentifyRule.PortRange.class, defaultInstance);
      }

      private PortRange() {
        this.edge_ = GeneratedMessageLite.emptyIntList();
      }

      private void addAllEdge(Iterable<? extends Integer> values)
      {
        this.ensureEdgeIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(values, this.edge_);
      }

      private void addEdge(int value)
      {
        this.ensureEdgeIsMutable();
        ((IntArrayList)this.edge_).addInt(value);
      }

      private void clearEdge()
      {
        this.edge_ = GeneratedMessageLite.emptyIntList();
      }

      private void ensureEdgeIsMutable()
      {
        Internal.IntList edge = this.edge_;
        if (!((com.google.protobuf.AbstractProtobufList)edge).isMutable) {
          this.edge_ = GeneratedMessageLite.mutableCopy(edge);
        }
      }

      public static TProxyTrafficIdentifyRule.PortRange getDefaultInstance()
      {
        return DEFAULT_INSTANCE;
      }

      public static TProxyTrafficIdentifyRule.PortRange.Builder newBuilder()
      {
        return (TProxyTrafficIdentifyRule.PortRange.Builder)DEFAULT_INSTANCE.createBuilder();
      }

      public static TProxyTrafficIdentifyRule.PortRange.Builder newBuilder(TProxyTrafficIdentifyRule.PortRange prototype)
      {
        return (TProxyTrafficIdentifyRule.PortRange.Builder)DEFAULT_INSTANCE.createBuilder(prototype);
      }

      public static TProxyTrafficIdentifyRule.PortRange parseDelimitedFrom(InputStream input)
      {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
      }

      public static TProxyTrafficIdentifyRule.PortRange parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
      {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }

      public static TProxyTrafficIdentifyRule.PortRange parseFrom(ByteString data)
      {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      }

      public static TProxyTrafficIdentifyRule.PortRange parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
      {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }

      public static TProxyTrafficIdentifyRule.PortRange parseFrom(CodedInputStream input)
      {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
      }

      public static TProxyTrafficIdentifyRule.PortRange parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }

      public static TProxyTrafficIdentifyRule.PortRange parseFrom(InputStream input)
      {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
      }

      public static TProxyTrafficIdentifyRule.PortRange parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
      {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }

      public static TProxyTrafficIdentifyRule.PortRange parseFrom(ByteBuffer data)
      {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      }

      public static TProxyTrafficIdentifyRule.PortRange parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
      {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }

      public static TProxyTrafficIdentifyRule.PortRange parseFrom(byte[] data)
      {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      }

      public static TProxyTrafficIdentifyRule.PortRange parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
      {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }

      public static Parser<TProxyTrafficIdentifyRule.PortRange> parser()
      {
        return DEFAULT_INSTANCE.getParserForType();
      }

      private void setEdge(int index, int value)
      {
        ensureEdgeIsMutable();
        ((IntArrayList)edge_).setInt(index, value);
      }

      // Dispatches on the ordinal of the requested method.
      @Override
      public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1)
      {
        switch (method.ordinal()) {
          default:
            throw new UnsupportedOperationException();
          case 0:
            return (byte)1;
          case 1:
            return null;
          case 2:
            Object[] fields = new Object[]{"edge_"};
            return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001+", fields);
          case 3:
            return new PortRange();
          case 4:
            return new Builder();
          case 5:
            return DEFAULT_INSTANCE;
          case 6:
            break;
        }

        Parser<TProxyTrafficIdentifyRule.PortRange> parser = PARSER;
        if (parser == null) {
          synchronized(TProxyTrafficIdentifyRule.PortRange.class) {
            parser = PARSER;
            if (parser == null) {
              parser = new DefaultInstanceBasedParser<TProxyTrafficIdentifyRule.PortRange>();
              PARSER = parser;
            }
          }
        }

        return parser;
      }

      @Override
      public int getEdge(int index) {
        return ((IntArrayList)this.edge_).getInt(index);
      }

      @Override
      public int getEdgeCount() {
        return this.edge_.size();
      }

      @Override
      public List<Integer> getEdgeList() {
        return this.edge_;
      }

      public static final class Builder extends GeneratedMessageLite.Builder<TProxyTrafficIdentifyRule.PortRange, TProxyTrafficIdentifyRule.PortRange.Builder> implements TProxyTrafficIdentifyRule.PortRangeOrBuilder {
        private Builder()
        {
          super(DEFAULT_INSTANCE);
        }

        public TProxyTrafficIdentifyRule.PortRange.Builder addAllEdge(Iterable<? extends Integer> values)
        {
          this.copyOnWrite();
          ((TProxyTrafficIdentifyRule.PortRange)this.instance).addAllEdge(values);
          return this;
        }

        public TProxyTrafficIdentifyRule.PortRange.Builder addEdge(int value)
        {
          this.copyOnWrite();
          ((TProxyTrafficIdentifyRule.PortRange)this.instance).addEdge(value);
          return this;
        }

        public TProxyTrafficIdentifyRule.PortRange.Builder clearEdge()
        {
          this.copyOnWrite();
          ((TProxyTrafficIdentifyRule.PortRange)this.instance).clearEdge();
          return this;
        }

        @Override
        public int getEdge(int index)
        {
          return ((TProxyTrafficIdentifyRule.PortRange)this.instance).getEdge(index);
        }

        @Override
        public int getEdgeCount()
        {
          return ((TProxyTrafficIdentifyRule.PortRange)this.instance).getEdgeCount();
        }

        @Override
        public List<Integer> getEdgeList()
        {
          return Collections.unmodifiableList(((TProxyTrafficIdentifyRule.PortRange)this.instance).getEdgeList());
        }

        public TProxyTrafficIdentifyRule.PortRange.Builder setEdge(int index, int value)
        {
          this.copyOnWrite();
          ((TProxyTrafficIdentifyRule.PortRange)this.instance).setEdge(index, value);
          return this;
        }
      }
    }

    public interface PortRangeOrBuilder extends MessageLiteOrBuilder
    {
      @Override
      MessageLite getDefaultInstanceForType();

      int getEdge(int index);

      int getEdgeCount();

      List<Integer> getEdgeList();

      @Override
      boolean isInitialized();
    }
  }

  public interface TProxyTrafficIdentifyRuleOrBuilder extends MessageLiteOrBuilder
  {
    @Override
    MessageLite getDefaultInstanceForType();

    long getBytes();

    int getCombine();

    int getInterval();

    int getPackets();

    TProxyTrafficIdentifyRule.PortRange getPortRanges(int index);

    int getPortRangesCount();

    List<TProxyTrafficIdentifyRule.PortRange> getPortRangesList();

    @Override
    boolean isInitialized();
  }
}
