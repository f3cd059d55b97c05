package com.sybetro.vpn;
import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

public final class DSL {

    public static final class ProxyResult extends
            GeneratedMessageLite<ProxyResult, ProxyResult.Builder> implements
            ProxyResultOrBuilder {
        private static volatile Parser<ProxyResult> PARSER;
        private static final ProxyResult DEFAULT_INSTANCE = new ProxyResult();

        /**
         * <pre>
         * * 代理类型
         * </pre>
         *
         * <code>ProxyResult.Type type = 1;</code>
         */
        @Override
        public int getTypeValue() {
            return type_;
        }

        private boolean dualChannel_;

        /**
         * <pre>
         *是否启用双通道发送
         * </pre>
         *
         * <code>bool dualChannel = 10;</code>
         */
        @Override
        public boolean getDualChannel() {
            return dualChannel_;
        }

        private boolean tcpIpOverUdp_;

        /**
         * <code>bool tcpIpOverUdp = 11;</code>
         */
        @Override
        public boolean getTcpIpOverUdp() {
            return tcpIpOverUdp_;
        }

        private boolean sensitiveTraffic_;

        /**
         * <pre>
         *是否高敏流量
         * </pre>
         *
         * <code>bool sensitiveTraffic = 12;</code>
         */
        @Override
        public boolean getSensitiveTraffic() {
            return sensitiveTraffic_;
        }

        private String aesGcmPwd_ = "";

        /**
         * <pre>
         *AES GCM密码
         * </pre>
         *
         * <code>string aesGcmPwd = 13;</code>
         */
        @Override
        public String getAesGcmPwd() {
            return aesGcmPwd_;
        }

        /**
         * <pre>
         *AES GCM密码
         * </pre>
         *
         * <code>string aesGcmPwd = 13;</code>
         */
        @Override
        public ByteString getAesGcmPwdBytes() {
            return ByteString.copyFromUtf8(aesGcmPwd_);
        }

        private String sniIp_ = "";

        /**
         * <pre>
         *SNI 地址
         * </pre>
         *
         * <code>string sniIp = 14;</code>
         */
        @Override
        public String getSniIp() {
            return sniIp_;
        }

        /**
         * <pre>
         *SNI 地址
         * </pre>
         *
         * <code>string sniIp = 14;</code>
         */
        @Override
        public ByteString getSniIpBytes() {
            return ByteString.copyFromUtf8(sniIp_);
        }

        private int sniPort_;

        /**
         * <pre>
         *SNI 端口
         * </pre>
         *
         * <code>int32 sniPort = 15;</code>
         */
        @Override
        public int getSniPort() {
            return sniPort_;
        }

        private boolean useCustomSniProtocol_;

        /**
         * <pre>
         *是否使用自定义SNI协议
         * </pre>
         *
         * <code>bool useCustomSniProtocol = 16;</code>
         */
        @Override
        public boolean getUseCustomSniProtocol() {
            return useCustomSniProtocol_;
        }

        private String sniEncryptKey_ = "";

        /**
         * <pre>
         *SNI 加密密码
         * </pre>
         *
         * <code>string sniEncryptKey = 17;</code>
         */
        @Override
        public String getSniEncryptKey() {
            return sniEncryptKey_;
        }

        /**
         * <pre>
         *SNI 加密密码
         * </pre>
         *
         * <code>string sniEncryptKey = 17;</code>
         */
        @Override
        public ByteString getSniEncryptKeyBytes() {
            return ByteString.copyFromUtf8(sniEncryptKey_);
        }

        private int sniObfsKey_;

        /**
         * <pre>
         *SNI 端口混淆秘钥
         * </pre>
         *
         * <code>int32 sniObfsKey = 18;</code>
         */
        @Override
        public int getSniObfsKey() {
            return sniObfsKey_;
        }

        private int uid_;

        /**
         * <pre>
         *应用ID
         * </pre>
         *
         * <code>int32 uid = 19;</code>
         */
        @Override
        public int getUid() {
            return uid_;
        }

        private String packageName_ = "";

        /**
         * <pre>
         *包名
         * </pre>
         *
         * <code>string packageName = 20;</code>
         */
        @Override
        public String getPackageName() {
            return packageName_;
        }

        /**
         * <pre>
         *包名
         * </pre>
         *
         * <code>string packageName = 20;</code>
         */
        @Override
        public ByteString getPackageNameBytes() {
            return ByteString.copyFromUtf8(packageName_);
        }

        private int sproxyMtu_;

        /**
         * <pre>
         *独立代理MTU
         * </pre>
         *
         * <code>int32 sproxyMtu = 21;</code>
         */
        @Override
        public int getSproxyMtu() {
            return sproxyMtu_;
        }

        private boolean remoteDualChannel_;

        /**
         * <pre>
         * * 远程是否开启双通道发送能力
         * </pre>
         *
         * <code>bool remoteDualChannel = 22;</code>
         */
        @Override
        public boolean getRemoteDualChannel() {
            return remoteDualChannel_;
        }

        private int mss_;

        /**
         * <pre>
         *MSS
         * </pre>
         *
         * <code>int32 mss = 23;</code>
         */
        @Override
        public int getMss() {
            return mss_;
        }

        private boolean ipFragmentEnabled_;

        /**
         * <pre>
         * * IP分包
         * </pre>
         *
         * <code>bool ipFragmentEnabled = 24;</code>
         */
        @Override
        public boolean getIpFragmentEnabled() {
            return ipFragmentEnabled_;
        }

        private String rulesId_ = "";

        /**
         * <pre>
         * * 分流ID
         * </pre>
         *
         * <code>string rulesId = 25;</code>
         */
        @Override
        public String getRulesId() {
            return rulesId_;
        }

        /**
         * <pre>
         * * 分流ID
         * </pre>
         *
         * <code>string rulesId = 25;</code>
         */
        @Override
        public ByteString getRulesIdBytes() {
            return ByteString.copyFromUtf8(rulesId_);
        }

        private boolean notifyInstantDropIfConnected_;

        /**
         * <code>bool notifyInstantDropIfConnected = 26;</code>
         */
        @Override
        public boolean getNotifyInstantDropIfConnected() {
            return notifyInstantDropIfConnected_;
        }

        private String domain_ = "";

        /**
         * <pre>
         * * rules域名
         * </pre>
         *
         * <code>string domain = 27;</code>
         */
        @Override
        public String getDomain() {
            return domain_;
        }

        /**
         * <pre>
         * * rules域名
         * </pre>
         *
         * <code>string domain = 27;</code>
         */
        @Override
        public ByteString getDomainBytes() {
            return ByteString.copyFromUtf8(domain_);
        }

        private boolean hitHijack_;

        /**
         * <pre>
         * * 是否命中劫持
         * </pre>
         *
         * <code>bool hitHijack = 28;</code>
         */
        @Override
        public boolean getHitHijack() {
            return hitHijack_;
        }

        private boolean useSniProxy_;

        /**
         * <pre>
         * * 是否使用SNI协议
         * </pre>
         *
         * <code>bool useSniProxy = 29;</code>
         */
        @Override
        public boolean getUseSniProxy() {
            return useSniProxy_;
        }

        private boolean enableMultiIngress_;

        /**
         * <pre>
         * * 多入口是否启用
         * </pre>
         *
         * <code>bool enableMultiIngress = 30;</code>
         */
        @Override
        public boolean getEnableMultiIngress() {
            return enableMultiIngress_;
        }

        /**
         * <pre>
         * * 代理类型
         * </pre>
         *
         * <code>ProxyResult.Type type = 1;</code>
         */
        @Override
        public Type getType() {
            Type result = Type.forNumber(type_);
            return result == null ? Type.UNRECOGNIZED : result;
        }

        /**
         * <code>string ip = 2;</code>
         */
        @Override
        public String getIp() {
            return ip_;
        }

        /**
         * <code>string ip = 2;</code>
         */
        @Override
        public ByteString getIpBytes() {
            return ByteString.copyFromUtf8(ip_);
        }

        /**
         * <code>int32 port = 3;</code>
         */
        @Override
        public int getPort() {
            return port_;
        }

        /**
         * <code>int32 tlsPort = 4;</code>
         */
        @Override
        public int getTlsPort() {
            return tlsPort_;
        }

        /**
         * <pre>
         *移动端上报IP
         * </pre>
         *
         * <code>string mobileIp = 5;</code>
         */
        @Override
        public String getMobileIp() {
            return mobileIp_;
        }

        /**
         * <pre>
         *移动端上报IP
         * </pre>
         *
         * <code>string mobileIp = 5;</code>
         */
        @Override
        public ByteString getMobileIpBytes() {
            return ByteString.copyFromUtf8(mobileIp_);
        }

        /**
         * <pre>
         *用户ID
         * </pre>
         *
         * <code>string username = 6;</code>
         */
        @Override
        public String getUsername() {
            return username_;
        }

        /**
         * <pre>
         *用户ID
         * </pre>
         *
         * <code>string username = 6;</code>
         */
        @Override
        public ByteString getUsernameBytes() {
            return ByteString.copyFromUtf8(username_);
        }

        /**
         * <pre>
         *密码
         * </pre>
         *
         * <code>uint32 password = 7;</code>
         */
        @Override
        public int getPassword() {
            return password_;
        }

        /**
         * <code>string targetHost = 8;</code>
         */
        @Override
        public String getTargetHost() {
            return targetHost_;
        }

        /**
         * <code>string targetHost = 8;</code>
         */
        @Override
        public ByteString getTargetHostBytes() {
            return ByteString.copyFromUtf8(targetHost_);
        }

        /**
         * <pre>
         *随机混淆字段
         * </pre>
         *
         * <code>int32 obfsKey = 9;</code>
         */
        @Override
        public int getObfsKey() {
            return obfsKey_;
        }

        private int type_;

        private String ip_ = "";

        private int port_;

        private int tlsPort_;

        private String mobileIp_ = "";

        private String username_ = "";

        private int password_;

        private String targetHost_ = "";

        private int obfsKey_;

        private void setType(Type value) {
            type_ = value.getNumber();
        }

        private void setTypeValue(int value) {
            type_ = value;
        }

        private void setTlsPort(int value) {

            tlsPort_ = value;
        }

        private void setUsername(String value) {
            value.getClass();

            username_ = value;
        }

        private void setUsernameBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            username_ = value.toStringUtf8();
        }

        private void setTargetHost(String value) {
            value.getClass();

            targetHost_ = value;
        }

        private void setTargetHostBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            targetHost_ = value.toStringUtf8();
        }

        private void setTcpIpOverUdp(boolean value) {

            tcpIpOverUdp_ = value;
        }

        private void setSniIpBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            sniIp_ = value.toStringUtf8();
        }

        private void setSniPort(int value) {

            sniPort_ = value;
        }

        private void setUseCustomSniProtocol(boolean value) {

            useCustomSniProtocol_ = value;
        }

        private void setSniObfsKey(int value) {

            sniObfsKey_ = value;
        }

        private void setUid(int value) {

            uid_ = value;
        }

        private void setSproxyMtu(int value) {

            sproxyMtu_ = value;
        }

        private void setUseSniProxy(boolean value) {

            useSniProxy_ = value;
        }

        @Override
        public final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new ProxyResult();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[]{
                            "type_",
                            "ip_",
                            "port_",
                            "tlsPort_",
                            "mobileIp_",
                            "username_",
                            "password_",
                            "targetHost_",
                            "obfsKey_",
                            "dualChannel_",
                            "tcpIpOverUdp_",
                            "sensitiveTraffic_",
                            "aesGcmPwd_",
                            "sniIp_",
                            "sniPort_",
                            "useCustomSniProtocol_",
                            "sniEncryptKey_",
                            "sniObfsKey_",
                            "uid_",
                            "packageName_",
                            "sproxyMtu_",
                            "remoteDualChannel_",
                            "mss_",
                            "ipFragmentEnabled_",
                            "rulesId_",
                            "notifyInstantDropIfConnected_",
                            "domain_",
                            "hitHijack_",
                            "useSniProxy_",
                            "enableMultiIngress_",
                    };
                    String info =
                            "\u0000\u001e\u0000\u0000\u0001\u001e\u001e\u0000\u0000\u0000\u0001\f\u0002\u0208\u0003\u0004\u0004\u0004\u0005\u0208\u0006\u0208\u0007\u000b\b\u0208\t\u0004\n\u0007\u000b\u0007\f\u0007" +
                                    "\r\u0208\u000e\u0208\u000f\u0004\u0010\u0007\u0011\u0208\u0012\u0004\u0013\u0004\u0014\u0208\u0015\u0004\u0016\u0007\u0017\u0004\u0018\u0007\u0019\u0208\u001a\u0007\u001b\u0208" +
                                    "\u001c\u0007\u001d\u0007\u001e\u0007";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<ProxyResult> parser = PARSER;
                    if (parser == null) {
                        synchronized (ProxyResult.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.b_2<ProxyResult>();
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
    }
}
