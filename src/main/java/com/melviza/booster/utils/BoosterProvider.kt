/*
 * A ContentProvider that lets other apps look up one installed game, by gid or by package name,
 * and see whether it is currently boosting. query first checks that the calling package requested
 * and was granted the QUERY_GAMES permission. It then reads the URI code set up in init, searches
 * the installed games and then their subs, and fills at most one row through addRow. insert,
 * delete and update change nothing and return null or 0.
 */
package com.melviza.booster.utils

import android.content.ContentProvider
import android.content.ContentValues
import android.content.UriMatcher
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.text.TextUtils
import b7.y_2
import com.melviza.booster.database.AppDatabase
import com.melviza.booster.model.Game
import app.boost.ui2.BoostManager
import app.subscription2.BoostState
import kotlin.text.r_2

class BoosterProvider : ContentProvider() {
    /**
     * Code 0 is the whole games list, 1 is a single game by gid and 2 is a single game by package.
     * For codes 1 and 2, the last path segment carries the key.
     */
    val uriMatcher = UriMatcher(UriMatcher.NO_MATCH)

    init {
        uriMatcher.addURI("com.melviza.booster.sdk.provider", "games", 0)
        uriMatcher.addURI("com.melviza.booster.sdk.provider", "games/gid/*", 1)
        uriMatcher.addURI("com.melviza.booster.sdk.provider", "games/pkg/*", 2)
    }

    override fun onCreate(): Boolean {
        return true
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor {
        // Columns are whatever the caller asks for, or all four known ones when none are given.
        // addRow fills only Name, Gid, Pkg and State.
        val cursor = MatrixCursor(projection ?: arrayOf("Name", "Gid", "Pkg", "State"))
        val context = this.context
        val pkg = this.callingPackage
        if (pkg == null || context == null) {
            throw IllegalArgumentException("param error")
        }

        try {
            val packageInfo = context.packageManager.getPackageInfo(pkg, PackageManager.GET_PERMISSIONS)
            val permissions = packageInfo.requestedPermissions
            val permissionFlags = packageInfo.requestedPermissionsFlags
            val index = permissions.indexOf("com.melviza.booster.sdk.QUERY_GAMES")
            // The permission counts only if the caller both declared it and had it granted. For
            // example, an app that declared it but was not granted it still gets "permission
            // missing".
            if (index < 0 || permissionFlags == null || index >= permissionFlags.size ||
                (permissionFlags[index] and PackageInfo.REQUESTED_PERMISSION_GRANTED) == 0) {
                throw IllegalArgumentException("permission missing")
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            throw IllegalArgumentException("package not found")
        }

        var gid: String? = null
        var pkgName: String? = null

        when (uriMatcher.match(uri)) {
            1 -> {
                gid = uri.lastPathSegment
            }
            2 -> {
                pkgName = uri.lastPathSegment
            }
        }

        // A plain games URI (code 0) or an unmatched URI sets neither key, so the caller gets an
        // empty cursor that has only the column names.
        if (TextUtils.isEmpty(gid) && TextUtils.isEmpty(pkgName)) {
            return cursor
        }

        val appDatabase = AppDatabase.getInstance()
        // Top-level installed games are searched first. A match on gid, or a game whose packages
        // contain the package, returns at once, so subs are searched only when no top-level game
        // matches.
        var selectGame: Game? = appDatabase.gameDao().getInstalledGames().firstOrNull { it.gid == gid || pkgName != null && y_2.P(it.packages).contains(pkgName) }

        if (selectGame != null) {
            addRow(cursor, cursor.columnNames, pkgName, selectGame)
            return cursor
        }

        // The installed games are read again and their subs are flattened lazily. The first sub
        // that passes the same test fills the row.
        val subs = appDatabase.gameDao().getInstalledGames().asSequence().mapNotNull { it.subs }.flatten()
        val sub = subs.firstOrNull { it.gid == gid || pkgName != null && y_2.P(it.packages).contains(pkgName) }

        if (sub != null) {
            addRow(cursor, cursor.columnNames, pkgName, sub)
        }

        return cursor
    }

    override fun getType(uri: Uri): String? {
        return when (uriMatcher.match(uri)) {
            0 -> "vnd.android.cursor.dir/com.melviza.booster.sdk.provider.games"
            1, 2 -> "vnd.android.cursor.item/com.melviza.booster.sdk.provider.games"
            else -> null
        }
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        return 0
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        return 0
    }

    companion object {
        /**
         * Each projected column is tested against the four known names through r_2.h, and a column
         * that matches none gets no value here. Pkg is the package from the URI, so it is null for
         * a gid lookup.
         */
        fun addRow(cursor: MatrixCursor, projection: Array<String>?, pkgName: String?, game: Game) {
            val newRow = cursor.newRow()
            if (projection != null) {
                for (field in projection) {
                    if (r_2.h("Name", field)) {
                        newRow.add(field, game.name)
                    }

                    if (r_2.h("Gid", field)) {
                        newRow.add(field, game.gid)
                    }
                    if (r_2.h("Pkg", field)) {
                        newRow.add(field, pkgName)
                    }

                    if (r_2.h("State", field)) {
                        // The state is the lowercased enum name: "boosting" when BoostManager
                        // reports the gid as boosting, and "none" otherwise.
                        val state = if (BoostManager.isBoosting(game.gid)) BoostState.Boosting else BoostState.None
                        newRow.add(field, state.name.lowercase())
                    }
                }
            }
        }
    }
}
