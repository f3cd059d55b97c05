/*
 * Screen showing the user's remaining boost time as a days, hours, minutes and seconds countdown,
 * with the reward, ad and progress controls wired to a RewardVideoViewModel. Launcher.start2 opens
 * it with pl_id, gid and enter_source extras, and getPlId and getEnterSource read pl_id and
 * enter_source back with "" and 0 as defaults. onCreate builds the view binding and may reset the
 * daily watch counters in SharedPrefs. It then registers observers on the view model's observable
 * fields, starts the countdown and logs TIMEPAGE_SHOW. onBackPressed logs TIMEPAGE_CLOSE. The
 * binding, the single CountDownTimer and the Lazy-held view model, dialog and reward card are
 * shared by these methods, and onDestroy cancels the timer.
 */
package com.melviza.booster.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.WindowCompat;
import androidx.lifecycle.ViewModelLazy;
import androidx.viewbinding.ViewBindings;

import com.melviza.booster.model.account.UserInfo;
import com.melviza.booster.model.account.UserInfoKt;
import com.melviza.booster.model.log.OthersLogKtKt;
import com.melviza.booster.ui.widget.RewardVideoProgressView;
import com.melviza.booster.ui.widget.RewardVideoSubsItemPriceView;
import com.melviza.booster.utils.AdStatusHelper;
import com.melviza.booster.utils.ConfigManager;
import com.melviza.booster.utils.SharedPrefs;
import app.boost.ui2.ToastUtils;
import app.boost.ui2.UserInfoManager;

import ads.AdFeatureManager;

import app.binding.RewardVideoBinding;

import counters.WatchCounter;

import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import listeners.OnViewClickListener;

import pages.ActionClickListener;
import pages.AddBoostObserver;
import com.ps.framework.core.BaseActivity;
import pages.BoostTimeObserver;
import pages.CountObserver;
import pages.EnterSource;
import pages.ProgressClickListener;
import pages.ProgressObserver;
import pages.RewardButtonAction;
import pages.RewardCountObserver;
import pages.RewardStatusObserver;
import pages.WatchCountObserver;
import pages.WatchVideoObserver;
import pages.WindowInsetsListener;

import platform.VersionUtils;

import rewards.RewardCard;
import rewards.RewardCardClickListener;
import rewards.RewardDialog;

import viewmodels.RewardVideoViewModel;

/**
 * State is kept in fields so the observer and listener objects built with this activity can reach
 * the binding and view model. The static helpers that take $this expose the dialog, reward card,
 * pl_id and header insets handling for any RewardVideoActivity instance.
 */
public final class RewardVideoActivity extends BaseActivity {
    /**
     * Shared launcher instance; callers open this screen through Companion.start2 rather than
     * building the intent themselves.
     */
    public static final Launcher Companion = new Launcher();
    /**
     * Assigned once in onCreate, after every required child view has been found; every other
     * access goes through getBinding, which throws while it is still null.
     */
    public RewardVideoBinding binding;
    /**
     * At most one timer runs at a time. startCountdown cancels the previous timer before creating
     * another, and onDestroy cancels it so no tick writes to views after the screen is gone.
     */
    public CountDownTimer countDownTimer;
    public final Lazy dialog$delegate;
    public final Lazy rewardCard$delegate;
    /**
     * Built from the store, factory and extras getters, so the RewardVideoViewModel is held in
     * this activity's ViewModelStore and kept across configuration changes.
     */
    public final ViewModelLazy viewModel$delegate;

    public static final class Launcher {
        /**
         * Writes the three extras under the keys that getPlId, onCreate and getEnterSource read
         * back; enterSource is annotated with EnterSource, and gid is stored as given.
         */
        public final void start2(Context context, String plId, @EnterSource int enterSource, String gid) {
            Intent intent = new Intent(context, RewardVideoActivity.class);
            intent.putExtra("pl_id", plId);
            intent.putExtra("gid", gid);
            intent.putExtra("enter_source", enterSource);
            context.startActivity(intent);
        }
    }

    public RewardVideoActivity() {
        DefaultViewModelFactoryGetter factoryProducer = new DefaultViewModelFactoryGetter(this);
        // Each getter is handed this activity and is invoked by ViewModelLazy only when
        // getViewModel first asks for the instance.
        this.viewModel$delegate = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(RewardVideoViewModel.class), new ViewModelStoreGetter(this), factoryProducer, new CreationExtrasGetter(this));
        // Builds the dialog with this activity as its owner plus two resource IDs; it runs when
        // the Lazy in dialog$delegate needs the value.
        final class DialogInitializer extends Lambda implements Function0 {
            public DialogInitializer() {
                super(0);
            }

            @Override
            public final Object invoke() {
                return new RewardDialog(RewardVideoActivity.this, 2132018083, 2131558608);
            }
        }
        // The result is cast to Lazy and read only through getDialog, so no dialog code runs from
        // the constructor beyond creating the initializer.
        this.dialog$delegate = (Lazy) com.facebook.internal.w_2.e(new DialogInitializer());
        // Same pattern for the reward card, which onCreate reads to wire its button and
        // getRewardCard exposes.
        final class RewardCardInitializer extends Lambda implements Function0 {
            public RewardCardInitializer() {
                super(0);
            }

            @Override
            public final Object invoke() {
                return new RewardCard(RewardVideoActivity.this);
            }
        }
        this.rewardCard$delegate = (Lazy) com.facebook.internal.w_2.e(new RewardCardInitializer());
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Lets content draw behind the system bars, so the header must add its own top offset;
        // applyWindowInsets does this by setting the header's top margin from the insets.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        // Inflated with no parent and not attached; it becomes the content view only after all the
        // lookups below succeed.
        View view = getLayoutInflater().inflate(2131558442, null, false);
        // missingId is always set to the ID about to be looked up. If any lookup returns null, the
        // nested ifs fall through to the throw at the end, which reports that ID's resource name.
        int missingId = 2131363046;
        AppCompatImageView backButton = (AppCompatImageView) ViewBindings.findChildViewById(view, 2131363046);
        if (backButton != null) {
            missingId = 2131363047;
            FrameLayout headerLayout = (FrameLayout) ViewBindings.findChildViewById(view, 2131363047);
            if (headerLayout != null) {
                missingId = 2131363057;
                RewardVideoProgressView progressView = (RewardVideoProgressView) ViewBindings.findChildViewById(view, 2131363057);
                if (progressView != null) {
                    missingId = 2131363058;
                    RewardVideoSubsItemPriceView firstPriceView = (RewardVideoSubsItemPriceView) ViewBindings.findChildViewById(view, 2131363058);
                    if (firstPriceView != null) {
                        missingId = 2131363059;
                        RewardVideoSubsItemPriceView secondPriceView = (RewardVideoSubsItemPriceView) ViewBindings.findChildViewById(view, 2131363059);
                        if (secondPriceView != null) {
                            missingId = 2131363060;
                            RewardVideoSubsItemPriceView thirdPriceView = (RewardVideoSubsItemPriceView) ViewBindings.findChildViewById(view, 2131363060);
                            if (thirdPriceView != null) {
                                missingId = 2131363061;
                                LinearLayout actionLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131363061);
                                if (actionLayout != null) {
                                    missingId = 2131363062;
                                    // This child is only checked for presence and is not passed to
                                    // the binding; the same holds for two more checks further
                                    // down.
                                    if ((LinearLayout) ViewBindings.findChildViewById(view, 2131363062) != null) {
                                        missingId = 2131363063;
                                        AppCompatButton adButton = (AppCompatButton) ViewBindings.findChildViewById(view, 2131363063);
                                        if (adButton != null) {
                                            missingId = 2131363064;
                                            FrameLayout progressLayout = (FrameLayout) ViewBindings.findChildViewById(view, 2131363064);
                                            if (progressLayout != null) {
                                                missingId = 2131363065;
                                                if ((LinearLayout) ViewBindings.findChildViewById(view, 2131363065) != null) {
                                                    missingId = 2131363096;
                                                    AppCompatTextView rvTimeDays = (AppCompatTextView) ViewBindings.findChildViewById(view, 2131363096);
                                                    if (rvTimeDays != null) {
                                                        missingId = 2131363097;
                                                        AppCompatTextView rvTimeDaysUnit = (AppCompatTextView) ViewBindings.findChildViewById(view, 2131363097);
                                                        if (rvTimeDaysUnit != null) {
                                                            missingId = 2131363098;
                                                            if ((AppCompatTextView) ViewBindings.findChildViewById(view, 2131363098) != null) {
                                                                missingId = 2131363099;
                                                                AppCompatTextView rvTimeHours = (AppCompatTextView) ViewBindings.findChildViewById(view, 2131363099);
                                                                if (rvTimeHours != null) {
                                                                    missingId = 2131363100;
                                                                    AppCompatTextView rvTimeHoursUnit = (AppCompatTextView) ViewBindings.findChildViewById(view, 2131363100);
                                                                    if (rvTimeHoursUnit != null) {
                                                                        missingId = 2131363101;
                                                                        AppCompatTextView rvTimeMinutes = (AppCompatTextView) ViewBindings.findChildViewById(view, 2131363101);
                                                                        if (rvTimeMinutes != null) {
                                                                            missingId = 2131363102;
                                                                            AppCompatTextView rvTimeMinutesUnit = (AppCompatTextView) ViewBindings.findChildViewById(view, 2131363102);
                                                                            if (rvTimeMinutesUnit != null) {
                                                                                missingId = 2131363103;
                                                                                AppCompatTextView rvTimeSeconds = (AppCompatTextView) ViewBindings.findChildViewById(view, 2131363103);
                                                                                if (rvTimeSeconds != null) {
                                                                                    missingId = 2131363104;
                                                                                    AppCompatTextView rvTimeSecondsUnit = (AppCompatTextView) ViewBindings.findChildViewById(view, 2131363104);
                                                                                    if (rvTimeSecondsUnit != null) {
                                                                                        // The root is cast to ConstraintLayout, and the
                                                                                        // binding keeps references to all the found views
                                                                                        // for the rest of the activity's life.
                                                                                        this.binding = new RewardVideoBinding((ConstraintLayout) view, backButton,
                                                                                                headerLayout, progressView, firstPriceView, secondPriceView, thirdPriceView,
                                                                                                actionLayout, adButton, progressLayout, rvTimeDays, rvTimeDaysUnit,
                                                                                                rvTimeHours, rvTimeHoursUnit, rvTimeMinutes, rvTimeMinutesUnit, rvTimeSeconds,
                                                                                                rvTimeSecondsUnit);
                                                                                        // Must come after the binding is assigned, because
                                                                                        // getBinding throws while binding is null.
                                                                                        setContentView(getBinding().root);
                                                                                        // Reset the daily watch counters once a new day has started after the limit was reached
                                                                                        if (SharedPrefs.get().getLong("pref_key_reach_watch_video_count_date", 0L) < com.facebook.internal.e_2.i()
                                                                                                && SharedPrefs.get().getInt("pref_key_watch_video_count", 0) >= 6) {
                                                                                            // All four counters go to 0 together. Each write
                                                                                            // uses its own editor and apply(), so each change is
                                                                                            // applied in memory at once and written to disk
                                                                                            // asynchronously.
                                                                                            SharedPrefs.get().edit().putInt("pref_key_watch_video_count", 0).apply();
                                                                                            SharedPrefs.get().edit().putInt("pref_key_reward_start_play_count", 0).apply();
                                                                                            SharedPrefs.get().edit().putInt("pref_key_reward_play_end_count", 0).apply();
                                                                                            SharedPrefs.get().edit().putInt("pref_key_add_boost_time_count", 0).apply();
                                                                                        }
                                                                                        // Header insets go through WindowInsetsListener;
                                                                                        // this is needed because the decor no longer fits
                                                                                        // system windows.
                                                                                        getBinding().headerLayout.setOnApplyWindowInsetsListener(new WindowInsetsListener(this));
                                                                                        getBinding().backButton.setOnClickListener(new OnViewClickListener() {

                                                                                            @Override
                                                                                            public final void onViewClick(View v) {
                                                                                                Intrinsics.checkNotNullParameter(v, "p0");
                                                                                                // Back presses from the button take the same path as
                                                                                                // the system back key, so the close log and the
                                                                                                // one-time toast run in both cases.
                                                                                                RewardVideoActivity.this.onBackPressed();
                                                                                            }
                                                                                        });
                                                                                        // Each observer is wrapped in ObserverWrapper and
                                                                                        // registered with this activity as lifecycle owner,
                                                                                        // so updates are tied to the activity's lifecycle.
                                                                                        getViewModel().boostTime.observe(this, new ObserverWrapper(new BoostTimeObserver(this)));
                                                                                        getViewModel().watchVideo.observe(this, new ObserverWrapper(new WatchVideoObserver(this)));
                                                                                        getViewModel().rewardCount.observe(this, new ObserverWrapper(new RewardCountObserver(this)));
                                                                                        getViewModel().progress.observe(this, new ObserverWrapper(new ProgressObserver(this)));
                                                                                        // Reads the reward card so its button can be wired;
                                                                                        // RewardCardClickListener receives both the action
                                                                                        // and the card it belongs to.
                                                                                        RewardCard rewardCard = (RewardCard) this.rewardCard$delegate.getValue();
                                                                                        RewardButtonAction action = new RewardButtonAction(this, 0);
                                                                                        rewardCard.binding.rewardButton.setOnClickListener(new RewardCardClickListener(action, rewardCard));
                                                                                        getViewModel().addBoostResult.observe(this, new ObserverWrapper(new AddBoostObserver(this)));
                                                                                        getViewModel().watchCount.observe(this, new ObserverWrapper(new WatchCountObserver(this)));
                                                                                        getViewModel().rewardStatus.observe(this, new ObserverWrapper(new RewardStatusObserver(this)));
                                                                                        // The label time is read once from ConfigManager's
                                                                                        // current settings and is not refreshed later in
                                                                                        // this class.
                                                                                        getBinding().progressView.updateProgressLabelTime(ConfigManager.INSTANCE.getSettings().getProgressLabelTime());
                                                                                        getBinding().progressLayout.setOnClickListener(new ProgressClickListener(this));
                                                                                        // The button text is one of two string resources,
                                                                                        // chosen by AdFeatureManager.isEnabled at creation
                                                                                        // time; nothing in this class changes it afterwards.
                                                                                        getBinding().adButton.setText(AdFeatureManager.INSTANCE.isEnabled() ? 2131952725 : 2131952724);
                                                                                        getBinding().adButton.setOnClickListener(new AdButtonClickListener(this));
                                                                                        getBinding().actionLayout.setOnClickListener(new ActionClickListener(this));
                                                                                        getViewModel().remainCount.observe(this, new ObserverWrapper(new CountObserver(this)));
                                                                                        // Starts after all observers and listeners are set.
                                                                                        // When the user has no remaining time, it writes
                                                                                        // zeros once and starts no timer.
                                                                                        startCountdown();
                                                                                        int enterSource = getEnterSource();
                                                                                        Intent intent = getIntent();
                                                                                        String plId;
                                                                                        // A missing intent or a missing pl_id extra gives an
                                                                                        // empty string, the same rule as getPlId.
                                                                                        if (intent == null || (plId = intent.getStringExtra("pl_id")) == null) {
                                                                                            plId = "";
                                                                                        }
                                                                                        // Five event fields: VIP log type, entry source,
                                                                                        // remaining boost time, remaining watch count and
                                                                                        // the ad status for this pl_id. The array size must
                                                                                        // match the number of filled slots.
                                                                                        Pair[] pairs = new Pair[5];
                                                                                        UserInfoManager userInfoManager = UserInfoManager.INSTANCE;
                                                                                        pairs[0] = new Pair<>("is_vip", UserInfoKt.vipLogType(userInfoManager.getUserInfo()));
                                                                                        pairs[1] = new Pair<>("enter_source", Integer.valueOf(enterSource));
                                                                                        pairs[2] = new Pair<>("remain_boost_time", UserInfoKt.remainMillisForLog(userInfoManager.getUserInfo()));
                                                                                        pairs[3] = new Pair<>("remain_watch_number", WatchCounter.getRemainCount());
                                                                                        pairs[4] = new Pair<>("ad_status", AdStatusHelper.getInstance().getStatus(plId));
                                                                                        OthersLogKtKt.saveOthersLog("TIMEPAGE_SHOW", pairs);
                                                                                        return;
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, because the success path returns earlier. The
        // message names the resource of the first missing view.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Returns the pl_id extra, or an empty string when the intent or the extra is missing.
     */
    public static final String getPlId(RewardVideoActivity $this) {
        Intent intent = $this.getIntent();
        if (intent != null) {
            String stringExtra = intent.getStringExtra("pl_id");
            if (stringExtra != null) {
                return stringExtra;
            }
        }
        return "";
    }

    // Shows the remaining boost time as days, hours, minutes and seconds, ticking once per second
    public final void startCountdown() {
        long remainTime;
        // With no user info the remaining time is treated as 0.
        UserInfo userInfo = UserInfoManager.INSTANCE.getUserInfo();
        if (userInfo != null) {
            remainTime = userInfo.remainTime();
        } else {
            remainTime = 0L;
        }
        // Zero or negative time writes zeros to all four units and returns without creating a
        // timer.
        if (remainTime <= 0L) {
            updateTimeViews(0L, 0L, 0L, 0L);
            return;
        }
        // Cancels any earlier timer, so calling startCountdown again never leaves two timers
        // writing the same views.
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
            this.countDownTimer = null;
        }
        long max = Math.max(0L, remainTime);
        // Counts down from the remaining time, calling onTick every 1000 ms; the first onTick
        // comes right after start.
        this.countDownTimer = new CountDownTimer(max, 1000L) {
            @Override
            public final void onTick(long millisUntilFinished) {
                TimeUnit timeUnit = TimeUnit.MILLISECONDS;
                // Splits the remaining time into units. For example, 90,061,000 ms gives days 1,
                // hours 25 - 24 = 1, minutes 1501 - 25 * 60 = 1 and seconds 90,061 - 1501 * 60 =
                // 1.
                long days = timeUnit.toDays(millisUntilFinished);
                long hours = timeUnit.toHours(millisUntilFinished) - 24 * days;
                long totalMinutes = timeUnit.toMinutes(millisUntilFinished);
                long totalHours = timeUnit.toHours(millisUntilFinished);
                long sixty = 60;
                long seconds = timeUnit.toSeconds(millisUntilFinished) - timeUnit.toMinutes(millisUntilFinished) * sixty;
                // Arguments go in the order seconds, minutes, hours, days, which matches
                // updateTimeViews' parameters.
                RewardVideoActivity.this.updateTimeViews(seconds, totalMinutes - totalHours * sixty, hours, days);
            }

            @Override
            public final void onFinish() {
            }
        }.start();
    }

    public final RewardVideoViewModel getViewModel() {
        // ViewModelLazy creates the view model on the first call and returns the same instance
        // afterwards.
        return (RewardVideoViewModel) this.viewModel$delegate.getValue();
    }

    /**
     * Static accessors that take the activity explicitly, so they can be called with any
     * RewardVideoActivity reference.
     */
    public static final RewardDialog getDialog(RewardVideoActivity $this) {
        return (RewardDialog) $this.dialog$delegate.getValue();
    }

    public static final RewardCard getRewardCard(RewardVideoActivity $this) {
        return (RewardCard) $this.rewardCard$delegate.getValue();
    }

    public final RewardVideoBinding getBinding() {
        RewardVideoBinding current = this.binding;
        // Throws UninitializedPropertyAccessException when called before onCreate assigns binding,
        // or after a failed view lookup left it unset; the throw null after it is never reached.
        if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        return current;
    }

    /**
     * Sets the header's top margin to the top inset and returns the insets unchanged, so they keep
     * reaching other views. Nothing changes when the header's layout params are not
     * MarginLayoutParams.
     */
    public static WindowInsets applyWindowInsets(RewardVideoActivity $this, View v, WindowInsets insets) {
        Intrinsics.checkNotNullParameter($this, "this$0");
        Intrinsics.checkNotNullParameter(v, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(insets, "insets");
        ViewGroup.LayoutParams layoutParams = $this.getBinding().headerLayout.getLayoutParams();
        ViewGroup.MarginLayoutParams marginLayoutParams = layoutParams instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) layoutParams : null;
        if (marginLayoutParams != null) {
            // WindowInsets.getInsets(int) exists only from API 30, so on older versions the top
            // margin comes from getSystemWindowInsetTop instead.
            if (VersionUtils.isAtLeastR()) {
                // 1 is the status bar inset type
                marginLayoutParams.topMargin = insets.getInsets(1).top;
            } else {
                marginLayoutParams.topMargin = insets.getSystemWindowInsetTop();
            }
            // Setting the params back is what makes the view lay out again with the new margin.
            $this.getBinding().headerLayout.setLayoutParams(marginLayoutParams);
        }
        return insets;
    }

    /**
     * For each unit, sets the number text from th.r_2.X applied to the value and 2. It then passes
     * the same value and that unit's two string resource IDs to TimeUnitLabels.setUnitLabel. Units
     * are written from seconds up to days.
     */
    public final void updateTimeViews(long seconds, long minutes, long hours, long days) {
        AppCompatTextView secondsView = getBinding().rvTimeSeconds;
        String paddedSeconds = th.r_2.X(String.valueOf(seconds), 2);
        secondsView.setText(paddedSeconds);
        AppCompatTextView secondsUnitView = getBinding().rvTimeSecondsUnit;
        Intrinsics.checkNotNullExpressionValue(secondsUnitView, "binding.rvTimeSecondsUnit");
        TimeUnitLabels.setUnitLabel(secondsUnitView, seconds, 2131952721, 2131952722);
        AppCompatTextView minutesView = getBinding().rvTimeMinutes;
        String paddedMinutes = th.r_2.X(String.valueOf(minutes), 2);
        minutesView.setText(paddedMinutes);
        AppCompatTextView minutesUnitView = getBinding().rvTimeMinutesUnit;
        Intrinsics.checkNotNullExpressionValue(minutesUnitView, "binding.rvTimeMinutesUnit");
        TimeUnitLabels.setUnitLabel(minutesUnitView, minutes, 2131952719, 2131952720);
        AppCompatTextView hoursView = getBinding().rvTimeHours;
        String paddedHours = th.r_2.X(String.valueOf(hours), 2);
        hoursView.setText(paddedHours);
        AppCompatTextView hoursUnitView = getBinding().rvTimeHoursUnit;
        Intrinsics.checkNotNullExpressionValue(hoursUnitView, "binding.rvTimeHoursUnit");
        TimeUnitLabels.setUnitLabel(hoursUnitView, hours, 2131952717, 2131952718);
        AppCompatTextView daysView = getBinding().rvTimeDays;
        String paddedDays = th.r_2.X(String.valueOf(days), 2);
        daysView.setText(paddedDays);
        AppCompatTextView daysUnitView = getBinding().rvTimeDaysUnit;
        Intrinsics.checkNotNullExpressionValue(daysUnitView, "binding.rvTimeDaysUnit");
        TimeUnitLabels.setUnitLabel(daysUnitView, days, 2131952715, 2131952716);
    }

    @Override
    public final void onBackPressed() {
        // The default back handling runs first, then the toast and the close log.
        super.onBackPressed();
        // The toast appears at most once, and only for non-null user info that is not VIP; the
        // flag is set right after it. With null user info nothing shows, and the flag stays unset
        // so the toast can still appear on a later close.
        if (!SharedPrefs.get().getBoolean("pref_has_display_get_more_entrance_if_not_vip", false)) {
            UserInfo userInfo = UserInfoManager.INSTANCE.getUserInfo();
            if (userInfo != null && !userInfo.isVipUser()) {
                ToastUtils.showToast(2131952706);
                SharedPrefs.get().edit().putBoolean("pref_has_display_get_more_entrance_if_not_vip", true).apply();
            }
        }
        int enterSource = getEnterSource();
        // The close event uses its own keys for remaining boost time and watch count, both read
        // when the screen closes.
        Pair[] pairs = new Pair[4];
        UserInfoManager userInfoManager = UserInfoManager.INSTANCE;
        pairs[0] = new Pair<>("is_vip", UserInfoKt.vipLogType(userInfoManager.getUserInfo()));
        pairs[1] = new Pair<>("enter_source", Integer.valueOf(enterSource));
        pairs[2] = new Pair<>("remain_boost_time_close", UserInfoKt.remainMillisForLog(userInfoManager.getUserInfo()));
        pairs[3] = new Pair<>("remain_watch_time_close", WatchCounter.getRemainCount());
        OthersLogKtKt.saveOthersLog("TIMEPAGE_CLOSE", pairs);
    }

    @Override
    public void onDestroy() {
        // Stops ticks before the views are torn down, and clears the field so the activity holds
        // no reference to the stopped timer.
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
            this.countDownTimer = null;
        }
        super.onDestroy();
    }

    public final int getEnterSource() {
        // Returns 0 when there is no intent or no enter_source extra.
        Intent intent = getIntent();
        if (intent != null) {
            return intent.getIntExtra("enter_source", 0);
        }
        return 0;
    }
}
