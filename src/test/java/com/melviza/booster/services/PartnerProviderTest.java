/*
 * The test stores two games in the database but installs only the first game's package. It also
 * installs two partner packages through the shadow package manager: one granted QUERY_GAMES and
 * one that only requests it. Queries go through the real ContentResolver, and the test picks the
 * caller by setting the calling package on the shadow provider. Lookups by package and by gid
 * return the Name, Gid, Pkg and State columns. Marking the game boosted changes State from none to
 * boosting. The boosted game is cleared in finally, so later tests find none set.
 */
package com.melviza.booster.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;

import com.melviza.booster.database.AppDatabase;
import com.melviza.booster.model.Game;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContentProvider;

import app.boost.ui2.BoostManager;

/**
 * The partner-app provider, as the manifest installs it: a partner granted QUERY_GAMES reads the
 * state of an installed game through the ContentResolver; one without the grant is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class PartnerProviderTest {
    private static final String AUTHORITY = "com.melviza.booster.sdk.provider";

    /**
     * This builds a PackageInfo that requests QUERY_GAMES. The flags array is parallel to
     * requestedPermissions, so grant 0 means requested but not granted.
     */
    private static void installPartner(Application app, String name, int grant) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        info.requestedPermissions = new String[]{"com.melviza.booster.sdk.QUERY_GAMES"};
        info.requestedPermissionsFlags = new int[]{grant};
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void grantedPartnerReadsTheGameStateAndOthersAreRefused() {
        Application app = RuntimeEnvironment.getApplication();
        // Stored as the boost list saves its games: with the default state, which the list's JSON never sets.
        Game game = new Game();
        game.gid = "7001";
        game.name = "Sky Racer";
        game.packages = new ArrayList<>(Collections.singletonList("com.sky.racer"));
        game.packagePrefix = new ArrayList<>();
        Game notInstalled = new Game();
        notInstalled.gid = "7002";
        notInstalled.name = "Moon Runner";
        notInstalled.packages = new ArrayList<>(Collections.singletonList("com.moon.runner"));
        notInstalled.packagePrefix = new ArrayList<>();
        // Both games are stored with empty prefix lists rather than null.
        AppDatabase.getInstance().gameDao().replaceBoostGames(Arrays.asList(game, notInstalled));
        // Only the first game's package is installed, which is why the query for gid 7002 returns
        // nothing.
        PackageInfo gameApp = new PackageInfo();
        gameApp.packageName = "com.sky.racer";
        gameApp.applicationInfo = new ApplicationInfo();
        gameApp.applicationInfo.packageName = "com.sky.racer";
        shadowOf(app.getPackageManager()).installPackage(gameApp);
        installPartner(app, "com.partner.granted", PackageInfo.REQUESTED_PERMISSION_GRANTED);
        installPartner(app, "com.partner.asking", 0);

        ContentResolver resolver = app.getContentResolver();
        // Extracting the shadow of the local provider exposes setCallingPackage. That decides
        // which package the provider sees as the caller of each query.
        ShadowContentProvider provider = Shadow.extract(
                resolver.acquireContentProviderClient(AUTHORITY).getLocalContentProvider());
        // The projection order fixes the cursor indexes: 0 is Name, 1 Gid, 2 Pkg and 3 State.
        String[] columns = {"Name", "Gid", "Pkg", "State"};
        provider.setCallingPackage("com.partner.granted");
        // The path games/pkg/<package> looks a game up by its package. The later queries use
        // games/gid/<gid> to look up by game id.
        try (Cursor cursor = resolver.query(Uri.parse("content://" + AUTHORITY + "/games/pkg/com.sky.racer"),
                columns, null, null, null)) {
            assertEquals(1, cursor.getCount());
            assertTrue(cursor.moveToFirst());
            assertEquals("Sky Racer", cursor.getString(0));
            assertEquals("7001", cursor.getString(1));
            assertEquals("com.sky.racer", cursor.getString(2));
            assertEquals("none", cursor.getString(3));
        }
        // A stored game whose app is not installed is not answered.
        try (Cursor cursor = resolver.query(Uri.parse("content://" + AUTHORITY + "/games/gid/7002"),
                columns, null, null, null)) {
            assertEquals(0, cursor.getCount());
        }
        // Marking the game boosted makes the next query for 7001 report boosting instead of none.
        BoostManager.markBoosted(game);
        try (Cursor cursor = resolver.query(Uri.parse("content://" + AUTHORITY + "/games/gid/7001"),
                columns, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("7001", cursor.getString(1));
            assertEquals("boosting", cursor.getString(3));
        } finally {
            BoostManager.setBoostedGame(null);
        }

        // This caller only requested the permission, with flag 0 and no grant bit.
        provider.setCallingPackage("com.partner.asking");
        // The refusal reaches the caller as an IllegalArgumentException carrying the message
        // permission missing.
        IllegalArgumentException refused = assertThrows(IllegalArgumentException.class, () -> resolver.query(
                Uri.parse("content://" + AUTHORITY + "/games/gid/7001"), columns, null, null, null));
        assertEquals("permission missing", refused.getMessage());
    }
}
