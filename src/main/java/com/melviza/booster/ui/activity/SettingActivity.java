/*
 * Settings screen for three features: auto-launching the game after a boost, the dual-channel
 * ("double assurance") mode, and clearing cached files. onCreate checks each required view, binds
 * them, and wires the click listeners. It then starts LoadCacheSizeTask on AsyncTask's serial
 * executor to show the current cache size. onResume syncs both switches from their stored state
 * each time the screen returns. The auto-launch choice lives in the "auto_launch_game" preference,
 * which defaults to true. The dual-channel state is kept by MultiTunnelBoost; turning it on may
 * first show a dialog asking for the write-settings permission. ClearCacheTask empties the Volley
 * cache and the same four directories that LoadCacheSizeTask measures.
 */
package com.melviza.booster.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBindings;

import com.android.volley.RequestQueue;
import com.melviza.booster.R;
import com.melviza.booster.model.UIConfigKt;
import com.melviza.booster.model.account.UserInfo;
import com.melviza.booster.model.log.SwitchAutoLaunchLog;
import com.melviza.booster.model.log.doubleAssurance.DoubleAssuranceSwitchLog;
import com.melviza.booster.ui.dialog.GbAlertDialog;
import com.melviza.booster.ui.widget.CheckableRelativeLayout;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

import app.ui.action.SettingsClickListener;
import app.subscription.RedeemNavClickListener;
import callback.SubscribeResultCallback;
import callback.TrialClaimCallback;
import app.binding.SwitchRowBinding;
import listener.ViewClickListener;
import app.log.EventLogger;
import app.log.Logger2;
import network.NetworkHolder;
import app.system.AndroidVersion;
import app.system.DataValidator;
import app.boost.ui2.AppSessionStore;
import app.boost.ui2.FeedbackReporter;
import app.boost.ui2.LinkSpan;
import app.boost.ui2.MultiTunnelBoost;
import app.boost.ui2.StoragePermissionChecker;
import app.boost.ui2.UserInfoManager;
import app.boost.ui2.VipTrialGuideHelper;

public class SettingActivity extends GbActivity {

    public static final int DEFAULT_VALUE = 0;
    public SwitchRowBinding binding;

    @Override
    public final void onCreate(Bundle b) {
        super.onCreate(b);
        View view = getLayoutInflater().inflate(R.layout.activity_setting, null, false);
        // id always holds the view being looked up, so the final exception names the first one
        // missing.
        int id = R.id.auto_launch;
        SwitchCompat autoLaunch = ViewBindings.findChildViewById(view, R.id.auto_launch);
        if (autoLaunch != null) {
            id = R.id.cache_size;
            TextView cacheSize = ViewBindings.findChildViewById(view, R.id.cache_size);
            if (cacheSize != null) {
                id = R.id.clear_cache;
                RelativeLayout clearCache = ViewBindings.findChildViewById(view, R.id.clear_cache);
                if (clearCache != null) {
                    id = R.id.double_assurance_container;
                    CheckableRelativeLayout container = ViewBindings.findChildViewById(view,
                            R.id.double_assurance_container);
                    if (container != null) {
                        id = R.id.double_assurance_desc;
                        TextView desc = ViewBindings.findChildViewById(view, R.id.double_assurance_desc);
                        if (desc != null) {
                            id = R.id.double_assurance_switch;
                            // Checked for presence only; this view is not passed to the binding.
                            if (ViewBindings.findChildViewById(view, R.id.double_assurance_switch) != null) {
                                id = R.id.double_assurance_title;
                                TextView title = ViewBindings.findChildViewById(view, R.id.double_assurance_title);
                                if (title != null) {
                                    id = R.id.ll_rect1;
                                    if (ViewBindings.findChildViewById(view, R.id.ll_rect1) != null) {
                                        RelativeLayout root = (RelativeLayout) view;
                                        // Only six views plus the root go into the binding; the
                                        // presence-only checks above guard layout completeness.
                                        binding = new SwitchRowBinding(root, autoLaunch, cacheSize, clearCache,
                                                container, desc, title);
                                        setContentView(root);

                                        // The toggle goes by the stored preference, not the
                                        // switch's own state. With no value saved, the default
                                        // true makes the first click turn auto-launch off.
                                        binding.switchView.setOnClickListener(new ViewClickListener() {
                                            @Override
                                            public void onViewClick(View v) {
                                                boolean autoLaunchGame = AppSessionStore.getPreferences().getBoolean("auto_launch_game", true);
                                                if (autoLaunchGame) {
                                                    setAutoLaunch(false);
                                                    EventLogger.logEvent(new SwitchAutoLaunchLog(false));
                                                    Logger2.log("SETTING", "Close|Automatically start the game after boost");
                                                } else {
                                                    setAutoLaunch(true);
                                                    EventLogger.logEvent(new SwitchAutoLaunchLog(true));
                                                    Logger2.log("SETTING", "Open|Automatically start the game after boost");
                                                }
                                            }
                                        });

                                        // The dual-channel row is set up only where
                                        // AndroidVersion.isSupported is true; otherwise it is
                                        // hidden.
                                        if (AndroidVersion.isSupported()) {
                                            // Fills the description's format argument with the
                                            // dualChannel wiki URL, or an empty string when either
                                            // the URL holder or that URL is null.
                                            String simplifiedTips = getString(R.string.about_us_double_assurance_desc,
                                                    AppSessionStore.getWikiUrls() != null && AppSessionStore.getWikiUrls().dualChannel != null ? AppSessionStore.getWikiUrls().dualChannel : "");
                                            // Without LinkMovementMethod, taps never reach the
                                            // clickable spans set below.
                                            binding.subtitleText.setMovementMethod(LinkMovementMethod.getInstance());
                                            TextView subtitleText = binding.subtitleText;
                                            CharSequence html = Html.fromHtml(simplifiedTips);
                                            SpannableStringBuilder source = new SpannableStringBuilder(html);
                                            // text is a plain copy of the parsed HTML with the
                                            // same characters. The start and end of each URLSpan
                                            // in source therefore line up in text, where a
                                            // LinkSpan replaces it.
                                            SpannableStringBuilder text = new SpannableStringBuilder(html.toString());
                                            for (URLSpan span : source.getSpans(0, html.length(), URLSpan.class)) {
                                                int spanStart = source.getSpanStart(span);
                                                int spanEnd = source.getSpanEnd(span);
                                                int spanFlags = source.getSpanFlags(span);
                                                text.setSpan(new LinkSpan(span, this, 0, true), spanStart, spanEnd,
                                                        spanFlags);
                                            }
                                            subtitleText.setText(text);
                                            binding.checkableItem.setOnClickListener(new ViewClickListener() {
                                                @Override
                                                public void onViewClick(@NonNull View v) {
                                                    // When the mode is on, the click turns it off and
                                                    // marks it as manually operated. The preference is
                                                    // written even if the write-settings dialog is not
                                                    // involved.
                                                    if (MultiTunnelBoost.isMultiTunnelEnabled()) {
                                                        // double assurance is on and should be off
                                                        setDoubleAssurance(false, true);
                                                        AppSessionStore.getPreferences().edit().putBoolean("manually_operated_double_assurance", true).apply();
                                                        Logger2.log("SETTING", "Users manually turn off dual-channels");
                                                    } else {
                                                        // double assurance is off and should be on
                                                        UserInfo user = UserInfoManager.getUserInfo();
                                                        // Only a VIP user has the mode turned on here. The
                                                        // guide step below runs in every case: users who can
                                                        // claim a trial get ClaimTrialGuideActivity, and
                                                        // everyone else, including a null user, gets
                                                        // VipTrialGuideHelper with scene 5.
                                                        if (user != null && user.isVipUser() && !MultiTunnelBoost.isMultiTunnelEnabled()) {
                                                            setDoubleAssurance(true, true);
                                                        }
                                                        if (user != null && user.getCanClaimTrial()) {
                                                            ClaimTrialGuideActivity.start(v.getContext(),
                                                                new TrialClaimCallback(SettingActivity.this));
                                                        } else {
                                                            VipTrialGuideHelper.showGuide(SettingActivity.this, 5, null,
                                                            new SubscribeResultCallback(SettingActivity.this), null, new SettingsClickListener(2, SettingActivity.this));
                                                        }
                                                    }
                                                }
                                            });
                                        } else {
                                            binding.checkableItem.setVisibility(View.GONE);
                                        }
                                        // The serial executor runs AsyncTasks one at a time, in
                                        // the order they were submitted.
                                        new LoadCacheSizeTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
                                        binding.switchView.setVisibility(View.VISIBLE);
                                        // The label beside the row shows the hot tag when
                                        // force-VIP is configured, and the VIP label otherwise.
                                        int setDrawableRightId = UIConfigKt.isForceVip() ? R.drawable.ic_hot_small_tag : R.drawable.ic_vip_label_small;
                                        binding.valueText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, setDrawableRightId, 0);
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reading the state again on every resume keeps the switches correct after returning from
        // other screens. Passing false for logging means this sync does not count as a switch
        // click.
        setAutoLaunch(AppSessionStore.getPreferences().getBoolean("auto_launch_game", true));
        if (AndroidVersion.isSupported()){
            setDoubleAssurance(MultiTunnelBoost.isMultiTunnelEnabled(), false);
        }
    }

    /**
     * Updates both the switch and the stored preference, keeping them in step.
     */
    public final void setAutoLaunch(boolean isAutoLaunch) {
        binding.switchView.setChecked(isAutoLaunch);
        AppSessionStore.getPreferences().edit().putBoolean("auto_launch_game", isAutoLaunch).apply();
    }

    public final void setDoubleAssurance(boolean needDoubleAssurance, boolean logSwitchClick) {
        // Only turning the mode on needs the permission. If it is missing, a dialog is shown and
        // the checked state and MultiTunnelBoost are left unchanged.
        if (needDoubleAssurance && StoragePermissionChecker.needsWriteSettingsPermission(this)) {
            GbAlertDialog dialog = new GbAlertDialog(SettingActivity.this);
            dialog.setMessage(R.string.request_write_setting_permission_in_setting);
            dialog.setPositiveButton(R.string.go_to_settings, new RedeemNavClickListener(SettingActivity.this, 1));
            dialog.setNegativeButton(R.string.cancel, null);
            dialog.show();
        } else {
            binding.checkableItem.setChecked(needDoubleAssurance);
            MultiTunnelBoost.setMultiTunnelEnabled(needDoubleAssurance, logSwitchClick);
            if (logSwitchClick) {
                // The switch event is logged only when the launching Intent carries a non-empty
                // "from" scene.
                String scene = getIntent().getStringExtra("from");
                if (DataValidator.isNotEmpty(scene)) {
                    EventLogger.logEvent(new DoubleAssuranceSwitchLog(needDoubleAssurance, scene));
                }
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 100 retries turning the mode on whatever resultCode is.
            // setDoubleAssurance checks the permission again, so the dialog returns if it is still
            // missing.
            case 100:
                setDoubleAssurance(true, true);
                break;
            default:
                break;
        }
    }

    /**
     * Picks the power of 1024 as floor(log10(size) / log10(1024)). For example, 1536 gives group
     * 1, 1536 / 1024 = 1.5, and the result is "1.5KB". 1,024,000 gives group 1 and "1,000KB", and
     * 500 gives "500B". In right-to-left layouts the unit comes first, as in "KB1.5". A size of
     * zero or less gives "0KB", or "KB0" in right-to-left. The units array covers groups 0 to 4,
     * which means sizes below 1024^5 bytes.
     */
    public static String formatSize(SettingActivity activity, long size) {
        boolean RTL = activity.binding.getRoot().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        String unit = RTL ? "0" : "KB";
        String number = RTL ? "KB" : "0";
        if (size > 0) {
            String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
            // Locale.ENGLISH fixes the digits and separators whatever the device locale is. One
            // decimal place at most, for example 1,234,567 bytes becomes "1.2" MB.
            NumberFormat numberFormat = new DecimalFormat("#,##0.#", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
            int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
            unit = RTL ? numberFormat.format(size / Math.pow(1024, digitGroups)) : units[digitGroups];
            number = RTL ? units[digitGroups] : numberFormat.format(size / Math.pow(1024, digitGroups));
        }
        return number + unit;
    }

    /**
     * Inner task that reads the outer activity's directories and binding; it must finish before
     * the binding is used elsewhere.
     */
    @SuppressLint("StaticFieldLeak")
    public final class LoadCacheSizeTask extends AsyncTask<Void, Void, Long> {

        @Override
        public final Long doInBackground(Void ...param) {
            // calculate all cache files
            File iconDir = getFilesDir();
            // The external directories can be null, for example when external storage is
            // unavailable. calculateFileSize counts null as 0.
            File downloadDir = getExternalFilesDir(null);
            File cache = getCacheDir();
            File externalCache = getExternalCacheDir();

            return calculateFileSize(iconDir) + calculateFileSize(downloadDir)
                    + calculateFileSize(cache) + calculateFileSize(externalCache);
        }

        @Override
        public final void onPostExecute(Long result) {
            String sizeStr = formatSize(SettingActivity.this, result);
            binding.titleText.setText(sizeStr);
            // A zero total makes the row not clickable. Any other total opens a dialog listener
            // that receives the formatted size.
            if (result != 0L) {
                binding.itemLayout.setOnClickListener(new CacheClearDialogListener(SettingActivity.this, sizeStr));
            } else {
                binding.itemLayout.setOnClickListener(null);
                binding.itemLayout.setClickable(false);
            }
        }

        /**
         * Sums file lengths recursively and skips any subdirectory named "logs" or "feedbacks" at
         * every depth. A directory that cannot be listed counts as 0. An exception stops the scan
         * of the current directory and returns what was summed so far, and the caller keeps adding
         * its own entries.
         */
        public static long calculateFileSize(File file) {
            if (file == null) {
                return 0L;
            }
            long size = 0L;
            try {
                File[] files = file.listFiles();
                if (files == null) {
                    return 0L;
                }
                for (File f : files) {
                    // "logs" and "feedbacks" directories are not counted as cache
                    if (!(f.isDirectory() && f.getName().equals("logs"))
                            && !(f.isDirectory() && f.getName().equals("feedbacks"))) {
                        // Anything that is not a plain file is recursed into; if it is not a
                        // directory either, listFiles returns null and it counts as 0.
                        size += f.isFile() ? f.length() : calculateFileSize(f);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return size;
        }
    }

    @SuppressLint("StaticFieldLeak")
    public final class ClearCacheTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            // The label shows the clearing message until onPostExecute replaces it.
            binding.titleText.setText(R.string.clearing_cache);
        }

        @Override
        public final Boolean doInBackground(Void... param) {
            Logger2.log("SETTING", "Clear the cache, delete all the game download tasks");

            // The Volley response cache is cleared first. A queue that was never set up ends the
            // task with an exception before any file is touched.
            RequestQueue requestQueue = NetworkHolder.getInstance(SettingActivity.this).getRequestQueue();
            if (requestQueue == null) {
                throw new IllegalStateException("Please call setup first.");
            }
            requestQueue.getCache().clear();

            boolean error = false;
            // clear all cache files
            File iconDir = getFilesDir();
            // false keeps each root directory itself and removes only what is inside it.
            if (!deleteFileTree(iconDir, false)) {
                error = true;
            }
            File downloadDir = getExternalFilesDir(null);
            // The external directories are skipped when null, since deleteFileTree returns false
            // for null and would otherwise count as an error.
            if (downloadDir != null && !deleteFileTree(downloadDir, false)) {
                error = true;
            }
            File cacheDir = getCacheDir();
            if (!deleteFileTree(cacheDir, false)) {
                error = true;
            }
            File externalCacheDir = getExternalCacheDir();
            if (externalCacheDir != null && !deleteFileTree(externalCacheDir, false)) {
                error = true;
            }
            // One failing directory does not stop the others from being cleared; the result is
            // true only if all of them succeeded.
            return !error;
        }

        @Override
        public final void onPostExecute(Boolean success) {
            // The size is shown as zero even when some deletion failed. Failures are reported
            // through FeedbackReporter instead.
            binding.titleText.setText(formatSize(SettingActivity.this, 0));
            binding.itemLayout.setOnClickListener(null);
            binding.itemLayout.setClickable(false);
            if (!success) {
                Throwable e = new Exception("remove cache failed");
                e.printStackTrace();
                FeedbackReporter.report(e);
            }
        }

        /**
         * Deletes depth-first and stops at the first failure. Children are always deleted with
         * self true, and "logs" and "feedbacks" subdirectories are kept. A kept one blocks its
         * parent's deletion: with cache/a/logs present, deleting "a" fails and the whole call
         * returns false.
         */
        public static boolean deleteFileTree(File file, boolean self) {
            if (file == null) {
                return false;
            }
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                if (files != null && files.length > 0) {
                    for (File file1 : files) {
                        if ((file1.isDirectory() && file1.getName().equals("logs")
                                || (file1.isDirectory() && file1.getName().equals("feedbacks")))) {
                            continue;
                        }
                        // new File(file, name) builds the same path as file1.
                        if (!deleteFileTree(new File(file, file1.getName()), true)) {
                            return false;
                        }
                    }
                }
            }
            // The root itself is removed only when asked. An empty or unreadable directory reaches
            // this point without any recursion.
            if (self) {
                return file.delete();
            }
            return true;
        }
    }
}
