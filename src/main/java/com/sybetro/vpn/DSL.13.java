package com.sybetro.vpn;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Outer holder class for the lite message types; it is never instantiated, only its nested types
 * are used.
 */
public final class DSL {


  /**
   * Read-only view shared by ProxyResult and its Builder, so code that only reads fields can
   * accept either one.
   */
  public interface ProxyResultOrBuilder extends
      MessageLiteOrBuilder {

    @Override
    MessageLite getDefaultInstanceForType();

    boolean getDualChannel();

    boolean getUseSniProxy();

    boolean getUseCustomSniProtocol();

    String getDomain();
    ByteString
        getDomainBytes();

    /**
     * Raw wire number of the type field; unlike getType it can carry a number that has no Type
     * constant.
     */
    int getTypeValue();
    ProxyResult.Type getType();

    String getPackageName();
    ByteString
        getPackageNameBytes();

    String getAesGcmPwd();
    ByteString
        getAesGcmPwdBytes();

    String getUsername();
    ByteString
        getUsernameBytes();

    int getPassword();

    int getPort();

    int getObfsKey();

    String getIp();
    ByteString
        getIpBytes();

    int getSproxyMtu();

    boolean getIpFragmentEnabled();

    int getMss();

    String getSniIp();
    ByteString
        getSniIpBytes();

    int getSniPort();

    int getSniObfsKey();

    String getSniEncryptKey();
    ByteString
        getSniEncryptKeyBytes();

    boolean getTcpIpOverUdp();

    String getRulesId();
    ByteString
        getRulesIdBytes();

    int getUid();

    boolean getEnableMultiIngress();

    boolean getRemoteDualChannel();

    boolean getNotifyInstantDropIfConnected();

    String getTargetHost();
    ByteString
        getTargetHostBytes();

    boolean getSensitiveTraffic();

    String getMobileIp();
    ByteString
        getMobileIpBytes();

    boolean getHitHijack();

    int getTlsPort();

    /**
     * Redeclared from MessageLiteOrBuilder so it is part of this view's contract.
     */
    @Override
    boolean isInitialized();
  }
  /**
   * Generated lite message; instances handed out by a Builder are meant to stay unchanged, and all
   * edits go through Builder.
   */
  public static final class ProxyResult extends
      GeneratedMessageLite<
          ProxyResult, ProxyResult.Builder> implements
      ProxyResultOrBuilder {

    /**
     * Each constant's number must equal its matching _VALUE field and its case in forNumber, or
     * wire data and lookups disagree.
     */
    public enum Type
        implements Internal.EnumLite {
      UNDEFINED(0),
      DIRECT(1),
      REJECT(2),
      SPROXY(3),
      TPROXY(4),
      CACHE(5),
      /**
       * Stands for a number received that this enum does not list; -1 is never a wire number, and
       * forNumber does not return it.
       */
      UNRECOGNIZED(-1),
      ;

      /**
       * Compile-time copies of the numbers, usable in switch labels; keep them in step with the
       * constructor arguments above.
       */
      public static final int UNDEFINED_VALUE = 0;
      public static final int DIRECT_VALUE = 1;
      public static final int REJECT_VALUE = 2;
      public static final int SPROXY_VALUE = 3;
      public static final int TPROXY_VALUE = 4;
      public static final int CACHE_VALUE = 5;


      /**
       * Only UNRECOGNIZED has no wire number, so asking it for one throws instead of returning -1.
       */
      @Override
      public final int getNumber() {
        if (this == UNRECOGNIZED) {
          throw new IllegalArgumentException(
              "Can't get the number of an unknown enum value.");
        }
        return value;
      }

      /**
       * @param value The number of the enum to look for.
       * @return The enum associated with the given number.
       * @deprecated Use {@link #forNumber(int)} instead.
       */
      @Deprecated
      public static Type valueOf(int value) {
        // Same result as forNumber, including null for unknown numbers.
        return forNumber(value);
      }

      /**
       * Maps only 0 through 5; any other number, including -1 and negatives, yields null, so
       * callers must check for null.
       */
      public static Type forNumber(int value) {
        switch (value) {
          case 0: return UNDEFINED;
          case 1: return DIRECT;
          case 2: return REJECT;
          case 3: return SPROXY;
          case 4: return TPROXY;
          case 5: return CACHE;
          // Null rather than UNRECOGNIZED lets the verifier and map tell "not listed" apart from a
          // real constant.
          default: return null;
        }
      }

      /**
       * Lookup used by the protobuf runtime when it turns wire numbers into Type values.
       */
      public static Internal.EnumLiteMap<Type>
          internalGetValueMap() {
        return internalValueMap;
      }
      /**
       * Stateless, so a single shared instance serves every lookup.
       */
      private static final Internal.EnumLiteMap<
          Type> internalValueMap =
            new Internal.EnumLiteMap<Type>() {
              @Override
              public Type findValueByNumber(int number) {
                return Type.forNumber(number);
              }
            };

      /**
       * Hands the runtime a check for whether a parsed number belongs to this enum.
       */
      public static Internal.EnumVerifier
          internalGetVerifier() {
        return TypeVerifier.INSTANCE;
      }

      /**
       * Singleton verifier; the private constructor keeps INSTANCE the only one.
       */
      public static final class TypeVerifier implements
           Internal.EnumVerifier {
        static final Internal.EnumVerifier
            INSTANCE = new TypeVerifier();

        private TypeVerifier() {}

        @Override
        public boolean isInRange(int number) {
          // In range exactly when forNumber knows the number, so 0 to 5 pass and, for example, 6
          // or -1 fail.
          return Type.forNumber(number) != null;
        }
      };

      private final int value;

      private Type(int value) {
        this.value = value;
      }
    }

    /**
     * Mutable builder around a private message copy; every setter and clear method calls
     * copyOnWrite first, and getters read that copy directly.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          ProxyResult, Builder> implements
        ProxyResultOrBuilder {
      /**
       * Private so builders come only from the message's own factory methods.
       */
      private Builder() {
        // Starts from the shared default message, so an untouched builder reads every field at its
        // default.
        super(DEFAULT_INSTANCE);
      }


      @Override
      public boolean getDualChannel() {
        return instance.getDualChannel();
      }
      public Builder setDualChannel(boolean value) {
        // Must run before any change: copyOnWrite gives the builder its own copy, so a message
        // already built from it, or the shared default, is not altered.
        copyOnWrite();
        instance.setDualChannel(value);
        return this;
      }
      public Builder clearDualChannel() {
        copyOnWrite();
        instance.clearDualChannel();
        return this;
      }

      @Override
      public boolean getUseSniProxy() {
        return instance.getUseSniProxy();
      }
      public Builder setUseSniProxy(boolean value) {
        copyOnWrite();
        instance.setUseSniProxy(value);
        return this;
      }
      public Builder clearUseSniProxy() {
        copyOnWrite();
        instance.clearUseSniProxy();
        return this;
      }

      @Override
      public boolean getUseCustomSniProtocol() {
        return instance.getUseCustomSniProtocol();
      }
      public Builder setUseCustomSniProtocol(boolean value) {
        copyOnWrite();
        instance.setUseCustomSniProtocol(value);
        return this;
      }
      public Builder clearUseCustomSniProtocol() {
        copyOnWrite();
        instance.clearUseCustomSniProtocol();
        return this;
      }

      @Override
      public String getDomain() {
        return instance.getDomain();
      }
      @Override
      public ByteString
          getDomainBytes() {
        return instance.getDomainBytes();
      }
      public Builder setDomain(
          String value) {
        copyOnWrite();
        instance.setDomain(value);
        return this;
      }
      public Builder clearDomain() {
        copyOnWrite();
        instance.clearDomain();
        return this;
      }
      public Builder setDomainBytes(
          ByteString value) {
        copyOnWrite();
        instance.setDomainBytes(value);
        return this;
      }

      @Override
      public int getTypeValue() {
        return instance.getTypeValue();
      }
      /**
       * Takes a raw number rather than a Type, so a value outside the enum can be stored this way.
       */
      public Builder setTypeValue(int value) {
        copyOnWrite();
        instance.setTypeValue(value);
        return this;
      }
      @Override
      public Type getType() {
        return instance.getType();
      }
      /**
       * Typed setter; the number stored is the constant's getNumber, so passing UNRECOGNIZED
       * throws.
       */
      public Builder setType(Type value) {
        copyOnWrite();
        instance.setType(value);
        return this;
      }
      /**
       * Puts type back to its default, number 0, which is UNDEFINED.
       */
      public Builder clearType() {
        copyOnWrite();
        instance.clearType();
        return this;
      }

      @Override
      public String getPackageName() {
        return instance.getPackageName();
      }
      @Override
      public ByteString
          getPackageNameBytes() {
        return instance.getPackageNameBytes();
      }
      public Builder setPackageName(
          String value) {
        copyOnWrite();
        instance.setPackageName(value);
        return this;
      }
      public Builder clearPackageName() {
        copyOnWrite();
        instance.clearPackageName();
        return this;
      }
      public Builder setPackageNameBytes(
          ByteString value) {
        copyOnWrite();
        instance.setPackageNameBytes(value);
        return this;
      }

      @Override
      public String getAesGcmPwd() {
        return instance.getAesGcmPwd();
      }
      @Override
      public ByteString
          getAesGcmPwdBytes() {
        return instance.getAesGcmPwdBytes();
      }
      public Builder setAesGcmPwd(
          String value) {
        copyOnWrite();
        instance.setAesGcmPwd(value);
        return this;
      }
      public Builder clearAesGcmPwd() {
        copyOnWrite();
        instance.clearAesGcmPwd();
        return this;
      }
      public Builder setAesGcmPwdBytes(
          ByteString value) {
        copyOnWrite();
        instance.setAesGcmPwdBytes(value);
        return this;
      }

      @Override
      public String getUsername() {
        return instance.getUsername();
      }
      @Override
      public ByteString
          getUsernameBytes() {
        return instance.getUsernameBytes();
      }
      public Builder setUsername(
          String value) {
        copyOnWrite();
        instance.setUsername(value);
        return this;
      }
      public Builder clearUsername() {
        copyOnWrite();
        instance.clearUsername();
        return this;
      }
      public Builder setUsernameBytes(
          ByteString value) {
        copyOnWrite();
        instance.setUsernameBytes(value);
        return this;
      }

      @Override
      public int getPassword() {
        return instance.getPassword();
      }
      public Builder setPassword(int value) {
        copyOnWrite();
        instance.setPassword(value);
        return this;
      }
      public Builder clearPassword() {
        copyOnWrite();
        instance.clearPassword();
        return this;
      }

      @Override
      public int getPort() {
        return instance.getPort();
      }
      public Builder setPort(int value) {
        copyOnWrite();
        instance.setPort(value);
        return this;
      }
      public Builder clearPort() {
        copyOnWrite();
        instance.clearPort();
        return this;
      }

      @Override
      public int getObfsKey() {
        return instance.getObfsKey();
      }
      public Builder setObfsKey(int value) {
        copyOnWrite();
        instance.setObfsKey(value);
        return this;
      }
      public Builder clearObfsKey() {
        copyOnWrite();
        instance.clearObfsKey();
        return this;
      }

      @Override
      public String getIp() {
        return instance.getIp();
      }
      @Override
      public ByteString
          getIpBytes() {
        return instance.getIpBytes();
      }
      public Builder setIp(
          String value) {
        copyOnWrite();
        instance.setIp(value);
        return this;
      }
      public Builder clearIp() {
        copyOnWrite();
        instance.clearIp();
        return this;
      }
      public Builder setIpBytes(
          ByteString value) {
        copyOnWrite();
        instance.setIpBytes(value);
        return this;
      }

      @Override
      public int getSproxyMtu() {
        return instance.getSproxyMtu();
      }
      public Builder setSproxyMtu(int value) {
        copyOnWrite();
        instance.setSproxyMtu(value);
        return this;
      }
      public Builder clearSproxyMtu() {
        copyOnWrite();
        instance.clearSproxyMtu();
        return this;
      }

      @Override
      public boolean getIpFragmentEnabled() {
        return instance.getIpFragmentEnabled();
      }
      public Builder setIpFragmentEnabled(boolean value) {
        copyOnWrite();
        instance.setIpFragmentEnabled(value);
        return this;
      }
      public Builder clearIpFragmentEnabled() {
        copyOnWrite();
        instance.clearIpFragmentEnabled();
        return this;
      }

      @Override
      public int getMss() {
        return instance.getMss();
      }
      public Builder setMss(int value) {
        copyOnWrite();
        instance.setMss(value);
        return this;
      }
      public Builder clearMss() {
        copyOnWrite();
        instance.clearMss();
        return this;
      }

      @Override
      public String getSniIp() {
        return instance.getSniIp();
      }
      @Override
      public ByteString
          getSniIpBytes() {
        return instance.getSniIpBytes();
      }
      public Builder setSniIp(
          String value) {
        copyOnWrite();
        instance.setSniIp(value);
        return this;
      }
      public Builder clearSniIp() {
        copyOnWrite();
        instance.clearSniIp();
        return this;
      }
      public Builder setSniIpBytes(
          ByteString value) {
        copyOnWrite();
        instance.setSniIpBytes(value);
        return this;
      }

      @Override
      public int getSniPort() {
        return instance.getSniPort();
      }
      public Builder setSniPort(int value) {
        copyOnWrite();
        instance.setSniPort(value);
        return this;
      }
      public Builder clearSniPort() {
        copyOnWrite();
        instance.clearSniPort();
        return this;
      }

      @Override
      public int getSniObfsKey() {
        return instance.getSniObfsKey();
      }
      public Builder setSniObfsKey(int value) {
        copyOnWrite();
        instance.setSniObfsKey(value);
        return this;
      }
      public Builder clearSniObfsKey() {
        copyOnWrite();
        instance.clearSniObfsKey();
        return this;
      }

      @Override
      public String getSniEncryptKey() {
        return instance.getSniEncryptKey();
      }
      @Override
      public ByteString
          getSniEncryptKeyBytes() {
        return instance.getSniEncryptKeyBytes();
      }
      public Builder setSniEncryptKey(
          String value) {
        copyOnWrite();
        instance.setSniEncryptKey(value);
        return this;
      }
      public Builder clearSniEncryptKey() {
        copyOnWrite();
        instance.clearSniEncryptKey();
        return this;
      }
      public Builder setSniEncryptKeyBytes(
          ByteString value) {
        copyOnWrite();
        instance.setSniEncryptKeyBytes(value);
        return this;
      }

      @Override
      public boolean getTcpIpOverUdp() {
        return instance.getTcpIpOverUdp();
      }
      public Builder setTcpIpOverUdp(boolean value) {
        copyOnWrite();
        instance.setTcpIpOverUdp(value);
        return this;
      }
      public Builder clearTcpIpOverUdp() {
        copyOnWrite();
        instance.clearTcpIpOverUdp();
        return this;
      }

      @Override
      public String getRulesId() {
        return instance.getRulesId();
      }
      @Override
      public ByteString
          getRulesIdBytes() {
        return instance.getRulesIdBytes();
      }
      public Builder setRulesId(
          String value) {
        copyOnWrite();
        instance.setRulesId(value);
        return this;
      }
      public Builder clearRulesId() {
        copyOnWrite();
        instance.clearRulesId();
        return this;
      }
      public Builder setRulesIdBytes(
          ByteString value) {
        copyOnWrite();
        instance.setRulesIdBytes(value);
        return this;
      }

      @Override
      public int getUid() {
        return instance.getUid();
      }
      public Builder setUid(int value) {
        copyOnWrite();
        instance.setUid(value);
        return this;
      }
      public Builder clearUid() {
        copyOnWrite();
        instance.clearUid();
        return this;
      }

      @Override
      public boolean getEnableMultiIngress() {
        return instance.getEnableMultiIngress();
      }
      public Builder setEnableMultiIngress(boolean value) {
        copyOnWrite();
        instance.setEnableMultiIngress(value);
        return this;
      }
      public Builder clearEnableMultiIngress() {
        copyOnWrite();
        instance.clearEnableMultiIngress();
        return this;
      }

      @Override
      public boolean getRemoteDualChannel() {
        return instance.getRemoteDualChannel();
      }
      public Builder setRemoteDualChannel(boolean value) {
        copyOnWrite();
        instance.setRemoteDualChannel(value);
        return this;
      }
      public Builder clearRemoteDualChannel() {
        copyOnWrite();
        instance.clearRemoteDualChannel();
        return this;
      }

      @Override
      public boolean getNotifyInstantDropIfConnected() {
        return instance.getNotifyInstantDropIfConnected();
      }
      public Builder setNotifyInstantDropIfConnected(boolean value) {
        copyOnWrite();
        instance.setNotifyInstantDropIfConnected(value);
        return this;
      }
      public Builder clearNotifyInstantDropIfConnected() {
        copyOnWrite();
        instance.clearNotifyInstantDropIfConnected();
        return this;
      }

      @Override
      public String getTargetHost() {
        return instance.getTargetHost();
      }
      @Override
      public ByteString
          getTargetHostBytes() {
        return instance.getTargetHostBytes();
      }
      public Builder setTargetHost(
          String value) {
        copyOnWrite();
        instance.setTargetHost(value);
        return this;
      }
      public Builder clearTargetHost() {
        copyOnWrite();
        instance.clearTargetHost();
        return this;
      }
      public Builder setTargetHostBytes(
          ByteString value) {
        copyOnWrite();
        instance.setTargetHostBytes(value);
        return this;
      }

      @Override
      public boolean getSensitiveTraffic() {
        return instance.getSensitiveTraffic();
      }
      public Builder setSensitiveTraffic(boolean value) {
        copyOnWrite();
        instance.setSensitiveTraffic(value);
        return this;
      }
      public Builder clearSensitiveTraffic() {
        copyOnWrite();
        instance.clearSensitiveTraffic();
        return this;
      }

      @Override
      public String getMobileIp() {
        return instance.getMobileIp();
      }
      @Override
      public ByteString
          getMobileIpBytes() {
        return instance.getMobileIpBytes();
      }
      public Builder setMobileIp(
          String value) {
        copyOnWrite();
        instance.setMobileIp(value);
        return this;
      }
      public Builder clearMobileIp() {
        copyOnWrite();
        instance.clearMobileIp();
        return this;
      }
      public Builder setMobileIpBytes(
          ByteString value) {
        copyOnWrite();
        instance.setMobileIpBytes(value);
        return this;
      }

      @Override
      public boolean getHitHijack() {
        return instance.getHitHijack();
      }
      public Builder setHitHijack(boolean value) {
        copyOnWrite();
        instance.setHitHijack(value);
        return this;
      }
      public Builder clearHitHijack() {
        copyOnWrite();
        instance.clearHitHijack();
        return this;
      }

      @Override
      public int getTlsPort() {
        return instance.getTlsPort();
      }
      public Builder setTlsPort(int value) {
        copyOnWrite();
        instance.setTlsPort(value);
        return this;
      }
      public Builder clearTlsPort() {
        copyOnWrite();
        instance.clearTlsPort();
        return this;
      }
    }

    /**
     * Shared default instance that every Builder starts from; it must never be changed, which
     * copyOnWrite in each builder setter ensures.
     */
    private static final ProxyResult DEFAULT_INSTANCE = new ProxyResult();

  }


}
