/*
 * Runs a read-only ContentProvider that lets other apps look up installed games and whether each
 * one is boosting. Before touching any data, query requires that the calling package has been
 * granted the QUERY_GAMES permission. It then reads a gid or a package name from the URI and
 * searches AppDatabase's installed games, falling back to the sub-games of each game. A match
 * produces a single row, built by addGameRow with only the requested columns; insert, update and
 * delete change nothing.
 */
package com.melviza.booster.utils;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.text.TextUtils;

import com.melviza.booster.database.AppDatabase;
import com.melviza.booster.model.Game;

import java.util.Locale;

import java.util.Arrays;
import java.util.Collections;
import java.util.Objects;

import app.boost.ui2.BoostManager;
import kotlin.jvm.internal.Ref;
import util.StateNames;

/**
 * 向 SDK 提供已安装游戏及其状态的 ContentProvider
 */

public final class BoosterProvider extends ContentProvider {
    /**
     * Code 0 is the whole games list, 1 is a lookup by gid, and 2 is a lookup by package. query
     * and getType both depend on these values.
     */
    public final UriMatcher uriMatcher;

    public BoosterProvider() {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI("com.melviza.booster.sdk.provider", "games", 0);
        uriMatcher.addURI("com.melviza.booster.sdk.provider", "games/gid/*", 1);
        uriMatcher.addURI("com.melviza.booster.sdk.provider", "games/pkg/*", 2);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // A null projection means all four known columns.
        MatrixCursor result = new MatrixCursor(projection != null ? projection : new String[]{"Name", "Gid", "Pkg", "State"});
        String pkg = getCallingPackage();
        Context context = getContext();
        // A query with no known caller or no context is rejected with "param error" instead of
        // returning an empty cursor.
        if (pkg != null && context != null) {
            boolean hasPermission = false;
            String[] usesPermission;
            try {
                PackageInfo pi = context.getPackageManager().getPackageInfo(pkg, PackageManager.GET_PERMISSIONS);
                usesPermission = pi.requestedPermissions;
                // The permission's index in requestedPermissions picks its flag from
                // requestedPermissionsFlags. For example, if it is third in the list, flag index 2
                // must have REQUESTED_PERMISSION_GRANTED set. A permission that is declared but
                // not granted still fails.
                int idx = usesPermission == null ? -1 : Arrays.asList(usesPermission).indexOf("com.melviza.booster.sdk.QUERY_GAMES");
                int[] permissionFlags = pi.requestedPermissionsFlags;
                if (idx >= 0 && permissionFlags != null && idx < permissionFlags.length
                        && (permissionFlags[idx] & PackageInfo.REQUESTED_PERMISSION_GRANTED) != 0)
                    hasPermission = true;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                // An unknown calling package is turned into IllegalArgumentException, so the
                // caller gets an error rather than data.
                throw new IllegalArgumentException("package not found");
            }

            if (!hasPermission) {
                throw new IllegalArgumentException("permission missing");
            }
        } else {
            throw new IllegalArgumentException("param error");
        }

        String gid = null;
        Ref.ObjectRef<String> pkgRef = new Ref.ObjectRef<>();

        // For the plain "games" URI (code 0), neither gid nor package is set, so the cursor has
        // its columns but no rows.
        int i = uriMatcher.match(uri);
        if (i == 1) {
            gid = uri.getLastPathSegment();
        } else if (i == 2) {
            // pkgRef is passed to addGameRow, so the Pkg column echoes the package that was
            // queried; it is null for gid lookups.
            pkgRef.element = uri.getLastPathSegment();
        }
        if (!TextUtils.isEmpty(gid) || !TextUtils.isEmpty(pkgRef.element)) {
            Game g = null;
            for (Game game : (Iterable<? extends Game>) AppDatabase.getInstance().gameDao().getInstalledGames())
                if (Objects.equals(game.gid, gid) || (game.packages == null ? Collections.<String>emptyList() : game.packages).contains(pkgRef.element)) {
                    g = game;
                    break;
                }
            if (g != null) {
                addGameRow(result, result.getColumnNames(), pkgRef, g);
            } else {
                // 未直接命中时在各游戏的子游戏中查找
                for (Game game : (Iterable<? extends Game>) AppDatabase.getInstance().gameDao().getInstalledGames()) {
                    Iterable subs = game.subs;
                    if (subs == null) continue;
                    Game gameArea = null;
                    for (Object element : subs) {
                        Game it = (Game) element;
                        if (!Objects.equals(it.gid, gid) && !(it.packages == null ? Collections.<String>emptyList() : it.packages).contains(pkgRef.element))
                            continue;
                        gameArea = (Game) element;
                        break;
                    }
                    if (gameArea != null) {
                        addGameRow(result, result.getColumnNames(), pkgRef, gameArea);
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Fills one new row, in projection order, for the column names it knows. Names it does not
     * recognise get no value. State is 2 while BoostManager reports boosting and 1 otherwise, and
     * is turned into a name that is lowercased with Locale.ROOT so the text does not depend on the
     * device locale.
     */
    public static void addGameRow(MatrixCursor result, String[] projection, Ref.ObjectRef<String> pkgRef, Game game) {
        MatrixCursor.RowBuilder builder = result.newRow();

        if (projection != null) {
            for (String str : projection) {
                if ("Name".equals(str))
                    builder.add(str, game.name);
                if ("Gid".equals(str))
                    builder.add(str, game.gid);
                if ("Pkg".equals(str))
                    builder.add(str, pkgRef.element);
                if ("State".equals(str)) {
                    int state = BoostManager.isBoosting(game.gid) ? 2 : 1;
                    builder.add(str, StateNames.stateName(state).toLowerCase(Locale.ROOT));
                }
            }
        }
    }

    /**
     * Single lookups by gid or package get the item type, the games list gets the dir type, and
     * any other URI gets null.
     */
    public String getType(Uri uri) {
        int code = uriMatcher.match(uri);
        return (code == 1 || code == 2)
                ? "vnd.android.cursor.item/com.melviza.booster.sdk.provider.games"
                : (code == 0 ? "vnd.android.cursor.dir/com.melviza.booster.sdk.provider.games" : null);
    }

    /**
     * The provider is query-only: insert returns null, and delete and update report zero affected
     * rows.
     */
    public Uri insert(Uri uri, ContentValues contentValues) {
        return null;
    }

    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        return 0;
    }

    public boolean onCreate() {
        return true;
    }

}
