/*
 * Holds one server-configured marquee notice, read through Gson, and decides whether it should
 * still be shown. Its display, close and view-content counters live in the AppSessionStore shared
 * preferences, under keys built from the id; some keys also carry today's date values. The
 * increase methods write those counters. isDisplayNeeded reads them back and checks them against
 * the limits, the time window and the InstallerAllowList set. getNeedDisplayMarquee uses
 * isDisplayNeeded to pick an entry from a list. display bumps the total display count and logs the
 * event, so calling it changes the next isDisplayNeeded result.
 */
package com.melviza.booster.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import app.boost.ui2.AppSessionStore;
import app.install.InstallerAllowList;
import app.log.EventLogger;
import app.system.DataValidator;

import com.melviza.booster.model.log.MarqueeLog;

import common.DebugDump;
import validation.Validatable;

import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Marquee implements Validatable {
    @Expose
    @SerializedName("id")
    public String id;

    @Expose
    @SerializedName("title")
    public String title;

    @Expose
    @SerializedName("title_html")
    public String titleHtml;

    @Expose
    @SerializedName("title_html_darkmode")
    public String titleHtmlDarkMode = "";

    @Expose
    @SerializedName("content")
    public String content = "";

    @Expose
    @SerializedName("content_html")
    public String contentHtml = "";

    @Expose
    @SerializedName("content_html_darkmode")
    public String contentHtmlDarkMode = "";

    @Expose
    @SerializedName("jump_url")
    public String jumpUrl;

    /**
     * Close-click limit, counted per day when cycle is 1 and as a running total otherwise; zero or
     * less means no limit.
     */
    @Expose
    @SerializedName("times")
    public int clickCloseLimit;

    /**
     * Limit on total displays across all days; zero or less means no limit.
     */
    @Expose
    @SerializedName("display_times")
    public int displayLimit;

    /**
     * View-content limit, counted per day when cycle is 1 and as a total otherwise; zero or less
     * means no limit.
     */
    @Expose
    @SerializedName("view_content_times_total")
    public int viewContentLimit;

    /**
     * Start of the display window in epoch milliseconds, compared inclusively in
     * withinValidPeriod.
     */
    @Expose
    @SerializedName("begin_time")
    public long beginTime;

    @Expose
    @SerializedName("end_time")
    public long endTime;

    /**
     * Stored as a MarqueeStyle ordinal, so reordering that enum changes what stored numbers mean;
     * getNeedDisplayMarquee only picks MARQUEE entries.
     */
    @Expose
    @SerializedName("use_type")
    public int style = MarqueeStyle.MARQUEE.ordinal();

    /**
     * A value of 1 switches close and view-content counting to per-day keys; any other value uses
     * the totals.
     */
    @Expose
    @SerializedName("cycle")
    public int cycle;

    @Expose
    @SerializedName("state")
    public boolean state;

    @Expose
    @SerializedName("indicator_icon")
    public String indicatorIcon = "";

    @Expose
    @SerializedName("report")
    public boolean report = false;

    /**
     * Returns the first marquee in list order that passes isDisplayNeeded and has the MARQUEE
     * style. Returns null for a null or empty list or when none match, so list order decides which
     * entry wins.
     */
    public static Marquee getNeedDisplayMarquee(List<Marquee> marquees) {
        if (marquees != null && marquees.size() > 0) {
            for (Marquee marquee : marquees) {
                if (marquee.isDisplayNeeded() && marquee.style == MarqueeStyle.MARQUEE.ordinal()) {
                    return marquee;
                }
            }
        }
        return null;
    }

    public void display(String firstSceneName) {
        // Increments the total display counter (the key ending _0_0), which isDisplayNeeded
        // compares with displayLimit.
        this.increaseDisplayTimesAndSave();
        EventLogger.logEvent(new MarqueeLog(
                this.id, firstSceneName, "display", MarqueeStyle.Companion.from(this.style)));
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Marquee) {
            Marquee marqueeConfig = (Marquee) o;
            // Equality rests on id alone, and this instance's id must be non-null.
            return id.equals(marqueeConfig.id);
        }
        return false;
    }

    /**
     * 获取每天内容查看次数的key
     */
    private String getViewTimeDailySettingKey() {
        int[] dayAndYear = AppSessionStore.getTodayYearAndDay();
        // Both values from today's date array go into the key, so a new day yields a new key and
        // the daily view count starts again at zero.
        return String.format(Locale.getDefault(), "marquee_view_daily_content_time_%s_%d_%d", id, dayAndYear[0], dayAndYear[1]);
    }

    public void increaseCloseTimesAndSave() {
        // Once the id is in this set, isDisplayNeeded returns false for this marquee, whatever the
        // counters say.
        InstallerAllowList.installers.add(this.id);
        if (this.cycle == 1) {
            // 今日内点击关闭的次数
            int dailyCloseTimes = AppSessionStore.getMarqueeDailyCloseTime(this.id);
            SharedPreferences sharedPreferences = AppSessionStore.getPreferences();
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // The day's count comes from AppSessionStore and is written back plus one under
            // today's close key.
            editor.putInt(getTodayCloseTimeKey(), dailyCloseTimes + 1).apply();
        } else {
            // 点击关闭的次数
            int closeTimes = AppSessionStore.getPreferences().getInt(getCloseTimeKey(), 0);
            AppSessionStore.getPreferences().edit().putInt(getCloseTimeKey(), closeTimes + 1).apply();
        }
    }

    /**
     * 展示次数的key是 "marquee_display_time_%s_%d_%d"
     * 点击"详情"次数的key是 "marquee_view_content_time_"，按天统计的key是 "marquee_view_daily_content_time_"
     * 点击"X"次数的key是 "marquee_close_time_"，按天统计的key是 "marquee_daily_close_time_"
     * key都带上marquee的id
     **/

    public void increaseDailyDisplayTimesAndSave() {
        int[] dayAndYear = AppSessionStore.getTodayYearAndDay();
        // Per-day display counter under a key with today's date values; isDisplayNeeded reads the
        // _0_0 total instead of this key.
        String key = String.format(Locale.getDefault(), "marquee_display_time_%s_%d_%d", id, dayAndYear[0], dayAndYear[1]);
        int displayTimes = AppSessionStore.getPreferences().getInt(key, 0);
        int[] dayAndYearForSave = AppSessionStore.getTodayYearAndDay();
        AppSessionStore.getPreferences().edit().putInt(String.format(Locale.getDefault(), "marquee_display_time_%s_%d_%d", id, dayAndYearForSave[0], dayAndYearForSave[1]), displayTimes + 1).commit();
    }

    public void increaseDisplayTimesAndSave() {
        // The total uses the same key pattern with both date values set to 0, e.g. id abc gives
        // marquee_display_time_abc_0_0; commit writes synchronously, so the next read sees the new
        // value.
        int displayTimes = AppSessionStore.getPreferences().getInt(String.format(Locale.getDefault(), "marquee_display_time_%s_%d_%d", id, 0, 0), 0);
        AppSessionStore.getPreferences().edit().putInt(String.format(Locale.getDefault(), "marquee_display_time_%s_%d_%d", id, 0, 0), displayTimes + 1).commit();
    }

    public void increaseViewContentTimesAndSave() {
        SharedPreferences sharedPreferences = AppSessionStore.getPreferences();

        // With cycle 1 this writes the per-day view key, otherwise the running total;
        // isDisplayNeeded reads the matching one.
        if (this.cycle == 1) {
            // 今日内点击“详情”的次数
            int dailyViewTimes = AppSessionStore.getMarqueeViewDailyContentTime(this.id);
            sharedPreferences.edit().putInt(getViewTimeDailySettingKey(), dailyViewTimes + 1).commit();
        } else {
            // 点击“详情”的次数
            int viewTimes = sharedPreferences.getInt(getViewTimeKey(), 0);
            sharedPreferences.edit().putInt(getViewTimeKey(), viewTimes + 1).commit();
        }
    }

    public boolean isDisplayNeeded() {
        int displayTimes = AppSessionStore.getPreferences().getInt(String.format(Locale.getDefault(), "marquee_display_time_%s_%d_%d", id, 0, 0), 0);

        // 点击“详情”的总次数
        int viewTimes = AppSessionStore.getPreferences().getInt(getViewTimeKey(), 0);
        // 今日内点击“详情”的次数
        int dailyViewTimes = AppSessionStore.getMarqueeViewDailyContentTime(this.id);

        // 点击“x”的总次数
        int closeTimes = AppSessionStore.getPreferences().getInt(getCloseTimeKey(), 0);
        // 今日内点击“x”的次数
        int dailyCloseTimes = AppSessionStore.getMarqueeDailyCloseTime(this.id);


        // 查看次数达到上限
        boolean isViewContentLimitReached;
        // Example: with viewContentLimit 3, cycle 1 and 3 views today, the marquee is hidden; on
        // the next day the daily key starts over and it can show again if the other checks pass.
        if (this.cycle == 1) {
            isViewContentLimitReached = (this.viewContentLimit > 0) && (dailyViewTimes >= this.viewContentLimit);
        } else {
            isViewContentLimitReached = (this.viewContentLimit > 0) && (viewTimes >= this.viewContentLimit);
        }

        // 展示次数达到上限
        boolean isDisplayLimitReached = (this.displayLimit > 0) && (displayTimes >= this.displayLimit);

        // 点击“x”次数达到上限
        boolean isCloseLimitReached;
        if (this.cycle == 1) {
            isCloseLimitReached = (this.clickCloseLimit > 0) && (dailyCloseTimes >= this.clickCloseLimit);
        } else {
            isCloseLimitReached = (this.clickCloseLimit > 0) && (closeTimes >= this.clickCloseLimit);
        }

        // All of these must hold: now inside the window, id not in InstallerAllowList.installers,
        // and no limit reached.
        return withinValidPeriod() && !InstallerAllowList.installers.contains(this.id) && !isViewContentLimitReached
                && !isDisplayLimitReached && !isCloseLimitReached;
    }

    @Override
    public boolean isValid() {
        // Needs id, title and titleHtml to pass the DataValidator checks, both times positive, and
        // endTime strictly after beginTime.
        return DataValidator.isNotEmpty(this.id)
                && DataValidator.allStringsNotEmpty(this.title, this.titleHtml)
                && this.beginTime > 0
                && this.endTime > 0
                && this.endTime > this.beginTime;
    }

    @NonNull
    @Override
    public String toString() {
        return new DebugDump().dump(this);
    }

    /**
     * key 格式："marquee_view_content_time_%s"，点击'详情'次数
     */
    private String getViewTimeKey() {
        return String.format(Locale.getDefault(), "marquee_view_content_time_%s", this.id);
    }

    /**
     * key 格式："marquee_close_time_%s"，点击'关闭'次数
     */
    private String getCloseTimeKey() {
        return String.format(Locale.getDefault(), "marquee_close_time_%s", this.id);
    }

    private String getTodayCloseTimeKey() {
        int[] dayAndYear = AppSessionStore.getTodayYearAndDay();
        return String.format(Locale.getDefault(), "marquee_daily_close_time_%s_%d_%d", id, dayAndYear[0], dayAndYear[1]);
    }
    /**
     * 判断时间是否在有效时间点内
     */
    public boolean withinValidPeriod() {
        boolean isStart;
        boolean isEnd;

        // 验证开始
        Date today = new Date(System.currentTimeMillis());
        Date start = new Date(this.beginTime);
        // The start is inclusive: a now equal to beginTime counts as started.
        isStart = !today.before(start);
        if (!isStart) {
            return false;
        }

        // 验证结束
        Date now = new Date(System.currentTimeMillis());
        Date end = new Date(this.endTime);
        // The end is inclusive too, because !now.after(end) covers equality; e.g. with beginTime
        // 1000 and endTime 2000, now 2000 gives true and now 2001 gives false.
        isEnd = now.before(end) || !now.after(end);

        return
                isStart && isEnd;
    }
}
