/*
 * Observes the game list and fills the package picker with installed apps that are not yet games.
 * When the list is non-empty and the activity has a filter, it prunes activity.packages in place
 * and sorts it by display name. It then builds a GameFilterAdapter, attaches it to the list view
 * and shows the list. In all other cases, packages is left unchanged and only the linearA panel is
 * shown.
 */
package app.subscription;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.lifecycle.Observer;

import com.melviza.booster.model.AppInfo;
import com.melviza.booster.model.Game;
import com.melviza.booster.ui.activity.PickPackageActivity;

import app.boost.ui2.CrashReporter;
import app.ui.gamelist.GameFilterAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public final class PackageListObserver implements Observer {
    public final PickPackageActivity activity;

    public PackageListObserver(PickPackageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        List<Game> games = (List)value;
        int consent = PickPackageActivity.DEFAULT_POSITION;
        PickPackageActivity activity = this.activity;
        activity.getClass();
        if (!games.isEmpty() && activity.filter != null) {
            Iterator<AppInfo> iterator = activity.packages.iterator();
            ArrayList<Pattern> white = new ArrayList<>();
            ArrayList<Pattern> black = new ArrayList<>();
            // A bad pattern throws out of both loops. Patterns compiled before it are kept and the
            // rest are skipped. A bad whitelist entry therefore leaves the blacklist empty.
            try {
                String[] whiteList = activity.filter.whiteList;
                for (String regex : whiteList) {
                    Pattern pattern = Pattern.compile(regex);
                    white.add(pattern);
                }
                String[] blackList = activity.filter.blackList;
                for (String regex : blackList) {
                    Pattern pattern = Pattern.compile(regex);
                    black.add(pattern);
                }
            } catch (PatternSyntaxException e) {
                e.printStackTrace();
                CrashReporter.report(e);
            }

            while (iterator.hasNext()) {
                AppInfo info = iterator.next();
                Iterator wiIterator = white.iterator();
                boolean isWhite = false;
                while (wiIterator.hasNext()) {
                    Pattern pattern = (Pattern)wiIterator.next();
                    Matcher matcher = pattern.matcher(info.packageName);
                    // find matches anywhere in the package name, not the whole name. The pattern
                    // "game" thus matches "com.example.gameapp".
                    boolean found = matcher.find();
                    if (found) {
                        isWhite = true;
                        break;
                    }
                }
                Iterator bIterator = black.iterator();
                boolean isBlack = false;
                while (bIterator.hasNext()) {
                    Pattern pattern = (Pattern)bIterator.next();
                    Matcher matcher = pattern.matcher(info.packageName);
                    boolean found = matcher.find();
                    if (found) {
                        isBlack = true;
                        break;
                    }
                }
                // Tests run in this order: system apps not on the whitelist, this app itself,
                // blacklisted names, apps without INTERNET, and apps that match an existing game.
                // The whitelist only rescues system apps. A system package that matches both lists
                // is still removed by the blacklist.
                if ((info.info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0 && !isWhite) {
                    // Removal goes through the iterator, because changing activity.packages
                    // directly during the loop would break the iteration.
                    iterator.remove();
                } else if (info.packageName.equals(activity.getPackageName())) {
                    iterator.remove();
                } else if (isBlack) {
                    iterator.remove();
                } else {
                    Context context = activity.getApplicationContext();
                    String pack = info.packageName;
                    PackageManager manager = context.getPackageManager();
                    final String s = "android.permission.INTERNET";
                    int result = manager.checkPermission(s, pack);
                    // A result of 0 is PackageManager.PERMISSION_GRANTED. Only apps that hold
                    // INTERNET go on to the game check.
                    if (result == 0) {
                        Iterator gameIterator = games.iterator();
                        while (gameIterator.hasNext()) {
                            Game game = (Game)gameIterator.next();
                            boolean match = game.match(info.packageName);
                            if (match) {
                                // One matching game is enough to drop the app, so the game loop
                                // stops there.
                                iterator.remove();
                                break;
                            }
                        }
                    } else {
                        iterator.remove();
                    }
                }
            }

            PackageManager pm = activity.getPackageManager();
            ApplicationInfo.DisplayNameComparator display = new ApplicationInfo.DisplayNameComparator(pm);
            AppInfoComparator comparator = new AppInfoComparator(display);
            // sorts the packages by display name;
            // the list view's adapter is built from this collection
            Collections.sort(activity.packages, comparator);
            GameFilterAdapter adapter = new GameFilterAdapter(activity.packages);
            adapter.setCallback(activity);
            List<AppInfo> apps = activity.packages;
            if (apps != null) {
                for (AppInfo app : apps) {
                    app.getTitle();
                }
            }
            ArrayList<AppInfo> appCopy;
            if (apps != null) {
                // setItems gets its own ArrayList copy, so later changes to activity.packages do
                // not change the adapter's items.
                appCopy = new ArrayList<>(apps);
            } else {
                appCopy = new ArrayList<>();
            }
            adapter.setItems(appCopy);
            activity.adapter = adapter;
            activity.binding.listView.setAdapter(adapter);
            // If filtering leaves nothing, the list view shows textTitle in its place.
            activity.binding.listView.setEmptyView(activity.binding.textTitle);
            activity.binding.linearB.setVisibility(View.INVISIBLE);
            activity.binding.listView.setVisibility(View.VISIBLE);
            activity.binding.linearA.setVisibility(View.INVISIBLE);
        } else {
            activity.binding.linearB.setVisibility(View.INVISIBLE);
            activity.binding.listView.setVisibility(View.INVISIBLE);
            activity.binding.linearA.setVisibility(View.VISIBLE);
        }
    }
}
