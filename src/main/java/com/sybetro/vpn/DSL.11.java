package com.sybetro.vpn;

import com.google.protobuf.AbstractMessageLite;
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

  public interface TproxyInfoOrBuilder extends
      MessageLiteOrBuilder {

    @Override
    MessageLite getDefaultInstanceForType();

    /**
     * <code>string tproxyIp = 1;</code>
     * @return The tproxyIp.
     */
    String getTproxyIp();
    /**
     * <code>string tproxyIp = 1;</code>
     * @return The bytes for tproxyIp.
     */
    ByteString
        getTproxyIpBytes();

    /**
     * <code>int32 tproxyPort = 2;</code>
     * @return The tproxyPort.
     */
    int getTproxyPort();

    /**
     * <code>int32 maxReconnectNum = 3;</code>
     * @return The maxReconnectNum.
     */
    int getMaxReconnectNum();

    /**
     * <code>bool dualChannel = 4;</code>
     * @return The dualChannel.
     */
    boolean getDualChannel();

    /**
     * <code>bool remoteDualChannel = 5;</code>
     * @return The remoteDualChannel.
     */
    boolean getRemoteDualChannel();

    @Override
    boolean isInitialized();
  }
  public  static final class TproxyInfo extends
      GeneratedMessageLite<
          TproxyInfo, TproxyInfo.Builder> implements
      TproxyInfoOrBuilder {
    private TproxyInfo() {
      tproxyIp_ = "";
    }
    public static final int TPROXY_IP_FIELD_NUMBER = 1;
    private String tproxyIp_;
    /**
     * <code>string tproxyIp = 1;</code>
     * @return The tproxyIp.
     */
    public String getTproxyIp() {
      return tproxyIp_;
    }
    /**
     * <code>string tproxyIp = 1;</code>
     * @return The bytes for tproxyIp.
     */
    public ByteString
        getTproxyIpBytes() {
      return ByteString.copyFromUtf8(tproxyIp_);
    }
    /**
     * <code>string tproxyIp = 1;</code>
     * @param value The tproxyIp to set.
     */
    private void setTproxyIp(
        String value) {
      value.getClass();
      tproxyIp_ = value;
    }
    /**
     * <code>string tproxyIp = 1;</code>
     */
    private void clearTproxyIp() {

      tproxyIp_ = getDefaultInstance().getTproxyIp();
    }
    /**
     * <code>string tproxyIp = 1;</code>
     * @param value The bytes for tproxyIp to set.
     */
    private void setTproxyIpBytes(
        ByteString value) {
      AbstractMessageLite.checkByteStringIsUtf8(value);
      tproxyIp_ = value.toStringUtf8();

    }

    public static final int TPROXY_PORT_FIELD_NUMBER = 2;
    private int tproxyPort_;
    /**
     * <code>int32 tproxyPort = 2;</code>
     * @return The tproxyPort.
     */
    public int getTproxyPort() {
      return tproxyPort_;
    }
    /**
     * <code>int32 tproxyPort = 2;</code>
     * @param value The tproxyPort to set.
     */
    private void setTproxyPort(int value) {

      tproxyPort_ = value;
    }
    /**
     * <code>int32 tproxyPort = 2;</code>
     */
    private void clearTproxyPort() {

      tproxyPort_ = 0;
    }

    public static final int MAX_RECONNECT_NUM_FIELD_NUMBER = 3;
    private int maxReconnectNum_;
    /**
     * <code>int32 maxReconnectNum = 3;</code>
     * @return The maxReconnectNum.
     */
    public int getMaxReconnectNum() {
      return maxReconnectNum_;
    }
    /**
     * <code>int32 maxReconnectNum = 3;</code>
     * @param value The maxReconnectNum to set.
     */
    private void setMaxReconnectNum(int value) {

      maxReconnectNum_ = value;
    }
    /**
     * <code>int32 maxReconnectNum = 3;</code>
     */
    private void clearMaxReconnectNum() {

      maxReconnectNum_ = 0;
    }

    public static final int DUAL_CHANNEL_FIELD_NUMBER = 4;
    private boolean dualChannel_;
    /**
     * <code>bool dualChannel = 4;</code>
     * @return The dualChannel.
     */
    public boolean getDualChannel() {
      return dualChannel_;
    }
    /**
     * <code>bool dualChannel = 4;</code>
     * @param value The dualChannel to set.
     */
    private void setDualChannel(boolean value) {

      dualChannel_ = value;
    }
    /**
     * <code>bool dualChannel = 4;</code>
     */
    private void clearDualChannel() {

      dualChannel_ = false;
    }

    public static final int REMOTE_DUAL_CHANNEL_FIELD_NUMBER = 5;
    private boolean remoteDualChannel_;
    /**
     * <code>bool remoteDualChannel = 5;</code>
     * @return The remoteDualChannel.
     */
    public boolean getRemoteDualChannel() {
      return remoteDualChannel_;
    }
    /**
     * <code>bool remoteDualChannel = 5;</code>
     * @param value The remoteDualChannel to set.
     */
    private void setRemoteDualChannel(boolean value) {

      remoteDualChannel_ = value;
    }
    /**
     * <code>bool remoteDualChannel = 5;</code>
     */
    private void clearRemoteDualChannel() {

      remoteDualChannel_ = false;
    }

    public static TproxyInfo parseDelimitedFrom(
        InputStream data)
        {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, data);
    }
    public static TproxyInfo parseDelimitedFrom(
        InputStream data,
        ExtensionRegistryLite extensionRegistry)

        {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static TproxyInfo parseFrom(
        ByteString data)
        {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static TproxyInfo parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static TproxyInfo parseFrom(
        CodedInputStream input)
        {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static TproxyInfo parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static TproxyInfo parseFrom(
        InputStream data)
        {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static TproxyInfo parseFrom(
        InputStream data,
        ExtensionRegistryLite extensionRegistry)
        {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static TproxyInfo parseFrom(
        ByteBuffer data)
        {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static TproxyInfo parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static TproxyInfo parseFrom(
        byte[] data)
        {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static TproxyInfo parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }


    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(TproxyInfo prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder<
          TproxyInfo, Builder> implements
        TproxyInfoOrBuilder {
      // Construct using com.sybetro.vpn.DSL.TproxyInfo.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>string tproxyIp = 1;</code>
       * @return The tproxyIp.
       */
      @Override
      public String getTproxyIp() {
        return instance.getTproxyIp();
      }
      /**
       * <code>string tproxyIp = 1;</code>
       * @return The bytes for tproxyIp.
       */
      @Override
      public ByteString
          getTproxyIpBytes() {
        return instance.getTproxyIpBytes();
      }
      /**
       * <code>string tproxyIp = 1;</code>
       * @param value The tproxyIp to set.
       * @return This builder for chaining.
       */
      public Builder setTproxyIp(
          String value) {
        copyOnWrite();
        instance.setTproxyIp(value);
        return this;
      }
      /**
       * <code>string tproxyIp = 1;</code>
       * @return This builder for chaining.
       */
      public Builder clearTproxyIp() {
        copyOnWrite();
        instance.clearTproxyIp();
        return this;
      }
      /**
       * <code>string tproxyIp = 1;</code>
       * @param value The bytes for tproxyIp to set.
       * @return This builder for chaining.
       */
      public Builder setTproxyIpBytes(
          ByteString value) {
        copyOnWrite();
        instance.setTproxyIpBytes(value);
        return this;
      }

      /**
       * <code>int32 tproxyPort = 2;</code>
       * @return The tproxyPort.
       */
      @Override
      public int getTproxyPort() {
        return instance.getTproxyPort();
      }
      /**
       * <code>int32 tproxyPort = 2;</code>
       * @param value The tproxyPort to set.
       * @return This builder for chaining.
       */
      public Builder setTproxyPort(int value) {
        copyOnWrite();
        instance.setTproxyPort(value);
        return this;
      }
      /**
       * <code>int32 tproxyPort = 2;</code>
       * @return This builder for chaining.
       */
      public Builder clearTproxyPort() {
        copyOnWrite();
        instance.clearTproxyPort();
        return this;
      }

      /**
       * <code>int32 maxReconnectNum = 3;</code>
       * @return The maxReconnectNum.
       */
      @Override
      public int getMaxReconnectNum() {
        return instance.getMaxReconnectNum();
      }
      /**
       * <code>int32 maxReconnectNum = 3;</code>
       * @param value The maxReconnectNum to set.
       * @return This builder for chaining.
       */
      public Builder setMaxReconnectNum(int value) {
        copyOnWrite();
        instance.setMaxReconnectNum(value);
        return this;
      }
      /**
       * <code>int32 maxReconnectNum = 3;</code>
       * @return This builder for chaining.
       */
      public Builder clearMaxReconnectNum() {
        copyOnWrite();
        instance.clearMaxReconnectNum();
        return this;
      }

      /**
       * <code>bool dualChannel = 4;</code>
       * @return The dualChannel.
       */
      @Override
      public boolean getDualChannel() {
        return instance.getDualChannel();
      }
      /**
       * <code>bool dualChannel = 4;</code>
       * @param value The dualChannel to set.
       * @return This builder for chaining.
       */
      public Builder setDualChannel(boolean value) {
        copyOnWrite();
        instance.setDualChannel(value);
        return this;
      }
      /**
       * <code>bool dualChannel = 4;</code>
       * @return This builder for chaining.
       */
      public Builder clearDualChannel() {
        copyOnWrite();
        instance.clearDualChannel();
        return this;
      }

      /**
       * <code>bool remoteDualChannel = 5;</code>
       * @return The remoteDualChannel.
       */
      @Override
      public boolean getRemoteDualChannel() {
        return instance.getRemoteDualChannel();
      }
      /**
       * <code>bool remoteDualChannel = 5;</code>
       * @param value The remoteDualChannel to set.
       * @return This builder for chaining.
       */
      public Builder setRemoteDualChannel(boolean value) {
        copyOnWrite();
        instance.setRemoteDualChannel(value);
        return this;
      }
      /**
       * <code>bool remoteDualChannel = 5;</code>
       * @return This builder for chaining.
       */
      public Builder clearRemoteDualChannel() {
        copyOnWrite();
        instance.clearRemoteDualChannel();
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
          return new TproxyInfo();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
            "tproxyIp_",
            "tproxyPort_",
            "maxReconnectNum_",
            "dualChannel_",
            "remoteDualChannel_",
          };
          String info =
              "\u0000\u0005\u0000\u0000\u0001\u0005\u0005\u0000\u0000\u0000\u0001\u0208\u0002\u0004" +
              "\u0003\u0004\u0004\u0007\u0005\u0007";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser<TproxyInfo> parser = PARSER;
          if (parser == null) {
            synchronized (TproxyInfo.class) {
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


    private static final TproxyInfo DEFAULT_INSTANCE;
    static {
      TproxyInfo defaultInstance = new TproxyInfo();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
        TproxyInfo.class, defaultInstance);
    }

    public static TproxyInfo getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static Parser<TproxyInfo> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }

    private static volatile Parser<TproxyInfo> PARSER;

  }
  public  static final class ProxyResult extends
      GeneratedMessageLite<
          ProxyResult, ProxyResult.Builder> implements
      ProxyResultOrBuilder {
    private ProxyResult() {
      ip_ = "";
      mobileIp_ = "";
      username_ = "";
      targetHost_ = "";
      aesGcmPwd_ = "";
      sniIp_ = "";
      sniEncryptKey_ = "";
      packageName_ = "";
      rulesId_ = "";
      domain_ = "";
    }
    public static final int TYPE_FIELD_NUMBER = 1;
    private int type_;
    /**
     * <code>int32 type = 1;</code>
     */
    private void clearType() {

      type_ = 0;
    }

    public static final int IP_FIELD_NUMBER = 2;
    private String ip_;
    /**
     * <code>string ip = 2;</code>
     * @param value The ip to set.
     */
    private void setIp(
        String value) {
      value.getClass();
      ip_ = value;
    }
    /**
     * <code>string ip = 2;</code>
     */
    private void clearIp() {

      ip_ = getDefaultInstance().getIp();
    }
    /**
     * <code>string ip = 2;</code>
     * @param value The bytes for ip to set.
     */
    private void setIpBytes(
        ByteString value) {
      AbstractMessageLite.checkByteStringIsUtf8(value);
      ip_ = value.toStringUtf8();

    }

    public static final int PORT_FIELD_NUMBER = 3;
    private int port_;
    /**
     * <code>int32 port = 3;</code>
     * @param value The port to set.
     */
    private void setPort(int value) {

      port_ = value;
    }
    /**
     * <code>int32 port = 3;</code>
     */
    private void clearPort() {

      port_ = 0;
    }

    public static final int TLSPORT_FIELD_NUMBER = 4;
    private int tlsPort_;
    /**
     * <code>int32 tlsPort = 4;</code>
     */
    private void clearTlsPort() {

      tlsPort_ = 0;
    }

    public static final int MOBILE_IP_FIELD_NUMBER = 5;
    private String mobileIp_;
    /**
     * <code>string mobileIp = 5;</code>
     * @param value The mobileIp to set.
     */
    private void setMobileIp(
        String value) {
      value.getClass();
      mobileIp_ = value;
    }
    /**
     * <code>string mobileIp = 5;</code>
     */
    private void clearMobileIp() {

      mobileIp_ = getDefaultInstance().getMobileIp();
    }
    /**
     * <code>string mobileIp = 5;</code>
     * @param value The bytes for mobileIp to set.
     */
    private void setMobileIpBytes(
        ByteString value) {
      AbstractMessageLite.checkByteStringIsUtf8(value);
      mobileIp_ = value.toStringUtf8();

    }

    public static final int USERNAME_FIELD_NUMBER = 6;
    private String username_;
    /**
     * <code>string username = 6;</code>
     */
    private void clearUsername() {

      username_ = getDefaultInstance().getUsername();
    }

    public static final int PASSWORD_FIELD_NUMBER = 7;
    private int password_;
    /**
     * <code>int32 password = 7;</code>
     * @param value The password to set.
     */
    private void setPassword(int value) {

      password_ = value;
    }
    /**
     * <code>int32 password = 7;</code>
     */
    private void clearPassword() {

      password_ = 0;
    }

    public static final int TARGET_HOST_FIELD_NUMBER = 8;
    private String targetHost_;
    /**
     * <code>string targetHost = 8;</code>
     */
    private void clearTargetHost() {

      targetHost_ = getDefaultInstance().getTargetHost();
    }

    public static final int OBFS_KEY_FIELD_NUMBER = 9;
    private int obfsKey_;
    /**
     * <code>int32 obfsKey = 9;</code>
     * @param value The obfsKey to set.
     */
    private void setObfsKey(int value) {

      obfsKey_ = value;
    }
    /**
     * <code>int32 obfsKey = 9;</code>
     */
    private void clearObfsKey() {

      obfsKey_ = 0;
    }

    public static final int DUALCHANNEL_FIELD_NUMBER = 10;
    private boolean dualChannel_;
    /**
     * <code>bool dualChannel = 10;</code>
     * @param value The dualChannel to set.
     */
    private void setDualChannel(boolean value) {

      dualChannel_ = value;
    }
    /**
     * <code>bool dualChannel = 10;</code>
     */
    private void clearDualChannel() {

      dualChannel_ = false;
    }

    public static final int TCPIPOVERUDP_FIELD_NUMBER = 11;
    private boolean tcpIpOverUdp_;
    /**
     * <code>bool tcpIpOverUdp = 11;</code>
     */
    private void clearTcpIpOverUdp() {

      tcpIpOverUdp_ = false;
    }

    public static final int SENSITIVETRAFFIC_FIELD_NUMBER = 12;
    private boolean sensitiveTraffic_;
    /**
     * <code>bool sensitiveTraffic = 12;</code>
     * @param value The sensitiveTraffic to set.
     */
    private void setSensitiveTraffic(boolean value) {

      sensitiveTraffic_ = value;
    }
    /**
     * <code>bool sensitiveTraffic = 12;</code>
     */
    private void clearSensitiveTraffic() {

      sensitiveTraffic_ = false;
    }

    public static final int AESGCMPWD_FIELD_NUMBER = 13;
    private String aesGcmPwd_;
    /**
     * <code>string aesGcmPwd = 13;</code>
     * @param value The aesGcmPwd to set.
     */
    private void setAesGcmPwd(
        String value) {
      value.getClass();
      aesGcmPwd_ = value;
    }
    /**
     * <code>string aesGcmPwd = 13;</code>
     */
    private void clearAesGcmPwd() {

      aesGcmPwd_ = getDefaultInstance().getAesGcmPwd();
    }
    /**
     * <code>string aesGcmPwd = 13;</code>
     * @param value The bytes for aesGcmPwd to set.
     */
    private void setAesGcmPwdBytes(
        ByteString value) {
      AbstractMessageLite.checkByteStringIsUtf8(value);
      aesGcmPwd_ = value.toStringUtf8();

    }

    public static final int SNI_IP_FIELD_NUMBER = 14;
    private String sniIp_;
    /**
     * <code>string sniIp = 14;</code>
     * @param value The sniIp to set.
     */
    private void setSniIp(
        String value) {
      value.getClass();
      sniIp_ = value;
    }
    /**
     * <code>string sniIp = 14;</code>
     */
    private void clearSniIp() {

      sniIp_ = getDefaultInstance().getSniIp();
    }

    public static final int SNI_PORT_FIELD_NUMBER = 15;
    private int sniPort_;
    /**
     * <code>int32 sniPort = 15;</code>
     */
    private void clearSniPort() {

      sniPort_ = 0;
    }

    public static final int USE_CUSTOM_SNI_PROTOCOL_FIELD_NUMBER = 16;
    private boolean useCustomSniProtocol_;
    /**
     * <code>bool useCustomSniProtocol = 16;</code>
     */
    private void clearUseCustomSniProtocol() {

      useCustomSniProtocol_ = false;
    }

    public static final int SNI_ENCRYPT_KEY_FIELD_NUMBER = 17;
    private String sniEncryptKey_;
    /**
     * <code>string sniEncryptKey = 17;</code>
     * @param value The sniEncryptKey to set.
     */
    private void setSniEncryptKey(
        String value) {
      value.getClass();
      sniEncryptKey_ = value;
    }
    /**
     * <code>string sniEncryptKey = 17;</code>
     */
    private void clearSniEncryptKey() {

      sniEncryptKey_ = getDefaultInstance().getSniEncryptKey();
    }
    /**
     * <code>string sniEncryptKey = 17;</code>
     * @param value The bytes for sniEncryptKey to set.
     */
    private void setSniEncryptKeyBytes(
        ByteString value) {
      AbstractMessageLite.checkByteStringIsUtf8(value);
      sniEncryptKey_ = value.toStringUtf8();

    }

    public static final int SNI_OBFS_KEY_FIELD_NUMBER = 18;
    private int sniObfsKey_;
    /**
     * <code>int32 sniObfsKey = 18;</code>
     */
    private void clearSniObfsKey() {

      sniObfsKey_ = 0;
    }

    public static final int UID_FIELD_NUMBER = 19;
    private int uid_;
    /**
     * <code>int32 uid = 19;</code>
     */
    private void clearUid() {

      uid_ = 0;
    }

    public static final int PACKAGE_NAME_FIELD_NUMBER = 20;
    private String packageName_;
    /**
     * <code>string packageName = 20;</code>
     * @param value The packageName to set.
     */
    private void setPackageName(
        String value) {
      value.getClass();
      packageName_ = value;
    }
    /**
     * <code>string packageName = 20;</code>
     */
    private void clearPackageName() {

      packageName_ = getDefaultInstance().getPackageName();
    }
    /**
     * <code>string packageName = 20;</code>
     * @param value The bytes for packageName to set.
     */
    private void setPackageNameBytes(
        ByteString value) {
      AbstractMessageLite.checkByteStringIsUtf8(value);
      packageName_ = value.toStringUtf8();

    }

    public static final int SPROXY_MTU_FIELD_NUMBER = 21;
    private int sproxyMtu_;
    /**
     * <code>int32 sproxyMtu = 21;</code>
     */
    private void clearSproxyMtu() {

      sproxyMtu_ = 0;
    }

    public static final int REMOTE_DUAL_CHANNEL_FIELD_NUMBER = 22;
    private boolean remoteDualChannel_;
    /**
     * <code>bool remoteDualChannel = 22;</code>
     * @param value The remoteDualChannel to set.
     */
    private void setRemoteDualChannel(boolean value) {

      remoteDualChannel_ = value;
    }
    /**
     * <code>bool remoteDualChannel = 22;</code>
     */
    private void clearRemoteDualChannel() {

      remoteDualChannel_ = false;
    }

    public static final int MSS_FIELD_NUMBER = 23;
    private int mss_;
    /**
     * <code>int32 mss = 23;</code>
     * @param value The mss to set.
     */
    private void setMss(int value) {

      mss_ = value;
    }
    /**
     * <code>int32 mss = 23;</code>
     */
    private void clearMss() {

      mss_ = 0;
    }

    public static final int IP_FRAGMENT_ENABLED_FIELD_NUMBER = 24;
    private boolean ipFragmentEnabled_;
    /**
     * <code>bool ipFragmentEnabled = 24;</code>
     * @param value The ipFragmentEnabled to set.
     */
    private void setIpFragmentEnabled(boolean value) {

      ipFragmentEnabled_ = value;
    }
    /**
     * <code>bool ipFragmentEnabled = 24;</code>
     */
    private void clearIpFragmentEnabled() {

      ipFragmentEnabled_ = false;
    }

    public static final int RULES_ID_FIELD_NUMBER = 25;
    private String rulesId_;
    /**
     * <code>string rulesId = 25;</code>
     * @param value The rulesId to set.
     */
    private void setRulesId(
        String value) {
      value.getClass();
      rulesId_ = value;
    }
    /**
     * <code>string rulesId = 25;</code>
     */
    private void clearRulesId() {

      rulesId_ = getDefaultInstance().getRulesId();
    }
    /**
     * <code>string rulesId = 25;</code>
     * @param value The bytes for rulesId to set.
     */
    private void setRulesIdBytes(
        ByteString value) {
      AbstractMessageLite.checkByteStringIsUtf8(value);
      rulesId_ = value.toStringUtf8();

    }

    public static final int NOTIFY_INSTANT_DROP_IF_CONNECTED_FIELD_NUMBER = 26;
    private boolean notifyInstantDropIfConnected_;
    /**
     * <code>bool notifyInstantDropIfConnected = 26;</code>
     * @param value The notifyInstantDropIfConnected to set.
     */
    private void setNotifyInstantDropIfConnected(boolean value) {

      notifyInstantDropIfConnected_ = value;
    }
    /**
     * <code>bool notifyInstantDropIfConnected = 26;</code>
     */
    private void clearNotifyInstantDropIfConnected() {

      notifyInstantDropIfConnected_ = false;
    }

    public static final int DOMAIN_FIELD_NUMBER = 27;
    private String domain_;
    /**
     * <code>string domain = 27;</code>
     * @param value The domain to set.
     */
    private void setDomain(
        String value) {
      value.getClass();
      domain_ = value;
    }
    /**
     * <code>string domain = 27;</code>
     */
    private void clearDomain() {

      domain_ = getDefaultInstance().getDomain();
    }
    /**
     * <code>string domain = 27;</code>
     * @param value The bytes for domain to set.
     */
    private void setDomainBytes(
        ByteString value) {
      AbstractMessageLite.checkByteStringIsUtf8(value);
      domain_ = value.toStringUtf8();

    }

    public static final int HITHIJACK_FIELD_NUMBER = 28;
    private boolean hitHijack_;
    /**
     * <pre>
     * 是否命中劫持
     * </pre>
     *
     * <code>bool hitHijack = 28;</code>
     * @param value The hitHijack to set.
     */
    private void setHitHijack(boolean value) {

      hitHijack_ = value;
    }
    /**
     * <code>bool hitHijack = 28;</code>
     */
    private void clearHitHijack() {

      hitHijack_ = false;
    }

    public static final int USESNIPROXY_FIELD_NUMBER = 29;
    private boolean useSniProxy_;
    /**
     * <code>bool useSniProxy = 29;</code>
     */
    private void clearUseSniProxy() {

      useSniProxy_ = false;
    }

    public static final int ENABLE_MULTI_INGRESS_FIELD_NUMBER = 30;
    private boolean enableMultiIngress_;
    /**
     * <code>bool enable_multi_ingress = 30;</code>
     * @param value The enableMultiIngress to set.
     */
    private void setEnableMultiIngress(boolean value) {

      enableMultiIngress_ = value;
    }
    /**
     * <code>bool enable_multi_ingress = 30;</code>
     */
    private void clearEnableMultiIngress() {

      enableMultiIngress_ = false;
    }

    public static ProxyResult parseDelimitedFrom(
        InputStream data)
        {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, data);
    }
    public static ProxyResult parseDelimitedFrom(
        InputStream data,
        ExtensionRegistryLite extensionRegistry)
        {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ProxyResult parseFrom(
        ByteString data)
        {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static ProxyResult parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ProxyResult parseFrom(
        CodedInputStream input)
        {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static ProxyResult parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static ProxyResult parseFrom(
        InputStream data)
        {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static ProxyResult parseFrom(
        InputStream data,
        ExtensionRegistryLite extensionRegistry)
        {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ProxyResult parseFrom(
        ByteBuffer data)
        {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static ProxyResult parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ProxyResult parseFrom(
        byte[] data)
        {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static ProxyResult parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(ProxyResult prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    private static final ProxyResult DEFAULT_INSTANCE;
    static {
      ProxyResult defaultInstance = new ProxyResult();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
        ProxyResult.class, defaultInstance);
    }

    public static ProxyResult getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static Parser<ProxyResult> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }

    private static volatile Parser<ProxyResult> PARSER;
  }
}
