/*
 * Runs the app's VPN. onStartCommand builds a VpnService interface whose per-app routing comes
 * from intent extras, server config or lists saved in ProxyManage, establishes it, and hands its
 * file descriptor to ProxyManage.startDivider. The preference vpn_enabled is set after a
 * successful start and cleared in onDestroy, and isServiceRunning combines it with the ProxyManage
 * listener and the system's running-service list. Annotated handlers refresh the foreground
 * notification and start VpnAccelerator. onCreate must run first because it builds the
 * notificationBuilder they all reuse.
 */
package com.melviza.booster.vpn;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.sybetro.utils.NativeUtils;
import com.melviza.booster.model.Game;
import com.melviza.booster.model.error.ErrorCodeManager;
import com.melviza.booster.model.log.VpnTopOffAfterLog;
import com.melviza.booster.model.response.ConfigResponse;

import a7.SystemPropertyReader;
import a7.VpnAccelerator;

import i8.DatabaseHelper;

import java.io.IOException;
import java.util.ArrayList;

import l9.AppConfig;
import app.system.AppContextHolder;
import app.boost.ui2.CrashReporter;
import l9.DeviceInfo;
import l9.ErrorTracker;
import l9.GameManager;
import l9.ImageLoader;
import l9.TaskRunner;

import m2.ColorCompat;

import me.DeviceUtils;
import app.log.Logger2;
import me.StringUtil;

import mh.c_2;
import mh.k_2;

import n8.MainLinkRunningEvent;
import n8.ProxyRunningEvent;
import n8.ReconnectEvent;
import n8.PermissionDeniedEvent;
import n8.StopGameEvent;
import n8.VpnClosedEvent;
import n8.VpnFailedEvent;

import org.greenrobot.eventbus.ThreadMode;

import p9.DividerListener;
import p9.StopDividerTask;

import r8.DoubleAssuranceLogs;
import r8.LogHub;

import u6.BaseVpnService;

public class GbVpnService extends BaseVpnService {

	public static final int DEFAULT_FLAGS = 0;

	/**
	 * Null until builder.establish() succeeds in onStartCommand.
	 */
	@Nullable
	public ParcelFileDescriptor vpnInterface;

	public boolean running;
	/**
	 * Set once the reconnect notice is shown and reset by showGameNotification, so each game
	 * notification is followed by at most one reconnect notice.
	 */
	public boolean reconnectNotified = false;
	public NotificationCompat.Builder notificationBuilder;

	/**
	 * When true, onDestroy skips the stop-foreground, preference and acceleration teardown and
	 * only calls release().
	 */
	public boolean keepAlive = false;

	public final ProxyListener proxyListener = new ProxyListener();

	/**
	 * Returns true only when all three checks pass in order: vpn_enabled is true, ProxyManage has
	 * a native listener, and the system lists a started GbVpnService from this package.
	 */
	static public boolean isServiceRunning() {
		Context context = AppContextHolder.get();
		SharedPreferences preferences = AppConfig.preferences();
		// Check status flag
		if (!preferences.getBoolean("vpn_enabled", false)) {
			return false;
		}

		// Check running flag
		if (ProxyManage.getOnNativeListener() == null) {
			return false;
		}

		// Check system state
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if (manager == null) return false;
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			if (GbVpnService.class.getName().equals(service.service.getClassName())) {
				if (service.started && service.service.getPackageName().equals(context.getPackageName())) {
					return true;
				}
			}
		}
		return false;
	}

	@SuppressLint("StaticFieldLeak")
	public final void showGameNotification() {
		// Clearing the flag here lets the next ReconnectEvent show its notice again.
		reconnectNotified = false;
		Game mainlink = GameManager.currentGame();
		Context context = getApplicationContext();
		int size = context.getResources().getDimensionPixelSize(2131165987);
		// With no current game the notification is left unchanged.
		if (mainlink != null) {
			// The deep link carries the game's gid so tapping the notification opens that game's
			// accelerate screen.
			Intent[] intent = new Intent[]{new Intent(Intent.ACTION_VIEW,
							Uri.parse(
											"gearup-mobile://accelerate_game?gid=" + mainlink.gid + "&notification=1"))};
			notificationBuilder.g = PendingIntent
							.getActivities(context, 10000, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			notificationBuilder.e(getString(2131951914, mainlink.name));
			// startForeground is only called from the loader callbacks, using the loaded icon or a
			// bundled fallback bitmap when loading fails.
			ImageLoader.display(context, mainlink.getScaledIconUrl(2131165987, 2131165426), new ImageLoader.LoadingListener() {
				@Override
				public void onLoadingComplete(Object result) {
					Bitmap bmp = (Bitmap) result;
					NotificationCompat.Builder notification = notificationBuilder;
					notification.setLargeIcon(bmp);
					startForeground(2131361814, notification.a());
				}
				@Override
				public void onLoadingFailed() {
					notificationBuilder.setLargeIcon(
									BitmapFactory.decodeResource(getResources(),
													2131755008));
					startForeground(2131361814, notificationBuilder.a());
				}
			}, size, size, 64);
		}
	}

	@Override
	public final void onCreate() {
		super.onCreate();
		LogHub.Holder.INSTANCE.record("BOOST", "start VpnService", true);
		c_2.b().j(this);
		Context context = getApplicationContext();
		NotificationCompat.Builder b = new NotificationCompat.Builder(context, "accelerate");
		// The same builder is stored in notificationBuilder and reused by every later notification
		// update.
		b.w.icon = 2131231496;
		b.s = ColorCompat.get(context, 2131099794);
		b.l = true;
		b.t = -1;
		b.g();
		notificationBuilder = b;
	}

	@Override
	public final void onDestroy() {
		c_2.b().l(this);

		// Teardown clears vpn_enabled, so isServiceRunning returns false afterwards.
		if (!keepAlive) {
			stopForeground(true);
			c_2.b().f(new VpnClosedEvent());
			LogHub.Holder.INSTANCE.record("BOOST", "VpnService closed", true);
			AppConfig.preferences().edit().putBoolean("vpn_enabled", false).apply();
			VpnAccelerator.stopAcceleration(this);
		}

		// release() runs whether or not keepAlive is set.
		release();

		super.onDestroy();
	}

	@k_2(threadMode = ThreadMode.MAIN)
	public void onMainlinkRunningResult(MainLinkRunningEvent event) {
		// The notification is refreshed before acceleration starts, and any failure in
		// startAcceleration is reported, not rethrown.
		if (event.isRunning) {
			showGameNotification();
			try {
				VpnAccelerator.startAcceleration(this, event.gid);
			} catch (Exception e) {
				e.printStackTrace();
				CrashReporter.report(e);
			}
		}
	}

	@k_2
	public void onMainlinkStartReconnectEvent(ReconnectEvent event) {
		if (reconnectNotified) {
			return;
		}
		reconnectNotified = true;
		LogHub.Holder.INSTANCE.debug("BOOST", "Show reconnect notification");
		NotificationCompat.Builder b = notificationBuilder;
		b.e(getString(2131952395));
		// Also sets builder field g to null, dropping the PendingIntent that showGameNotification
		// stored. The notice is posted under the foreground notification's id, so it replaces that
		// notification.
		b.d(null);
		b.g = null;
		NotificationManagerCompat notificationManager = NotificationManagerCompat.from(getApplicationContext());
		Notification notification = b.a();
		notificationManager.notify(2131361814, notification);
	}

	@k_2(threadMode = ThreadMode.BACKGROUND)
	public void onProxyRunningEvent(ProxyRunningEvent event) {
		if (event.isRunning) {
			try {
				VpnAccelerator.startAcceleration(this, event.gid);
			} catch (Exception e) {
				e.printStackTrace();
				CrashReporter.report(e);
			}
		}
	}

	@Override
	public final void onRevoke() {
		LogHub.Holder.INSTANCE.debug("BOOST", "Other Vpn programs start, start to turn off GearUP booster");

		// Look up the most recently played game
		DatabaseHelper db = DatabaseHelper.getInstance();
		String gid;
		// The query takes the single newest played_game row by game_time. gid stays empty when the
		// table has no rows or the query throws, and in both cases the cursor is closed.
		synchronized (DatabaseHelper.class) {
			gid = "";
			Cursor cursor = null;
			try {
				cursor = db.database.query("played_game", new String[]{"gid"}, null, null, null, null, "game_time desc", "1");
				if (cursor.moveToNext()) {
					gid = cursor.getString(cursor.getColumnIndex("gid"));
				}
				cursor.close();
			} catch (Exception e) {
				e.printStackTrace();
				CrashReporter.report(e);
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		// A VpnTopOffAfterLog is added only when StringUtil.isValid accepts the gid found above.
		if (StringUtil.isValid(gid)) {
			DoubleAssuranceLogs.Holder.INSTANCE.add(new VpnTopOffAfterLog(gid));
		}

		ProxyManage.closeDivider(false);
		TaskRunner
						.run(new StopDividerTask(this));
	}

	@Override
	public final int onStartCommand(Intent intent, int flags, int startId) {
		Logger2.log("onStartCommand() called with: intent = [" + intent + "], flags = [" + flags + "], startId = [" + startId + "]");
		boolean isManuallyRestart = false;
		boolean needCheckBackgroundApplication = false;
		boolean isSmartBoost = false;
		boolean isWhiteListEnable = false;
		ArrayList<String> allowedApplications = null;
		ArrayList<String> disAllowedApplications = null;
		boolean tproxySplitTunnel = false;

		if (intent != null) {
			isManuallyRestart = intent.getBooleanExtra("restart", false);
			needCheckBackgroundApplication = intent.getBooleanExtra("needCheckBackgroundApplication", false);
			isWhiteListEnable = intent.getBooleanExtra("whitelist", false);
			isSmartBoost = intent.getBooleanExtra("smart_boost", false);
			allowedApplications = intent.getStringArrayListExtra("allowed_applications");
			disAllowedApplications = intent.getStringArrayListExtra("disallowed_applications");
			tproxySplitTunnel = intent.getBooleanExtra("tproxy_split_tunnel", false);
		} else {
			LogHub.Holder.INSTANCE.record("BOOST", "Restart VpnService", true);
		}

		// Calls release() before building a new interface, since a restart can reach this method
		// while an interface is already open.
		release();
		VpnService.Builder builder = createBuilder(getString(2131951821));
		try {
			// VpnService.Builder rejects a mix of allowed and disallowed apps, so each path below
			// uses only one kind.
			if (isManuallyRestart) {
				// A manual restart reuses the lists that ProxyManage kept from the last normal
				// start. An empty allowed list means that start used disallowed mode.
				if (ProxyManage.getAllowedApplications().isEmpty()) {
					for (String pkg : ProxyManage.getDisallowedApplications()) {
						try {
							builder.addDisallowedApplication(pkg);
						} catch (PackageManager.NameNotFoundException ignored) {
						}
					}
				} else {
					for (String pkg : ProxyManage.getAllowedApplications()) {
						try {
							builder.addAllowedApplication(pkg);
						} catch (PackageManager.NameNotFoundException ignored) {
						}
					}
				}
			} else {
				// Each builder call comes before the matching ProxyManage add. A package that is
				// not installed throws, skips both calls and is dropped, so the saved lists match
				// what the builder accepted.
				boolean deviceSupported = NativeUtils.checkDeviceUidReadable() || DeviceUtils.isDeviceSupported();
				// Clearing first makes the saved lists reflect only this start.
				ProxyManage.clearAllApplications();
				// A null intent leaves all extras false or null, so it takes this disallowed
				// branch: config packages are excluded and, since needCheckBackgroundApplication
				// is false, so is com.android.vending.
				if (isSmartBoost || !isWhiteListEnable) {
					if (disAllowedApplications != null) {
						for (String pkg : disAllowedApplications) {
							try {
								builder.addDisallowedApplication(pkg);
								ProxyManage.addDisallowedApplication(pkg);
							} catch (PackageManager.NameNotFoundException ignored) {
							}
						}
					}
					AppConfig.loadConfig();
					ConfigResponse config = AppConfig.config;
					// com.android.vending is skipped here because the check below decides on it.
					for (String pkg : config == null ? new ArrayList<String>() : config.disallowedApplications) {
						if (!pkg.equals("com.android.vending")) {
							try {
								builder.addDisallowedApplication(pkg);
								ProxyManage.addDisallowedApplication(pkg);
							} catch (PackageManager.NameNotFoundException ignored) {
							}
						}
					}
					// Example: needCheckBackgroundApplication true and deviceSupported false
					// excludes com.android.vending. Only true with true keeps it inside the
					// tunnel.
					if (!needCheckBackgroundApplication || !deviceSupported) {
						LogHub.Holder.INSTANCE.record("BOOST", "VPN exclude the GP package name", true);
						builder.addDisallowedApplication("com.android.vending");
						ProxyManage.addDisallowedApplication("com.android.vending");
					}
				} else {
					if (allowedApplications != null) {
						for (String pkg : allowedApplications) {
							try {
								builder.addAllowedApplication(pkg);
								ProxyManage.addAllowedApplication(pkg);
							} catch (PackageManager.NameNotFoundException ignored) {
							}
						}
					}
					// In allowed mode com.android.vending is routed only when both conditions
					// hold.
					if (needCheckBackgroundApplication && deviceSupported) {
						builder.addAllowedApplication("com.android.vending");
						ProxyManage.addAllowedApplication("com.android.vending");
					}
				}
			}
		} catch (PackageManager.NameNotFoundException ingored) {
		}

		try {
			ErrorTracker.record(ErrorCodeManager.VPN_ESTABLISH_FAILED);
			ErrorTracker.record(ErrorCodeManager.MIUI9_TEST_VERSION);
			vpnInterface = builder.establish();
			LogHub.Holder.INSTANCE.record("BOOST", "Get virtual network card FD finished", true);
		} catch (IllegalArgumentException | IllegalStateException | UnsupportedOperationException | SecurityException e) {
			e.printStackTrace();
			CrashReporter.report(e);

			// The special case applies only to a SecurityException on a device where
			// DeviceInfo.isMiui() holds, the property ro.miui.ui.version.name equals "V9" and the
			// message names INTERACT_ACROSS_USERS. It then emits PermissionDeniedEvent instead of
			// VpnFailedEvent.
			if (e instanceof SecurityException && DeviceInfo.isMiui()) {
				boolean isMiui9Test = false;
				try {
					String miuiUITestVersion = new SystemPropertyReader().read("ro.miui.ui.version.name");
					isMiui9Test = "V9".equals(miuiUITestVersion);
				} catch (IOException ioException) {
				}
				if (isMiui9Test && e.getMessage() != null && e.getMessage().contains("android.permission.INTERACT_ACROSS_USERS")) {
					c_2.b().f(new PermissionDeniedEvent());
					stopSelf();
					LogHub.Holder.INSTANCE.error("BOOST", "Get virtual network card FD failed：" + e.getMessage());
					return START_NOT_STICKY;
				}
			}

			ErrorTracker.record(ErrorCodeManager.VPN_ESTABLISH_FAILED);
			c_2.b().f(new VpnFailedEvent());
			stopSelf();
			LogHub.Holder.INSTANCE.error("BOOST", "Get virtual network card FD failed：" + e.getMessage());
			return START_NOT_STICKY;
		}

		// VpnService.Builder.establish() returns null when the app is not prepared as the VPN, so
		// this path also stops the service.
		if (vpnInterface == null) {
			LogHub.Holder.INSTANCE.error("BOOST", "Virtual network card FD is null");
			c_2.b().f(new VpnFailedEvent());
			stopSelf();
			return START_NOT_STICKY;
		}

		AppConfig.loadConfig();
		ConfigResponse config = AppConfig.config;
		// A missing config yields an empty domain blacklist rather than a null one.
		ProxyManage.setDomainBlackList(config == null ? new ArrayList<>() : config.domainBlackList);
		ProxyManage.setDomainRegexBlackList(AppConfig.domainRegexBlackList());

		// The listener is set before the divider starts, and vpn_enabled is written last. Both
		// must hold for isServiceRunning to return true.
		ProxyManage.setOnNativeListener(proxyListener);
		ProxyManage.startDivider(vpnInterface.getFd(), tproxySplitTunnel);
		LogHub.Holder.INSTANCE.record("BOOST", "Open divider", true);
		AppConfig.preferences().edit().putBoolean("vpn_enabled", true).apply();
		// Every path in this method returns START_NOT_STICKY.
		return START_NOT_STICKY;
	}

	/**
	 * Adds no members of its own. One instance is set as the native listener in onStartCommand.
	 */
	private class ProxyListener implements DividerListener {}

	/**
	 * Rebuilds the game notification when a StopGameEvent arrives.
	 */
	@k_2(threadMode = ThreadMode.MAIN)
	public void onAccStopEvent(StopGameEvent event) {
		showGameNotification();
	}
}
