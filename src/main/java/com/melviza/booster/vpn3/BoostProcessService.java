/*
 * Runs boost commands as a started, unbound service. BoostProcessLauncher packs a command name,
 * game fields and a listener binder into an Intent, adding a main-process link binder on start,
 * and calls startService. onStartCommand stores that link in MainProcessLinkClient.current and
 * hands the whole bundle to a CommandProcessor run through TaskRunner. onCreate builds the same
 * ongoing accelerate-channel notification as GbVpnService2. onDestroy drops foreground state only
 * when BaseVpnService.status reports the VPN is not running.
 */
package com.melviza.booster.vpn3;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.sybetro.core.BaseVpnService;
import com.melviza.booster.R;
import app.system.AppContextHolder;

import java.util.ArrayList;

import callback.BoostStartListener;
import contextcompat.ContextColors;
import features.FeatureSwitch;
import app.log.Logger2;
import tasks.TaskRunner;

public final class BoostProcessService extends Service {
    public static final BoostProcessLauncher launcher = new BoostProcessLauncher();
    /**
     * Configured in onCreate with the accelerate channel and the ongoing flag.
     */
    public NotificationCompat.Builder notificationBuilder;

    @Override
    public final void onCreate() {
        super.onCreate();

        Logger2.Holder.INSTANCE.log("BOOST", "Boost Process startup.", true);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(AppContextHolder.getContext(), "accelerate");
        builder.w.icon = R.drawable.ic_stat_notify_vpn;
        builder.s = ContextColors.getColor(AppContextHolder.getContext(), R.color.colorPrimary);
        builder.l = true;
        builder.t = -1;
        builder.w.flags |= Notification.FLAG_ONGOING_EVENT;
        notificationBuilder = builder;
    }

    @Override
    public final void onDestroy() {
        boolean vpnRunning = BaseVpnService.status.isRunning();
        Logger2.Holder.INSTANCE.log("BOOST", "BoostProcessService onDestroy, vpnRunning = " + vpnRunning, true);
        // While the VPN still runs, foreground state is left untouched.
        if (!vpnRunning) {
            if (FeatureSwitch.isEnabled()) {
                stopForeground(STOP_FOREGROUND_REMOVE);
            } else {
                stopForeground(true);
            }
        }
        super.onDestroy();
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Binding is refused; callers reach this service only through startService, as
        // BoostProcessLauncher does.
        return null;
    }

    @Override
    public final int onStartCommand(final Intent intent, int flags, final int startId) {
        // A null intent or an intent without extras is ignored, and no command runs.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                IBinder mainProcessLink = bundle.getBinder("main_process_link");
                // Only start commands carry this link, so a close command keeps the existing
                // client.
                if (mainProcessLink != null) {
                    // A second link replaces the first after logging a warning.
                    if (MainProcessLinkClient.current != null) {
                        Logger2.Holder.INSTANCE.warn("UI", "Main process link rebind");
                    }
                    MainProcessLinkClient.current = new MainProcessLinkClient(mainProcessLink);
                }

                // The bundle goes to CommandProcessor whole, including command, gid, name and the
                // listener binder.
                final CommandProcessor commandProcessor = new CommandProcessor(bundle, this);
                TaskRunner.execute("command", commandProcessor, 23);
            }
        }
        // START_NOT_STICKY: if the process is killed, the system does not recreate the service
        // until a new start request arrives.
        return Service.START_NOT_STICKY;
    }

    /**
     * 用于主进程与服务所在进程之间的连接与交互.
     */
    public static final class BoostProcessLauncher {
        public final void startBoost(final Context context,
                                     final String gid, final String name,
                                     final ArrayList<String> packageNames,
                                     final BoostStartListener listener) {
            Intent intent = new Intent(context, BoostProcessService.class);
            // setPackage pins the intent to this app.
            intent.setPackage(context.getPackageName());

            Bundle bundle = new Bundle();
            bundle.putString("command", "start");
            bundle.putString("gid", gid);
            bundle.putString("name", name);
            bundle.putStringArrayList("packages", packageNames);
            // The listener travels inside the Bundle as a binder, so the service can report back
            // to it.
            bundle.putBinder("listener", listener.asBinder());

            MainProcessLinkBinder.Companion companion = MainProcessLinkBinder.Companion;
            // The same MainProcessLinkBinder instance is sent with every start.
            final MainProcessLinkBinder mainProcessLink = MainProcessLinkBinder.instance.getValue();
            bundle.putBinder("main_process_link", mainProcessLink);

            intent.putExtras(bundle);
            context.startService(intent);
        }

        public final void closeBoost(final Context context,
                                     final String gid, final String name,
                                     final boolean reBoost, final BoostCloseListener listener) {
            Intent intent = new Intent(context, BoostProcessService.class);
            intent.setPackage(context.getPackageName());

            Bundle bundle = new Bundle();
            bundle.putString("command", "close");
            bundle.putString("gid", gid);
            bundle.putString("name", name);
            // Passes the caller's reBoost flag under the re-boost key for CommandProcessor to
            // read.
            bundle.putBoolean("re-boost", reBoost);
            // Close sends no main_process_link, so onStartCommand keeps the current link client.
            bundle.putBinder("listener", listener.asBinder());
            intent.putExtras(bundle);

            context.startService(intent);
        }
    }
}
