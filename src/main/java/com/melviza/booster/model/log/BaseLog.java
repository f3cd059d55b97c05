/*
 * Base record for analytics log entries. Each instance stamps the creation time, the app version
 * code, the grayscale switches from the stored setup, the attribution media source and the user's
 * VIP level next to an event key and a JSON value. Subclasses choose the key, build the value and
 * pass both to the two-argument constructor. toString and toLog give the whole object as JSON
 * through DebugDump, while toShortLog keeps only the key and value. The constants name event keys,
 * and several subclasses pass the same literals directly.
 */
package com.melviza.booster.model.log;

import com.google.gson.annotations.Expose;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.NonNull;

import com.melviza.booster.utils.AppUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import common.DebugDump;

import logging.Loggable;

import java.util.HashMap;

import app.boost.ui2.AppSessionStore;
import app.boost.ui2.UserInfoManager;

public class BaseLog implements Loggable {

    private static final String TAG = "BaseLog";

    /**
     * Event key names; the key field holds one of these or a literal that a subclass supplies.
     */
    public static final String APP_OPEN = "APP_OPEN";
    public static final String APP_CLOSE = "APP_CLOSE";
    public static final String DUAL_CHANNEL_ENABLE_SUCCESS_ALERT = "DUAL_CHANNEL_ENABLE_SUCCESS_ALERT";
    public static final String ENABLE_BTN_CLICK_DUAL_CHANNEL_ENABLE_TIPS = "ENABLE_BTN_CLICK_DUAL_CHANNEL_ENABLE_TIPS";
    public static final String ENABLE_BTN_CLICK_DUAL_CHANNEL_ENABLE_ALERT_DUETO_NETWORK_UNSTABLE = "ENABLE_BTN_CLICK_DUAL_CHANNEL_ENABLE_ALERT_DUETO_NETWORK_UNSTABLE";
    public static final String CANCEL_BTN_CLICK_IN_DUAL_CHANNEL_ENABLE_WITH_CELLULAR_AUTH_ALERT = "CANCEL_BTN_CLICK_IN_DUAL_CHANNEL_ENABLE_WITH_CELLULAR_AUTH_ALERT";
    public static final String ENABLE_BTN_CLICK_IN_DUAL_CHANNEL_ENABLE_WITH_CELLULAR_AUTH_ALERT = "ENABLE_BTN_CLICK_IN_DUAL_CHANNEL_ENABLE_WITH_CELLULAR_AUTH_ALERT";
    public static final String SWITCH_DUAL_CHANNEL_SETTING = "SWITCH_DUAL_CHANNEL_SETTING";
    public static final String LAUNCH_TIME = "LAUNCH_TIME";
    public static final String NETWORK_CHANGE = "NETWORK_CHANGE";
    public static final String NETWORK_SWITCH = "NETWORK_SWITCH";
    public static final String OPEN_GAME = "OPEN_GAME";
    public static final String GAME_ROUTE = "GAME_ROUTE";
    public static final String BOOST_EFFECT_ACC_DATA = "BOOST_EFFECT_ACC_DATA";
    public static final String OTHERS = "OTHERS";
    public static final String DUAL_CHANNEL_MOBILE_DATA_AUTH_DIALOG = "DUAL_CHANNEL_MOBILE_DATA_AUTH_DIALOG";
    public static final String DUAL_CHANNEL_MOBILE_DATA_AUTH_BUTTON = "DUAL_CHANNEL_MOBILE_DATA_AUTH_BUTTON";
    public static final String DUAL_CHANNEL_SWITCH = "DUAL_CHANNEL_SWITCH";
    public static final String DUAL_CHANNEL_ENABLE_WITH_CELLULAR_AUTH_ALERT = "DUAL_CHANNEL_ENABLE_WITH_CELLULAR_AUTH_ALERT";
    public static final String DUAL_CHANNEL_ENABLE_TIPS_IN_MYGAMELIST = "DUAL_CHANNEL_ENABLE_TIPS_IN_MYGAMELIST";

    public static final String MARQUEE = "MARQUEE";

    public static final String TOP_OFF_BEFORE = "TOP_OFF_BEFORE";
    public static final String TOP_OFF_AFTER = "TOP_OFF_AFTER";

    public static final String CLICK_SEARCH_ADD_GAME                    = "CLICK_SEARCH_ADD_GAME";
    public static final String ENTER_ALL_GAMES                          = "ENTER_ALL_GAMES";
    public static final String ENTER_GAME_SEARCH                        = "ENTER_GAME_SEARCH";
    public static final String VALID_GAME_SEARCH                        = "VALID_GAME_SEARCH";
    public static final String CLEAR_ALL_GAMES_SEARCH                   = "CLEAR_ALL_GAMES_SEARCH";
    public static final String CLEAR_ALL_GAMES_HISTORY                  = "CLEAR_ALL_GAMES_HISTORY";
    public static final String BACKSPACE_ALL_GAMES_SEARCH               = "BACKSPACE_ALL_GAMES_SEARCH";
    public static final String CLICK_HOT_GAME_SEARCH                    = "CLICK_HOT_GAME_SEARCH";
    public static final String CLICK_GAME_ICON                          = "CLICK_GAME_ICON";
    public static final String SWITCH_AUTOLAUNCH                        = "SWITCH_AUTOLAUNCH";
    public static final String CLICK_BOOST_LIST_TAB                     = "CLICK_BOOST_LIST_TAB";
    public static final String CLICK_ALL_GAME_TAB                       = "CLICK_ALL_GAME_TAB";
    public static final String CLICK_MY_TAB                             = "CLICK_MY_TAB";
    public static final String SPLASH_SCREEN                            = "SPLASH_SCREEN";
    public static final String LEAVE_ALL_GAMES_SEARCH                   = "LEAVE_ALL_GAMES_SEARCH";
    public static final String ACCELERATE_GAME_FROM_OUTER_APP           = "ACCELERATE_GAME_FROM_OUTER_APP";
    public static final String ACC_START                                = "ACC_START";
    public static final String ACC_STOP                                 = "ACC_STOP";
    public static final String ACC_SUCCESS                                 = "ACC_SUCCESS";
    public static final String ACC_DETAIL_PV_TIME                                 = "ACC_DETAIL_PV_TIME";

    public static final String SYSTEM_INFO                              = "SYSTEM_INFO";

    /**
     * Wall-clock milliseconds taken at construction.
     */
    @Expose
    @SerializedName("time")
    public long time;

    @Expose
    @SerializedName("key")
    public String key;

    /**
     * Never null after construction, because a null argument becomes an empty JsonObject.
     */
    @Expose
    @SerializedName("value")
    public JsonElement value;

    @Expose
    @SerializedName("uid")
    public String uid;

    @Expose
    @SerializedName("mobile")
    public String mobile;

    @Expose
    @SerializedName("version")
    public int version;

    /**
     * Null when no setup is available after loadSetup.
     */
    @Expose
    @SerializedName("grayscale_switch")
    public HashMap<String, Boolean> grayScaleSwitch;

    /**
     * Read from shared preferences; null when that preference has never been written.
     */
    @Expose
    @SerializedName("appsflyer_media_source")
    public String appsFlyerMediaSource;

    /**
     * 0 when no user info is available.
     */
    @Expose
    @SerializedName("vip")
    public int vip;

    /**
     * Events that carry only a key get an empty JSON object as their value.
     */
    public BaseLog(String key) {
        this(key, null);
    }

    public BaseLog(String key, JsonElement value) {
        time = System.currentTimeMillis();
        version = AppUtils.getVersionCode();

        // Runs before AppSessionStore.setup is read; setup can still be null afterwards, and the
        // next line handles that case.
        AppSessionStore.loadSetup();
        grayScaleSwitch = AppSessionStore.setup == null ? null : AppSessionStore.setup.grayScaleSwitch;
        appsFlyerMediaSource = AppSessionStore.getPreferences().getString("appsflyer_media_source", null);
        // Calls an instance method from the constructor; that method reads no fields of this
        // object.
        vip = getUserVip();
        this.key = key;
        if (value != null) {
            this.value = value;
        } else {
            this.value = new JsonObject();
        }
    }

    /**
     * Builds a log from alternating name and value strings, e.g. ("from", "hot", "gid", "42")
     * gives {"from":"hot","gid":"42"}. A repeated name keeps the later value, because addProperty
     * replaces the earlier one.
     */
    public static BaseLog baseLogFromPropertyStringValueList(@NonNull String log, String... paires) {
        if (paires == null) {
            return new BaseLog(log, new JsonObject());
        }
        // An odd count, such as three strings, would leave a name without a value, so the whole
        // list is dropped and the value is an empty object.
        if (paires.length % 2 != 0) {
            return new BaseLog(log, new JsonObject());
        }
        JsonObject object = new JsonObject();
        for (int iteration = 0; iteration < paires.length; iteration += 2) {
            object.addProperty(paires[iteration], paires[iteration + 1]);
        }
        return new BaseLog(log, object);
    }

    /**
     * Falls back to 0 when UserInfoManager returns no user info.
     */
    private int getUserVip() {
        if (UserInfoManager.getUserInfo() != null) {
            return UserInfoManager.getUserInfo().getVip();
        }
        return 0;
    }

    @Override
    @NonNull
    public String toLog() {
        // Same output as toString: the whole object as JSON, including all the metadata fields.
        return toString();
    }

    @Override
    @NonNull
    public String toShortLog() {
        // Compact form holding only key and value, without time, uid, version or the other
        // metadata.
        JsonObject object = new JsonObject();
        object.addProperty("key", key);
        object.add("value", value);
        return object.toString();
    }

    @Override
    @NonNull
    public String toString() {
        return new DebugDump().toJson(this);
    }
}
