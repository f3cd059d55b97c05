/*
 * Starts a game's app, or lets the user pick which installed app to start. launchOrSelectGame
 * opens the game's launch URI if it has one. Otherwise it collects the installed apps the game
 * matches, then launches a single match through launchGame or shows a grid picker whose taps reach
 * launchGame. launchGame starts the app and can schedule a toast from showAutoLaunchHint a second
 * later, on older API levels through LaunchWaitTask.
 */
package dialog;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.melviza.booster.R;
import com.melviza.booster.model.AppInfo;
import com.melviza.booster.model.Game;
import com.melviza.booster.model.account.UserInfo;
import com.melviza.booster.model.log.OpenGameLog;
import com.melviza.booster.model.log.OthersLogKtKt;
import com.melviza.booster.ui.activity.WebViewActivity;
import com.melviza.booster.ui.widget.EllipsizingTextView;
import com.google.android.material.imageview.ShapeableImageView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;

import app.adapter.BaseListAdapter;
import app.adapter.BaseViewHolder;
import app.binding.RelativeEllipsizingBinding;
import app.boost.ui2.AppInfoProvider;
import app.boost.ui2.DeepLinkHandler;
import app.boost.ui2.FeedbackReporter;
import app.boost.ui2.MainHandler;
import app.boost.ui2.MultiTunnelBoost;
import app.boost.ui2.ToastUtils;
import app.boost.ui2.UserInfoManager;
import app.log.EventLogger;
import app.log.Logger2;
import app.system.AndroidVersion;
import app.system.AppContextHolder;
import app.system.DataValidator;
import app.system.DialogUtils;
import app.system.NetworkUtils;
import androidx.viewbinding.ViewBindings;

public final class GameLauncher {
    // Shows the in-game hint once the launched game is running
    public static void showAutoLaunchHint(Game game, String gameName) {
        // freeType is 1 only for a non-null free game, and 0 otherwise, including when game is
        // null.
        int freeType = (game != null && game.isFree()) ? 1 : 0;
        String str;
        int i;
        UserInfo info = UserInfoManager.getUserInfo();
        // VIP users get a dual-channel status message. Non-VIP users get the collab message for
        // free games, or the generic launch hint otherwise.
        if (info != null && info.isVipUser()) {
            boolean multiTunnel = MultiTunnelBoost.isMultiTunnelEnabled();
            boolean wifiConnected = NetworkUtils.isWifiConnected(AppContextHolder.getContext());
            boolean mobileDataEnabled = NetworkUtils.isMobileDataEnabled(AppContextHolder.getContext());
            // With multi-tunnel off, the inactive message is chosen. With it on, success needs
            // Wi-Fi connected and mobile data enabled together, so Wi-Fi alone or mobile data
            // alone picks the failure message.
            if (!multiTunnel) {
                i = R.string.ingame_snackbar_da_inactivate;
            } else {
                i = wifiConnected && mobileDataEnabled ? R.string.ingame_snackbar_da_success : R.string.ingame_snackbar_da_failure;
            }
            // The exposure event records the three network states and freeType, and it is sent
            // only on the VIP path.
            OthersLogKtKt.saveOthersLog("GAME_DA_POPUP_EXPOSE",
                    new Pair<>("enable_dual_channel", multiTunnel),
                    new Pair<>("wifi_enable", wifiConnected),
                    new Pair<>("cellular_enable", mobileDataEnabled),
                    new Pair<>("free_type", freeType));
        } else if (freeType != 0) {
            i = R.string.ingame_snackbar_collab;
        } else {
            i = R.string.auto_launch_hint;
        }
        // Only the generic hint takes a format argument, the game name, and goes through showText;
        // the other messages are shown by resource id.
        if (i == R.string.auto_launch_hint) {
            Object[] args = new Object[1];
            args[0] = gameName;
            str = AppContextHolder.getContext().getString(i, args);
            ToastUtils.showText(str, true);
        } else {
            ToastUtils.showToast(i);
        }
    }

    /**
     * A missing launch intent is treated as an invalid package, and a start failure as a launch
     * failure, each with its own toast. logOpen adds an OpenGameLog after a successful start, and
     * showHint schedules the hint.
     */
    public static void launchGame(Context context, Game game, String packageName, String gameName, boolean logOpen, boolean showHint) {
        Logger2.info("BOOST", "Automatically start the game" + gameName + ": " + packageName);
        Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launchIntentForPackage != null) {
            // The boolean extra and the launch flag are set on the intent before it is started, so
            // both reach the started activity.
            launchIntentForPackage.putExtra("5a49adfd9d069fed94fef3c390704de1", true);
            launchIntentForPackage.addFlags(131072);
            try {
                String str = game.gid;
                context.startActivity(launchIntentForPackage);
                if (logOpen) {
                    EventLogger.logEvent(new OpenGameLog(str, packageName));
                }
                if (showHint) {
                    // On newer API levels the hint follows after a fixed one-second delay. Older
                    // levels instead poll for the game's process with LaunchWaitTask before
                    // showing it.
                    if (AndroidVersion.isNewApi()) {
                        MainHandler.postDelayed(() -> showAutoLaunchHint(game, gameName), 1000L);
                        return;
                    } else {
                        MainHandler.postDelayed(new LaunchWaitTask(packageName, gameName, game), 1000L);
                        return;
                    }
                }
                // Every successful path returns here, so the failure toast below is reached only
                // after one of the caught exceptions.
                return;
            } catch (ActivityNotFoundException | SecurityException e) {
                e.printStackTrace();
                FeedbackReporter.report(e);
            }
        } else {
            ToastUtils.showToast(R.string.invalid_package_name);
            return;
        }
        ToastUtils.showToast(R.string.launch_game_failed);
    }

    /**
     * Returns false only when a single matching app was launched directly. Opening the launch URI
     * and building the picker both return true, even when the picker is not shown because its
     * context is gone.
     */
    public static boolean launchOrSelectGame(Context context, @NonNull Game game, boolean logOpen, boolean showHint) {
        if (DataValidator.isNotEmpty(game.launchUri)) {
            if (!DeepLinkHandler.openLink(context, game.launchUri)) {
                WebViewActivity.launchWithTitle(context, "", game.launchUri);
            }
            return true;
        } else {
            String str = game.name;
            ArrayList arrayList = new ArrayList();
            Iterator it = ((ArrayList) AppInfoProvider.getInstance().getInstalledApps()).iterator();
            while (it.hasNext()) {
                AppInfo appInfo = (AppInfo) it.next();
                // Every installed app is tested with game.match on its package name, and all
                // matches are kept in the installed-apps order.
                if (game.match(appInfo.packageName)) {
                    arrayList.add(appInfo);
                }
            }
            // Exactly one match launches at once. Zero or several matches lead to the picker, so
            // with no match the user sees an empty grid.
            if (arrayList.size() == 1) {
                launchGame(context, game, ((AppInfo) arrayList.get(0)).packageName, str, logOpen, showHint);
                return false;
            } else {
                AppSelectAdapter adapter = new AppSelectAdapter(arrayList);
                Iterator it2 = arrayList.iterator();
                while (it2.hasNext()) {
                    AppInfo appInfo2 = (AppInfo) it2.next();
                    appInfo2.getTitle();
                }
                // The item handler is wrapped in DialogItemClickListener, so picking an app
                // launches it and then closes the dialog.
                AppSelectItemClickListener itemClickListener = new AppSelectItemClickListener(context, game, str, logOpen, showHint);
                View inflate = View.inflate(context, R.layout.dialog_game_select, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setView(inflate);
                AlertDialog dialog = builder.create();
                inflate.findViewById(R.id.close).setOnClickListener(new DismissAlertDialogClickListener(dialog));
                GridView gridView = (GridView) inflate.findViewById(R.id.dialog_list);
                gridView.setAdapter(adapter);
                gridView.setOnItemClickListener(new DialogItemClickListener(itemClickListener, dialog));
                // Dismissing the picker by the close button, a pick or a cancel finishes the
                // hosting GbSchemeActivity, if there is one.
                dialog.setOnDismissListener(new FinishSchemeActivityOnDismiss(context));
                // The dialog is shown only while its context is still alive; otherwise it is built
                // but never shown.
                if (DialogUtils.isDialogContextAlive(dialog)) {
                    dialog.show();
                }
                return true;
            }
        }
    }

    public static final class AppSelectAdapter extends BaseListAdapter<AppInfo, AppSelectAdapter.AppSelectViewHolder> {
        public AppSelectAdapter(ArrayList arrayList) {
            super(arrayList);
        }

        @Override
        public final BaseViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
            View inflate = inflater.inflate(R.layout.item_game_select, parent, false);
            // i tracks the id being checked, so the exception names the first missing view: the
            // icon, then the title.
            int i = R.id.icon;
            ShapeableImageView shapeableImageView = (ShapeableImageView) ViewBindings.findChildViewById(inflate, R.id.icon);
            if (shapeableImageView != null) {
                i = R.id.title;
                EllipsizingTextView ellipsizingTextView = (EllipsizingTextView) ViewBindings.findChildViewById(inflate, R.id.title);
                if (ellipsizingTextView != null) {
                    return new AppSelectViewHolder(new RelativeEllipsizingBinding((RelativeLayout) inflate, shapeableImageView, ellipsizingTextView));
                }
            }
            throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
        }

        public static final class AppSelectViewHolder extends BaseViewHolder {
            public final RelativeEllipsizingBinding binding;

            public AppSelectViewHolder(RelativeEllipsizingBinding relativeEllipsizingBinding) {
                super(relativeEllipsizingBinding.root);
                this.binding = relativeEllipsizingBinding;
            }

            @Override
            public final void bind(Object obj) {
                AppInfo appInfo = (AppInfo) obj;
                AppInfoProvider.getInstance().loadIcon(binding.shapeImage, appInfo.packageName, appInfo.info.applicationInfo, R.mipmap.ic_launcher);
                binding.nameText.setText(appInfo.getTitle());
            }
        }
    }

    // Polls up to three times, once a second, until the game's process runs, then shows the hint
    public static final class LaunchWaitTask implements Runnable {
        /**
         * retries counts failed checks, and the same instance is reposted, so the count carries
         * across runs. Checks happen at retries 0, 1 and 2; after the third miss retries is 3, and
         * the next run returns at once.
         */
        public int retries = 0;
        /**
         * Holds the package name passed by launchGame, compared with each running process name.
         */
        public final String processName;
        public final String gameName;
        public final Game game;

        public LaunchWaitTask(String processName, String gameName, Game game) {
            this.processName = processName;
            this.gameName = gameName;
            this.game = game;
        }

        @Override
        public final void run() {
            if (this.retries >= 3) {
                return;
            }
            ActivityManager activityManager = (ActivityManager) AppContextHolder.getContext().getSystemService(Context.ACTIVITY_SERVICE);
            // A missing ActivityManager or process list ends the polling with neither a retry nor
            // a hint.
            if (activityManager == null) {
                return;
            }
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
            if (runningAppProcesses == null) {
                return;
            }
            for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningAppProcesses) {
                // The match is exact, so a process whose name only starts with the package does
                // not count.
                if (runningAppProcessInfo.processName.equals(processName)) {
                    GameLauncher.showAutoLaunchHint(game, gameName);
                    return;
                }
            }
            this.retries++;
            MainHandler.postDelayed(this, 1000L);
        }
    }
}
