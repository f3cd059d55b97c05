/*
 * Base for server replies. Gson fills status and message from the JSON keys of the same names, and
 * each subclass supplies isValid to check and often normalize its own fields. Status holds the
 * known status strings, which the acc-limit reply compares against with equals. toString appends a
 * DebugDump of the whole object to Object's default text, so logging a reply prints its fields.
 */
package com.melviza.booster.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import common.DebugDump;
import validation.Validatable;

public abstract class GbNetworkResponse implements Validatable {
    /**
     * These are the exact strings sent by the server, spaces included, and equals matches them
     * case-sensitively, so changing a value stops it from matching.
     */
    public static class Status {
        // 请求成功
        public static final String OK = "ok";

        // 未登录
        public static final String AUTH_REQUIRED = "auth required";

        // 登陆失效
        public static final String AUTH_INVALID = "auth invalid";

        // 账号未开通VIP
        public static final String VIP_REQUIRED = "vip required";

        // 过期用户
        public static final String RECOVER_USER = "recover user";

        // 无统一访客id
        public static final String UNIVERSAL_UUID_REQUIRED = "universal uuid required";

        // 无访客id
        public static final String UUID_REQUIRED = "uuid required";

        // 需要升级
        public static final String UPGRADE_NEEDED = "upgrade needed";

        // 游戏下线
        public static final String GAME_OFFLINE = "game offline";

        // VIP冲突
        public static final String VIP_CONFLICT = "vip conflict";

        // 接口不可用
        public static final String API_NOT_AVAILABLE = "api not available";

        // 地区无效
        public static final String INVALID_REGION = "invalid region";

        // 签名无效
        public static final String INVALID_SING = "invalid sign";

        // 重复购买
        public static final String REPEAT_SUBSCRIBE = "repeat subscribe";

        // 需要重新登陆
        public static final String LOGIN_REQUIRED = "login required";

        // uuid 被吊销
        public static final String UUID_REVOKE = "uuid revoked";

        // 错误头
        public static final String BAD_HEADER = "bad header";

        // 错误参数
        public static final String BAD_PARAM = "bad param";

        // 禁用V4 api
        public static final String DISABLE_V4_API = "disable v4 api";

        // 触发请求频繁
        public static final String REQUEST_FREQUENTLY = "request frequently";

        // 请求广告可用
        public static final String AD_AVAILABLE = "ad available";

        // 带trial提示
        public static final String PROMPT_PAY_TRY = "prompt pay_try";

        // 系统提示
        public static final String SYSTEM_ALERT = "system alert";

        // 输入错误
        public static final String INPUT_ERROR = "input error";

        /**
         * This value mixes an underscore and a space and must be matched exactly as written.
         */
        public static final String THIRD_PARTY_AUTH_REQUIRED = "tp_auth required";

        // 维护
        public static final String SERVER_MAINTAIN = "server maintain";

        // 未知错误
        public static final String UNKNOWN_ERROR = "unknown error";
    }

    /**
     * Null when the key is absent; FailureResponse then substitutes UNKNOWN_ERROR.
     */
    @Expose
    @SerializedName("status")
    public String status;

    @Expose
    @SerializedName("message")
    public String message;

    @Override
    public abstract boolean isValid();

    @Override
    public String toString() {
        // Object's toString supplies the class name and hash code, which go before the dumped
        // fields.
        String content = super.toString();
        return content + new DebugDump().dump(this);
    }
}
