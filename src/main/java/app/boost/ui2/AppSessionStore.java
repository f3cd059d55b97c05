/*
 * Keeps the app's cached server config and setup responses plus a set of small persisted flags and
 * counters, all in one shared preferences instance obtained lazily through getPreferences. The
 * config and setup sit in static fields that start null. Each getter that needs them calls
 * loadConfig or loadSetup first, and these parse the stored JSON only while the field is still
 * null, so the first read after launch or after a clear pays the parsing cost. saveSetup writes
 * both the field and the stored JSON. clearStaleConfigOnVersionChange drops the in-memory copies,
 * and also the stored ones when the locale or version differs. Daily counters build their keys
 * from the current date, so they start from zero each day.
 */
package app.boost.ui2;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sybetro.process.preferences.BasePreferences;
import com.melviza.booster.event.CheckVersionResult;
import com.melviza.booster.model.Game;
import com.melviza.booster.model.WikiUrls;
import com.melviza.booster.model.response.ConfigResponse;
import com.melviza.booster.model.response.SetupResponse;

import app.net2.ApiRequest;
import app.system.DataValidator;
import common.DebugDump;
import app.log.Logger2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * App session-scoped and persistent state storage.
 */
@SuppressLint("ApplySharedPref")
public final class AppSessionStore {
    /**
     * Created on first use by getPreferences and reused after that; the methods here go through
     * getPreferences rather than reading this field directly.
     */
    public static BasePreferences prefs = null;

    /**
     * Parsed config from the "config" key; null until loadConfig succeeds, and set back to null by
     * clearStaleConfigOnVersionChange.
     */
    public static ConfigResponse config = null;

    /**
     * Parsed setup from the "setup" key; filled by loadSetup or saveSetup, and cleared by
     * clearStaleConfigOnVersionChange.
     */
    public static SetupResponse setup = null;

    public static SharedPreferences getPreferences() {
        if (prefs == null) {
            prefs = BasePreferences.getInstance();
        }
        return prefs;
    }

    public static void updateLastNoticeFetchTime() {
        // The time is stored as a decimal string of epoch milliseconds, so a reader must use
        // getString and parse it rather than getLong.
        getPreferences().edit().putString("last_notice_fetch_time", String.valueOf(System.currentTimeMillis())).apply();
    }

    // >>> General preferences

    /**
     * Check if current client has shown agreement dialog at launch at least once.
     */
    /**
     * Start-up sets up the SDKs only once the user has accepted the agreement.
     */
    public static boolean shouldInitialize() {
        return hasDisplayedAgreement();
    }

    public static boolean hasDisplayedAgreement() {
        // Defaults to false, so a fresh install reports the agreement as not yet shown until this
        // key is written as true.
        return getPreferences().getBoolean("have_displayed_agreement_when_launch_0", false);
    }
    // <<< General preferences

    // >>> Session scope
    /**
     * Loads the cached setup response from preferences if it is not loaded yet.
     */
    public static void loadSetup() {
        // Once a setup is in memory the stored copy is not read again, so later changes to the key
        // take effect only after the field is cleared.
        if (setup != null) {
            return;
        }

        String str = getPreferences().getString("setup", null);
        if (TextUtils.isEmpty(str)) {
            return;
        }

        new DebugDump();
        SetupResponse response = (SetupResponse) DebugDump.parseClass(SetupResponse.class, str);
        // A response that fails validation leaves the field null, so the next call parses the
        // stored string again.
        setup = DataValidator.isValidItem(response) ? response : null;
    }

    public static void loadConfig() {
        if (config != null) {
            return;
        }

        String str = getPreferences().getString("config", null);
        if (TextUtils.isEmpty(str)) {
            return;
        }

        try {
            new DebugDump();
            ConfigResponse response = (ConfigResponse) DebugDump.parseClass(ConfigResponse.class, str);
            config = DataValidator.isValidItem(response) ? response : null;
        } catch (Exception e) {
            // Unlike loadSetup, a parse failure here is rethrown with the raw stored JSON as the
            // message, which stops the caller instead of leaving config null.
            throw new IllegalStateException(str, e);
        }
    }

    /**
     * Clears the cached config and/or setup if the locale or the version code has changed
     * since the last launch. The in-memory copies are dropped in every case.
     */
    public static void clearStaleConfigOnVersionChange(boolean shouldClearConfig, boolean shouldClearSetup) {
        String currentLocaleStr = LocaleUtils.getLocaleTag();
        String previousLocaleStr = AppSessionStore.getPreferences().getString("locale_has_launched", null);
        int previousVersionCode = AppSessionStore.getPreferences().getInt("last_version", 0);

        // Since && binds tighter than ||, the branch runs when a recorded locale differs from the
        // current one, or when a recorded version is nonzero and differs from 386. A first launch
        // with no stored values skips it. For example, an unset previous locale with previous
        // version 385 takes the branch, while previous version 0 does not.
        if (previousLocaleStr != null && !currentLocaleStr.equals(previousLocaleStr) ||
                (previousVersionCode != 0 && previousVersionCode != 386)) {

            // Only the version is recorded here; this method reads the locale key but never writes
            // it.
            AppSessionStore.getPreferences().edit().putInt("last_version", 386).apply();

            if (shouldClearConfig) {
                Logger2.log("BOOT", "Region or version changed, clear config " + previousLocaleStr + " => " + currentLocaleStr + " " + previousVersionCode + " => 386");
                config = null;
                AppSessionStore.getPreferences().edit().remove("config").apply();
            }

            if (shouldClearSetup) {
                Logger2.log("BOOT", "Region or version changed, clear setup " + previousLocaleStr + " => " + currentLocaleStr + " " + previousVersionCode + " => 386");
                setup = null;
                AppSessionStore.getPreferences().edit().remove("setup").apply();
            }
        }
        config = null;
        setup = null;
    }

    /**
     * Returns {year, day of year} in the default time zone, for example day 32 for the first of
     * February; the marquee keys embed both values, so they change every day.
     */
    public static int[] getTodayYearAndDay() {
        Calendar cal = Calendar.getInstance();
        long currentTime = System.currentTimeMillis();
        cal.setTimeInMillis(currentTime);
        int day = cal.get(Calendar.DAY_OF_YEAR);
        int year = cal.get(Calendar.YEAR);
        int marqueeDailyCloseTime = day;
        return new int[] {year, marqueeDailyCloseTime};
    }

    public static int getSplashScreenDisplayTimes(String splashScreenGuid) {
        // The date uses the device's default locale and time zone, so each splash screen gets a
        // fresh counter key per calendar day and earlier days' keys are no longer read.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        String prefKey = "splash_screen_display_times_" + splashScreenGuid + "_" + today;
        int times = getPreferences().getInt(prefKey, 0);
        return times;
    }

    /**
     * Counts one more display of the splash screen today, under the key getSplashScreenDisplayTimes
     * reads.
     */
    public static void increaseSplashScreenDisplayTimes(String splashScreenGuid) {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        String prefKey = "splash_screen_display_times_" + splashScreenGuid + "_" + today;
        // The new count is the stored count plus one, read through getSplashScreenDisplayTimes
        // with the same key, so the first display of the day stores 1.
        getPreferences().edit().putInt(prefKey, getSplashScreenDisplayTimes(splashScreenGuid) + 1).apply();
    }

    public static void saveSession(String sessionId, String jwt) {
        // The in-memory copies on ApiRequest are cleared before the new pair is stored.
        ApiRequest.sessionId = null;
        ApiRequest.jwtToken = null;

        // commit writes synchronously, so the session id, token and save time are on disk when
        // this method returns.
        getPreferences().edit().putString("session_id", sessionId)
                .putString("jwt", jwt)
                .putLong("session_id_time", System.currentTimeMillis())
                .commit();
    }

    /**
     * Parses the stored JSON on every call and returns null when nothing is stored.
     */
    public static CheckVersionResult getCheckVersionResult() {
        String checkVersionData = getPreferences().getString("check_version_result", null);
        CheckVersionResult result = null;
        if (checkVersionData != null) {
            new DebugDump();
            result = (CheckVersionResult) DebugDump.parseClass(CheckVersionResult.class, checkVersionData);
        }
        return result;
    }

    public static void saveCheckVersionResult(CheckVersionResult val) {
        // Passing null removes the stored result, after which getCheckVersionResult returns null.
        if (val == null) {
            getPreferences().edit().remove("check_version_result")
                    .commit();
            return;
        }

        new DebugDump();
        getPreferences().edit().putString("check_version_result", DebugDump.Companion.toJson(val))
                .commit();
    }

    public final static boolean shouldAutoSelectBoost() { // 1st or (2nd and click_not_interested)
        int autoSelectBoostCnt = getPreferences().getInt("auto_select_boost_cnt", 0);
        int autoSelectSurveyShowCnt = getPreferences().getInt("auto_select_survey_show_cnt", 0);
        // With no survey shown and at least one recorded boost, the count is reset to 1 and
        // auto-select is allowed; for example, counts 3 and 0 store 1 and return true.
        if (autoSelectSurveyShowCnt == 0 && autoSelectBoostCnt >= 1) {
            getPreferences().edit().putInt("auto_select_boost_cnt", 1).apply();
            return true;
        }
        // After exactly one survey, auto-select needs five or more recorded boosts and the
        // not-interested flag, which counts as set when the key is missing. Any other combination,
        // such as two surveys or a boost count of zero, returns false.
        if (autoSelectSurveyShowCnt == 1 && autoSelectBoostCnt >= 5 && getPreferences().getBoolean("auto_select_click_not_interested", true)) {
            return true;
        }
        return false;
    }

    public final static boolean isAllGameEventCollectEnabled() {
        loadConfig();

        // Without a stored, valid config the feature reads as off.
        return config != null && config.enableAllGameEventCollect;
    }

    /**
     * Packages the VPN leaves out, from the stored config; empty when there is none.
     */
    @NonNull
    public static List<String> getDisallowedApplications() {
        loadConfig();
        // When the config holds a list, that same list object is returned; otherwise the caller
        // gets a new empty list.
        return config == null || config.disallowedApplications == null ? new ArrayList<>() : config.disallowedApplications;
    }

    /**
     * Domains the boost must not route, from the stored config; empty when there is none.
     */
    @NonNull
    public static ArrayList<String> getDomainBlackList() {
        loadConfig();
        return config == null || config.domainBlackList == null ? new ArrayList<>() : config.domainBlackList;
    }

    /**
     * Domain patterns (regular expressions) the boost must not route; empty when there is no
     * config.
     */
    @NonNull
    public static ArrayList<String> getDomainRegexStringBlackList() {
        loadConfig();
        return config == null || config.domainRegexBlackList == null ? new ArrayList<>() : config.domainRegexBlackList;
    }

    @Nullable
    public static WikiUrls getWikiUrls() {
        loadSetup();

        // Null when no setup is stored or the stored one failed validation.
        return setup == null ? null : setup.wikiUrls;
    }

    public static void saveSetup(@Nullable SetupResponse setup) {
        // The field is replaced even with null, and the serialized value then overwrites the
        // stored "setup" key through apply, which writes asynchronously.
        AppSessionStore.setup = setup;

        new DebugDump();
        getPreferences().edit().putString("setup", DebugDump.Companion.toJson(setup))
                .apply();

        // Apply the server's default dual channel setting unless the user changed it manually
        if (AppSessionStore.setup != null && !MultiTunnelBoost.isMultiTunnelEnabled() && !getPreferences().getBoolean("manually_operated_double_assurance", false)) {
            MultiTunnelBoost.setMultiTunnelEnabled(AppSessionStore.setup.defaultDualChannelEnable, false);
        }
    }

    @Nullable
    public static String getSessionId() {
        // Reads straight from preferences on each call; saveSession writes this key.
        return getPreferences().getString("session_id", null);
    }

    public static boolean isMinNodeStrategy() {
        loadSetup();

        // Putting the literal first makes a null strategy count as not "min".
        return setup != null && "min".equals(setup.selectNodeStrategy);
    }
    // <<< Session scope

    // >>> Persisted state
    public static boolean isRearDelayEnabled() {
        loadConfig();

        return config != null && config.enableRearDelay;
    }

    public static int getMarqueeDailyCloseTime(String marqueeId) {
        int[] yearDay = getTodayYearAndDay();
        // The key combines the marquee id, the year and the day of year, for example id abc on day
        // 32 ends in abc_, then the year, then _32, so each day reads its own stored value.
        String prefKey = String.format(Locale.getDefault(), "marquee_daily_close_time_%s_%d_%d", marqueeId, yearDay[0], yearDay[1]); // first is year, second is day
        int marqueeDailyCloseTime = getPreferences().getInt(prefKey, 0);
        return marqueeDailyCloseTime;
    }

    public static void setGameFreeBeforeLaunch(@NonNull String gid, boolean free) {
        String prefKey = "game_free_before_" + gid;
        // Only true is stored and false removes the key, so a missing key means not free.
        if (free)
            getPreferences().edit().putBoolean(prefKey, true).apply();
        else
            getPreferences().edit().remove(prefKey).apply();
    }

    public static int getMarqueeViewDailyContentTime(String marqueeId) {
        int[] yearDay = getTodayYearAndDay();
        // Uses the same per-day key scheme as getMarqueeDailyCloseTime under a separate prefix.
        String prefKey = String.format(Locale.getDefault(), "marquee_view_daily_content_time_%s_%d_%d", marqueeId, yearDay[0], yearDay[1]);
        int marqueeViewDailyContentTime = getPreferences().getInt(prefKey, 0);
        return marqueeViewDailyContentTime;
    }

    public static void setMergeSelectedForGame(@NonNull Game game, Game target) {
        // A null target removes the choice; otherwise the target's gid is stored under a key built
        // from this game's gid.
        if (target == null) {
            getPreferences().edit().remove("pref_key_merge_selected_for_" + game.gid).apply();
        } else {
            getPreferences().edit().putString("pref_key_merge_selected_for_" + game.gid, target.gid).apply();
        }
    }

    public static String getMergeSelectedForGame(@NonNull Game game) {
        // Returns the stored target gid, or null when none was set.
        return getPreferences().getString("pref_key_merge_selected_for_" + game.gid, null);
    }
    // <<< Persisted state
}
