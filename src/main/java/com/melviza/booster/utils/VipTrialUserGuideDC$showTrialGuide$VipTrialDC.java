/*
 * Shows a guide dialog whose title, subtitle, button labels, click handlers, visibility and a
 * dialog id all depend on the userState flag, the numeric source, and live readings of DA, Wi-Fi,
 * cellular, boosting and game dual-channel support. refreshState writes all of these into the
 * dialog's fields and bindViews copies them into the view binding, so refreshState must run before
 * bindViews for the screen to match. onCreate builds the binding and registers a connectivity
 * watcher that reruns both methods on each change. onStart and onStop attach an observer to the
 * host activity's lifecycle; on every resume it does the same refresh, then logs one expose event
 * per start through logEvent, which reports the current flags to the analytics log.
 */
package com.melviza.booster.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.melviza.booster.R;
import com.melviza.booster.model.Game;
import com.melviza.booster.model.log.OthersLogKtKt;
import com.google.gson.Gson;

import databinding.VipTrialGuideBinding;
import kotlin.Pair;
import kotlin.jvm.internal.Ref;
import listeners.ForwardClickListener;
import listeners.ProxyClickListener;
import listeners.RelayClickListener;
import app.log.Logger2;
import settings.AppSettings;
import sources.SourceUtils;
import util.NetCUtils;
import util.SizeUtils;

public final class VipTrialUserGuideDC$showTrialGuide$VipTrialDC extends BaseDialog {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Its element is passed to NetCUtils and cast to FragmentActivity in onStart and onStop, so it
     * must hold a FragmentActivity by then or the cast throws ClassCastException.
     */
    public final Ref.ObjectRef<Context> activityHolder;
    public final Game game;
    public final int source;
    public final Context hostContext;
    /**
     * Kept as a Ref and read on every refresh, bind and log, so a change to its element after
     * construction is picked up on the next refreshState; true takes the branch the code marks as
     * member.
     */
    public final Ref.BooleanRef userState;
    public final String gameId;
    public final TrialGuideTracker tracker;
    public final View.OnClickListener primaryListener;
    public final View.OnClickListener secondaryListener;

    public VipTrialGuideBinding binding;
    public final LifecycleEventObserver lifecycleObserver;

    /**
     * Starting values that refreshState may overwrite; the member branch sets titleRes and
     * subtitleRes only when boosting a game with dual channel or when source is 10, so with DA,
     * Wi-Fi and cellular on and no boosting, title_3 set here is what shows.
     */
    public int titleRes = R.string.vip_trial_user_guide_dc_title_3;
    public int subtitleRes = R.string.vip_trial_user_guide_dc_subtitle_no_vip_3;
    public int primaryTextRes = R.string.vip_trial_user_guide_dc_primary_non_vip_5;
    public int secondaryTextRes = R.string.vip_trial_user_guide_dc_secondary_2;
    public boolean secondaryVisible = true;

    /**
     * Read once when the dialog is built; only the member branch of refreshState reads DA again,
     * so otherwise this first value is what gets shown and logged.
     */
    public boolean daEnabled = DAUtils.enableDA();
    public boolean wifiEnabled;
    public boolean cellularEnabled;

    public boolean sessionDualChannel;
    public boolean gameDualChannel;
    public boolean isBoosting;
    /**
     * Seeded from AppSettings in the constructor; refreshState forces it to true for source 12 and
     * false for source 13, and otherwise keeps the earlier value.
     */
    public boolean isTrialEligible;

    /**
     * Computed by refreshState; bindViews does not apply these directly but hands the whole dialog
     * to PrimaryButtonClick and SecondaryButtonClick.
     */
    public View.OnClickListener primaryClick;
    public View.OnClickListener tertiaryClick;
    public View.OnClickListener fallbackClick;
    public boolean primaryEnabled;
    public boolean tertiaryVisible;

    /**
     * The last assignment in refreshState wins; it is written to the UI log and sent as
     * da_popup_id in member logs.
     */
    public String dialogId;
    /**
     * Set in onStart and cleared after the first expose log on resume, so each start produces at
     * most one expose event even if the activity resumes several times.
     */
    public boolean exposeTrackPending;

    public VipTrialUserGuideDC$showTrialGuide$VipTrialDC(
            Ref.ObjectRef<Context> activityHolder,
            Game game,
            int source,
            Context hostContext,
            Ref.BooleanRef user,
            String gameId,
            TrialGuideTracker tracker,
            View.OnClickListener primaryListener,
            View.OnClickListener secondaryListener,
            Context context
    ) {
        // The dialog itself is built on context, while hostContext is kept separately for sizing
        // and for the connectivity watcher.
        super(context);
        this.activityHolder = activityHolder;
        this.game = game;
        this.source = source;
        this.hostContext = hostContext;
        this.userState = user;
        this.gameId = gameId;
        this.tracker = tracker;
        this.primaryListener = primaryListener;
        this.secondaryListener = secondaryListener;

        // Created here but registered only in onStart and removed in onStop, so it reacts to the
        // host activity's resumes only while the dialog is started.
        lifecycleObserver = new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_RESUME) {
                    // Refresh before bind so the binding receives the newly chosen resources and
                    // handlers, and before the log so the logged flags describe the current state.
                    refreshState(VipTrialUserGuideDC$showTrialGuide$VipTrialDC.this);
                    bindViews(VipTrialUserGuideDC$showTrialGuide$VipTrialDC.this);
                    if (exposeTrackPending) {
                        // The event name follows userState at the moment of logging, so a flag
                        // change between start and resume changes which expose event is sent.
                        logEvent(VipTrialUserGuideDC$showTrialGuide$VipTrialDC.this.userState.element ? "VIP_DUALINFO_POPUP_EXPOSE" : "PROMOTEDUAL_POPOUT_EXPOSE", null);
                        exposeTrackPending = false;
                    }
                }
            }
        };

        // Filled here as well as in refreshState because the non-member branch never reads them
        // again, and they still feed the status icons, the new-source blocks and the logs.
        this.wifiEnabled = NetCUtils.isWifiEnabled(activityHolder.element);
        this.cellularEnabled = NetCUtils.isCellularEnabled(activityHolder.element);

        Game sessionGame = GameSession.getBoostingGame();

        // A null boosting game or a null game counts as no dual-channel support.
        this.sessionDualChannel = sessionGame != null && sessionGame.dualChannel;
        this.gameDualChannel = game != null && game.dualChannel;

        this.isBoosting = GameSession.isBoosting();

        this.isTrialEligible = AppSettings.INSTANCE.isTrialEligible();

        // Default id matching the non-member, trial-eligible case; refreshState sets it again on
        // every call.
        this.dialogId = "1-01-1";
    }


    /**
     * Later blocks override earlier ones: first the eligibility override, then the member or
     * non-member branch, then source 10, then the two new-source blocks, and finally source 1,
     * which beats all of them.
     */
    public static final void refreshState(VipTrialUserGuideDC$showTrialGuide$VipTrialDC dc) {
        // Any source other than 12 or 13 leaves isTrialEligible as it was, which is the
        // constructor's AppSettings value unless changed elsewhere.
        if (dc.source == 12) {
            dc.isTrialEligible = true;
        } else if (dc.source == 13) {
            dc.isTrialEligible = false;
        }

        // 非会员
        if (!dc.userState.element) {
            dc.titleRes = R.string.vip_trial_user_guide_dc_title_1;
            dc.subtitleRes = R.string.vip_trial_user_guide_dc_subtitle_1;
            dc.primaryTextRes = dc.isTrialEligible ? R.string.vip_trial_user_guide_dc_primary_no_login_1
                    : R.string.vip_trial_user_guide_dc_primary_no_login_2;
            // A fresh click object is built on each refresh, holding this dialog, its source, game
            // id and tracker.
            dc.primaryClick = new VipTrialGuideDCClick(dc.source, dc.gameId, dc, dc.tracker);
            dc.primaryEnabled = false;
            dc.secondaryVisible = false;
            // Only this branch sets fallbackClick; the member branch leaves whatever value it had
            // before.
            dc.fallbackClick = dc.primaryListener;

            dc.dialogId = dc.isTrialEligible ? "1-01-1" : "1-01-2";
        } else {
            // 会员
            dc.daEnabled = DAUtils.enableDA();
            dc.wifiEnabled = NetCUtils.isWifiEnabled(dc.activityHolder.element);
            dc.cellularEnabled = NetCUtils.isCellularEnabled(dc.activityHolder.element);

            Game sessionGame1 = GameSession.getBoostingGame();

            dc.sessionDualChannel = sessionGame1 != null && sessionGame1.dualChannel;
            dc.gameDualChannel = dc.game != null && dc.game.dualChannel;

            dc.isBoosting = GameSession.isBoosting();

            // Without DA the network and boosting state do not matter; the button label and click
            // are set for enabling DA.
            if (!dc.daEnabled) {
                // 手机未开通 da
                dc.dialogId = "1-05-11";
                dc.primaryTextRes = R.string.dual_recommendation_open_da_btn;
                dc.primaryClick = DC.vipTrialGuideDcOpenDA;
                dc.primaryEnabled = true;
                dc.secondaryTextRes = R.string.vip_trial_user_guide_dc_secondary_1;

                // Source 1 changes the secondary text and id here, and the final source 1 block
                // sets them again anyway.
                if (dc.source == 1) {
                    dc.secondaryTextRes = R.string.vip_trial_user_guide_dc_secondary_2;
                    dc.dialogId = "1-02-15";
                }
                dc.tertiaryClick = null;
                dc.tertiaryVisible = true;
            } else {
                // 手机开通 da
                if (dc.wifiEnabled && dc.cellularEnabled) {
                    // 手机开通 da,wifi,数据已开启
                    // 1 游戏未加速
                    if (!dc.isBoosting) {
                        dc.dialogId = "1-02-8";
                        dc.primaryTextRes = R.string.vip_trial_user_guide_dc_primary_non_vip_5;
                        dc.primaryClick = DC.vipTrialGuideClickBuyVip;
                        dc.primaryEnabled = true;
                        dc.secondaryTextRes = R.string.vip_trial_user_guide_dc_secondary_2;
                        dc.tertiaryVisible = true;
                    } else if (!dc.sessionDualChannel) {
                        dc.dialogId = "1-05-13";
                        // 2 游戏加速中，游戏不支持da
                        dc.primaryTextRes = R.string.vip_trial_user_guide_dc_primary_non_vip_2;
                        dc.primaryClick = null;
                        dc.primaryEnabled = true;
                        dc.secondaryTextRes = R.string.vip_trial_user_guide_dc_secondary_3;
                        dc.tertiaryClick = DC.vipTrialGuideDcClickAccelerateBtn;
                        // Source 5 and the new-source set share the float-guide handlers; new
                        // sources then replace them with listeners wrapping secondaryListener.
                        if (dc.source == 5 || SourceUtils.isNewVipSource(dc.source)) {
                            dc.primaryClick = DC.vipTrialFloatGuideClickCheckGame;
                            dc.tertiaryClick = DC.vipTrialFloatGuideClickGame;
                            if (SourceUtils.isNewVipSource(dc.source)) {
                                // Source 6 gets its own forwarding wrapper, other new sources a
                                // ProxyClickListener built with 2.
                                dc.primaryClick = dc.source == 6 ?
                                        new PrimaryForwardClick(dc.secondaryListener) :
                                        new ProxyClickListener(dc.secondaryListener, 2);
                                dc.tertiaryClick = new RelayClickListener(dc.secondaryListener, 2);
                            }

                            dc.dialogId = "1-02-9";
                        }
                        dc.tertiaryVisible = true;
                    } else {
                        dc.dialogId = "1-05-10";
                        // 3 游戏加速中，游戏支持da
                        dc.titleRes = R.string.vip_trial_user_guide_dc_title_4;
                        dc.subtitleRes = R.string.vip_trial_user_guide_dc_subtitle_non_vip_2;
                        dc.primaryTextRes = R.string.vip_trial_user_guide_dc_primary_non_vip_3;
                        dc.primaryClick = null;
                        if (dc.source == 5) {
                            dc.primaryClick = DC.vipTrialFloatGuideClickCheckGame;
                        }
                        dc.primaryEnabled = true;
                        dc.secondaryVisible = false;
                    }
                } else {
                    // 手机开通 da, wifi或数据未开启
                    dc.dialogId = "1-05-12";
                    dc.primaryTextRes = R.string.vip_trial_user_guide_dc_primary_non_vip_4;
                    dc.primaryClick = DC.vipTrialGuideDcOpenDAAndNetwork;
                    dc.primaryEnabled = false;
                    dc.secondaryTextRes = R.string.vip_trial_user_guide_dc_secondary_1;
                    if (dc.source == 5 || SourceUtils.isNewVipSource(dc.source)) {
                        dc.secondaryTextRes = R.string.vip_trial_user_guide_dc_secondary_2;
                        if (SourceUtils.isNewVipSource(dc.source)) {
                            // Only new sources change the id; source 5 changes just the secondary
                            // text.
                            dc.dialogId = "1-02-7";
                        }
                    }
                    dc.tertiaryClick = null;
                    dc.tertiaryVisible = true;
                }
            }
        }

        // Applies whatever the userState flag is, after either branch, so source 10 always ends
        // with title_4 and subtitle_non_vip_2 unless nothing else sets them later.
        if (dc.source == 10) {
            dc.titleRes = R.string.vip_trial_user_guide_dc_title_4;
            dc.subtitleRes = R.string.vip_trial_user_guide_dc_subtitle_non_vip_2;
        }


        // 新会员来源：wifi或数据未开启，游戏支持da
        if (SourceUtils.isNewVipSource(dc.source) && (!dc.wifiEnabled || !dc.cellularEnabled) && (dc.sessionDualChannel || dc.gameDualChannel)) {
            dc.primaryTextRes = R.string.vip_trial_user_guide_dc_primary_non_vip_4;
            dc.primaryClick = DC.vipTrialGuideDcOpenDAAndNetwork;
            dc.secondaryVisible = true;
            dc.secondaryTextRes = R.string.vip_trial_user_guide_dc_secondary_1;
            dc.tertiaryVisible = true;
            if (dc.isBoosting) {
                // 加速状态中
                dc.dialogId = "1-02-6b";
                // Source 6 wraps secondaryListener in a ForwardClickListener built with 1; other
                // new sources use it as is.
                if (dc.source == 6) {
                    dc.tertiaryClick = new ForwardClickListener(dc.secondaryListener, 1);
                } else {
                    dc.tertiaryClick = dc.secondaryListener;
                }
            } else {
                dc.dialogId = "1-02-6";
                dc.tertiaryClick = dc.secondaryListener;
            }

        }
        // 新会员来源：wifi和数据已开启，游戏支持da
        if (SourceUtils.isNewVipSource(dc.source) && dc.wifiEnabled && dc.cellularEnabled && (dc.sessionDualChannel || dc.gameDualChannel)) {
            if (dc.isBoosting) {
                dc.dialogId = "1-05-5";
                dc.primaryTextRes = R.string.vip_trial_user_guide_dc_primary_non_vip_3;
                if (dc.source == 6) {
                    dc.primaryClick = new BoostingForwardClick(dc.secondaryListener);
                } else {
                    dc.primaryClick = dc.secondaryListener;
                }
            } else {
                dc.dialogId = "1-02-3";
                dc.primaryTextRes = R.string.vip_trial_user_guide_dc_primary_non_vip_5;
                dc.primaryClick = dc.secondaryListener;
            }
            // Unlike the DA-off path, this block enables the primary button and hides the
            // secondary one whether or not boosting.
            dc.primaryEnabled = true;
            dc.secondaryVisible = false;
        }

        // Last block, so source 1 always ends with the DA button, its click and id 1-02-15,
        // whatever came before; secondaryVisible is left as earlier blocks set it.
        if (dc.source == 1) {
            dc.primaryTextRes = R.string.dual_recommendation_open_da_btn;
            dc.primaryClick = DC.vipTrialGuideDcOpenDA;
            dc.primaryEnabled = true;
            dc.secondaryTextRes = R.string.vip_trial_user_guide_dc_secondary_2;
            dc.tertiaryVisible = true;
            dc.dialogId = "1-02-15";
        }

        // Logs the chosen id on each refresh, which happens on every resume and every connectivity
        // change.
        Logger2.Ui.INSTANCE.log("UI", "VipTrialUserGuideDC dialogId = " + dc.dialogId, true);
    }



    /**
     * Does nothing before onCreate has set binding; otherwise it applies the fields refreshState
     * left and rebuilds all listeners.
     */
    public static final void bindViews(VipTrialUserGuideDC$showTrialGuide$VipTrialDC dc) {
        VipTrialGuideBinding binding = dc.binding;
        if (binding != null) {
            binding.vipTrialGuideDcTitle.setText(dc.titleRes);
            binding.vipTrialGuideDcSubtitle.setText(dc.subtitleRes);
            // Exactly one of the two content panels is visible, picked by the userState flag.
            binding.vipTrialGuideDcContentNotVip.setVisibility(dc.userState.element ? View.GONE : View.VISIBLE);
            binding.vipTrialGuideDcContentVip.setVisibility(dc.userState.element ? View.VISIBLE : View.GONE);

            // The eligible text is formatted with the trial day count from AppSettings; the other
            // text takes no arguments.
            String trialText = dc.isTrialEligible
                    ? ResUtils.formatString(R.string.vip_trial_user_guide_dc_free_1, AppSettings.INSTANCE.getTrialDays())
                    : ResUtils.getString(R.string.vip_trial_user_guide_dc_free_2);

            binding.vipTrialGuideDcTrialText.setText(trialText);
            binding.vipTrialGuideDcButtonPrimary.setText(dc.primaryTextRes);
            // New listener objects replace the old ones on each bind, each holding the dialog so
            // they see its latest fields.
            binding.vipTrialGuideDcButtonPrimary.setOnClickListener(new PrimaryButtonClick(dc));
            binding.vipTrialGuideDcButtonSecondary.setText(dc.secondaryTextRes);
            binding.vipTrialGuideDcButtonSecondary.setOnClickListener(new SecondaryButtonClick(dc));
            binding.vipTrialGuideDcClose.setOnClickListener(new CloseButtonClick(dc, dc.userState));

            binding.vipTrialGuideDcButtonSecondary.setVisibility(dc.secondaryVisible ? View.VISIBLE : View.GONE);
            // Re-set on each bind along with the cancel listener, which receives the same
            // userState Ref as the close button.
            dc.setCanceledOnTouchOutside(true);
            dc.setOnCancelListener(new GuideCancelListener(dc, dc.userState));
        }

        // dual channel information
        if (binding != null) {
            // Loaded from the root view's context each time; one success and one failure drawable
            // are shared by all four status rows.
            Drawable solieSuccess = AppCompatResources.getDrawable(binding.rootView.getContext(), R.drawable.solve_success);
            Drawable solieError = AppCompatResources.getDrawable(binding.rootView.getContext(), R.drawable.solve_fail);

            binding.vipTrialGuideDcDaStatus.setCompoundDrawablesWithIntrinsicBounds(
                    dc.daEnabled ? solieSuccess : solieError, null, null, null);

            binding.vipTrialGuideDcWifiStatus.setCompoundDrawablesWithIntrinsicBounds(
                    dc.wifiEnabled ? solieSuccess : solieError, null, null, null);

            binding.vipTrialGuideDcCellularStatus.setCompoundDrawablesWithIntrinsicBounds(
                    dc.cellularEnabled ? solieSuccess : solieError, null, null, null);

            // The game row counts as success when either the boosting game or the shown game
            // supports dual channel.
            binding.vipTrialGuideDcGameStatus.setCompoundDrawablesWithIntrinsicBounds(
                    dc.sessionDualChannel || dc.gameDualChannel ? solieSuccess : solieError, null, null, null);
        }
    }

    /**
     * Member state sizes the dialog to 20 percent of the host screen height, for example 2400 px
     * gives 480; a null hostContext, resources or metrics gives 0. Otherwise it is 44 dp converted
     * to pixels.
     */
    @Override
    public final int getPreferredHeight() {
        if (userState.element) {
            int screenHeight = 0;
            if (hostContext != null) {
                Resources resources = hostContext.getResources();
                if (resources != null && resources.getDisplayMetrics() != null) {
                    screenHeight = resources.getDisplayMetrics().heightPixels;
                }
            }
            return (int) (screenHeight * 0.2f);
        }
        return SizeUtils.dp2px(getContext(), 44f);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent, so layout params come from the later setContentView call.
        View view = getLayoutInflater().inflate(R.layout.vip_trial_guide, null, false);

        // 逐个查找布局中必需的子视图，缺失时抛出异常
        int id = 2131363394;
        // This first child is only checked for presence; it is not passed to the binding.
        if ((LinearLayout) ViewBindings.findChildViewById(view, 2131363394) != null) {
            id = 2131363395;
            AppCompatButton buttonPrimary = (AppCompatButton) ViewBindings.findChildViewById(view, 2131363395);
            if (buttonPrimary != null) {
                id = 2131363396;
                AppCompatTextView buttonSecondary = (AppCompatTextView) ViewBindings.findChildViewById(view, 2131363396);
                if (buttonSecondary != null) {
                    id = 2131363397;
                    AppCompatImageView close = (AppCompatImageView) ViewBindings.findChildViewById(view, 2131363397);
                    if (close != null) {
                        id = 2131363398;
                        FrameLayout content = (FrameLayout) ViewBindings.findChildViewById(view, 2131363398);
                        if (content != null) {
                            id = 2131363399;
                            LinearLayout contentNotVip = (LinearLayout) ViewBindings.findChildViewById(view, 2131363399);
                            if (contentNotVip != null) {
                                id = 2131363400;
                                LinearLayout contentVip = (LinearLayout) ViewBindings.findChildViewById(view, 2131363400);
                                if (contentVip != null) {
                                    id = 2131363401;
                                    TextView daStatus = (TextView) ViewBindings.findChildViewById(view, 2131363401);
                                    if (daStatus != null) {
                                        id = 2131363402;
                                        TextView gameStatus = (TextView) ViewBindings.findChildViewById(view, 2131363402);
                                        if (gameStatus != null) {
                                            id = 2131363403;
                                            TextView cellularStatus = (TextView) ViewBindings.findChildViewById(view, 2131363403);
                                            if (cellularStatus != null) {
                                                id = 2131363404;
                                                TextView wifiStatus = (TextView) ViewBindings.findChildViewById(view, 2131363404);
                                                if (wifiStatus != null) {
                                                    id = 2131363405;
                                                    TextView subtitle = (TextView) ViewBindings.findChildViewById(view, 2131363405);
                                                    if (subtitle != null) {
                                                        id = 2131363406;
                                                        LottieAnimationView lottie = (LottieAnimationView) ViewBindings.findChildViewById(view,
                                                                2131363406);
                                                        if (lottie != null) {
                                                            id = 2131363407;
                                                            TextView trialText = (TextView) ViewBindings.findChildViewById(view, 2131363407);
                                                            if (trialText != null) {
                                                                id = 2131363408;
                                                                TextView title = (TextView) ViewBindings.findChildViewById(view, 2131363408);
                                                                if (title != null) {
                                                                    FrameLayout root = (FrameLayout) view;
                                                                    VipTrialGuideBinding binding = new VipTrialGuideBinding(root, buttonPrimary,
                                                                            buttonSecondary, close, content, contentNotVip, contentVip,
                                                                            daStatus, gameStatus, cellularStatus, wifiStatus, subtitle,
                                                                            lottie, trialText, title);

                                                                    // 顶部 LottieAnimationView
                                                                    {
                                                                        ViewGroup.LayoutParams params = lottie.getLayoutParams();
                                                                        // 宽高比为 2.2058823 : 1
                                                                        params.height = (int) (lottie.getResources().getDisplayMetrics().widthPixels / 2.2058823f);
                                                                        lottie.setLayoutParams(params);
                                                                        // Clipping to the outline from RoundOutlineProvider
                                                                        // is what makes the animation's corners follow that
                                                                        // shape.
                                                                        lottie.setOutlineProvider(new RoundOutlineProvider(lottie));
                                                                        lottie.setClipToOutline(true);
                                                                    }

                                                                    // Set before the watcher and observers can run,
                                                                    // since bindViews does nothing while binding is
                                                                    // null.
                                                                    this.binding = binding;

                                                                    // Only source 0 stores a shown flag, the current
                                                                    // time and a count of zero through
                                                                    // VipTrialUserGuideDCIdeStatus on each create.
                                                                    if (source == 0) {
                                                                        VipTrialUserGuideDCIdeStatus v = VipTrialUserGuideDCIdeStatus.Companion.load();
                                                                        v.setShown(true);
                                                                        v.setLastShowTime(System.currentTimeMillis());
                                                                        v.setShowCount(0);
                                                                        VipTrialUserGuideDCIdeStatus.Companion.save(v);
                                                                    }

                                                                    setContentView(root);
                                                                    Context context = hostContext;
                                                                    // The watcher is tied to the dialog's own lifecycle,
                                                                    // while the resume observer follows the host
                                                                    // activity.
                                                                    Lifecycle lifecycle = getDialogLifecycle();
                                                                    ConnectivitySateLifecycle connectivity = new ConnectivitySateLifecycle(context, lifecycle);
                                                                    // A connectivity change reruns refreshState then
                                                                    // bindViews, so status icons and buttons follow
                                                                    // radio changes while the dialog is open.
                                                                    connectivity.listener = new ConnectivityListener() {
                                                                        @Override
                                                                        public final void onChanged() {
                                                                            refreshState(VipTrialUserGuideDC$showTrialGuide$VipTrialDC.this);
                                                                            bindViews(VipTrialUserGuideDC$showTrialGuide$VipTrialDC.this);
                                                                        }
                                                                    };
                                                                    lifecycle.addObserver(new ConnectivitySateLifecycle$observe$1(connectivity));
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
        // Reached only when a lookup returns null; getResourceName turns the stored id into its
        // resource name for the message.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Set before adding the observer: AndroidX lifecycle replays events up to the current
        // state to a new observer, so if the activity is already resumed it gets ON_RESUME at
        // once, which performs the first refresh, bind and expose log.
        exposeTrackPending = true;
        ((FragmentActivity) activityHolder.element).getLifecycle().addObserver(lifecycleObserver);
    }

    @Override
    public final void onStop() {
        // Removing the observer stops refreshes while stopped; the next start sets the pending
        // flag again and logs another expose.
        super.onStop();
        ((FragmentActivity) activityHolder.element).getLifecycle().removeObserver(lifecycleObserver);
    }

    /**
     * Maps the dialog source to the tracked value: 0 and 7 give 7, 1 gives 9, 2 and 8 give 3, 4
     * and 9 give 8, 5 and 6 give 2; any other source, such as 3 or 10, gives 0.
     */
    public final Pair<String, Integer> trackingSource() {
        int sourceValue;
        switch (source) {
            case 0:
            case 7: {
                sourceValue = 7;
                break;
            }
            case 1: {
                sourceValue = 9;
                break;
            }
            case 2:
            case 8: {
                sourceValue = 3;
                break;
            }

            case 4:
            case 9: {
                sourceValue = 8;
                break;
            }
            case 5:
            case 6: {
                sourceValue = 2;
                break;
            }
            default:
                sourceValue = 0;
        }
        return new Pair<>("source", sourceValue);
    }

    /**
     * Uses the fields as last set by refreshState or the constructor; no refresh happens here.
     */
    public final void logEvent(@NonNull String event, @Nullable Integer extraInteraction) {
        if (userState.element) {
            // Optional pairs are passed as null when extraInteraction or gameId is null.
            OthersLogKtKt.saveOthersLog(event,
                    extraInteraction != null ? new Pair<>("interaction_type", extraInteraction) : null,
                    trackingSource(),
                    new Pair<>("da_success", daEnabled && wifiEnabled && cellularEnabled && (sessionDualChannel || gameDualChannel)),
                    new Pair<>("is_new_vip", SourceUtils.isNewVipSource(source)),
                    new Pair<>("is_boosting", isBoosting),
                    new Pair<>("enable_dual_channel", daEnabled),
                    new Pair<>("wifi_enable", wifiEnabled),
                    new Pair<>("cellular_enable", cellularEnabled),
                    new Pair<>("game_supports_da", sessionDualChannel || gameDualChannel),
                    gameId != null ? new Pair<>("gid", gameId) : null,
                    new Pair<>("da_popup_id", dialogId)
            );
        } else {
            // The non-member branch reads the stored status JSON straight from preferences and
            // sends its ping value.
            String json = PrefUtils.getPrefs().getString("vip_trial_user_guide_dc_prefs", "");
            VipTrialUserGuideDCIdeStatus status = new Gson().fromJson(
                    json != null ? json : "",
                    VipTrialUserGuideDCIdeStatus.class
            );
            // Gson returns null for an empty string, such as a missing preference, so a default
            // status with zero and false values is used instead.
            if (status == null) {
                status = new VipTrialUserGuideDCIdeStatus(0, 0L, 0, false, null, 31, null);
            }

            OthersLogKtKt.saveOthersLog(event,
                    extraInteraction != null ? new Pair<>("interaction_type", extraInteraction) : null,
                    trackingSource(),
                    new Pair<>("is_trial_eligible", isTrialEligible),
                    new Pair<>("ping", status.getPing()),
                    gameId != null ? new Pair<>("gid", gameId) : null
            );
        }
    }

    /**
     * Picks the interaction event name from the userState flag and passes extraInteraction through
     * as interaction_type.
     */
    public static final void onInteract(VipTrialUserGuideDC$showTrialGuide$VipTrialDC dc, Integer extraInteraction) {
        dc.logEvent(dc.userState.element ? "VIP_DUALINFO_POPUP_INTERACT"
                : "PROMOTEDUAL_POPUP_INTERACT", extraInteraction);
    }
}
