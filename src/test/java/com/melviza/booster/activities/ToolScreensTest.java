/*
 * Robolectric tests of screens reached from the About logo, image deletion, permission requests
 * and scheme links. link builds the scheme trampoline with a uri extra, requires it to finish, and
 * returns the intent it started. Screens are built with Robolectric activity controllers; started
 * activities, results and permission requests are read through their shadows.
 * MeTabScreensTest.await is used where the share intent of the log export only appears later.
 */
package com.melviza.booster.activities;

import static com.melviza.booster.activities.MeTabScreensTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.melviza.booster.R;
import com.melviza.booster.model.ViewImages;
import com.melviza.booster.ui.activity.AboutUsActivity;
import com.melviza.booster.ui.activity.GbSchemeActivity;
import com.melviza.booster.ui.activity.ImageViewerActivity;
import com.melviza.booster.ui.activity.InviteeGuideActivity;
import com.melviza.booster.ui.activity.KOCCampaignActivity;
import com.melviza.booster.ui.activity.LaunchActivity;
import com.melviza.booster.ui.activity.LogExportActivity;
import com.melviza.booster.ui.activity.MainActivity;
import com.melviza.booster.ui.activity.SettingActivity;
import com.melviza.booster.ui.activity.RequestPermissionActivity;
import com.melviza.booster.ui.activity.Subscription2Activity;
import com.melviza.booster.ui.activity.DebugActivity;
import app.boost.ui2.PermissionResultHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.Supplier;

import app.boost.ui.InviteeLandingFragment;
import app.boost.ui.StoragePermissionClickListener;
import java.time.Duration;

/** Log export, the image viewer, permission requests, and the invitee and KOC landing pages. */
@RunWith(RobolectricTestRunner.class)
public class ToolScreensTest {
    /**
     * The application context, used for explicit intents, the content resolver and
     * DownloadManager.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Returns null when the trampoline starts nothing; a caller that then reads the component gets
     * a NullPointerException.
     */
    private static Intent link(String uri) {
        GbSchemeActivity scheme = Robolectric.buildActivity(GbSchemeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GbSchemeActivity.class).putExtra("uri", uri)).setup().get();
        // The trampoline must finish during setup, whatever the link.
        assertTrue(scheme.isFinishing());
        return shadowOf(scheme).getNextStartedActivity();
    }

    @Test
    public void logoLongPressExportsTheLogZipToShare() throws Exception {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        about.binding.sivAppLogo.performLongClick();
        Intent intent = shadowOf(about).getNextStartedActivity();
        // The default here is true, so a missing extra fails just as a true one would.
        assertFalse(intent.getBooleanExtra("extra_overlay_ui", true));
        LogExportActivity export = Robolectric.buildActivity(LogExportActivity.class, intent).setup().get();
        export.findViewById(R.id.export_app_log).performClick();
        // A one-slot array lets the lambda keep the intent it polled for, since a lambda can only
        // capture effectively final locals.
        Intent[] share = new Intent[1];
        await(() -> (share[0] = shadowOf(export).getNextStartedActivity()) != null);
        // The share can come wrapped in a chooser whose EXTRA_INTENT holds the ACTION_SEND;
        // otherwise the started intent is the send itself.
        Intent send = share[0].hasExtra(Intent.EXTRA_INTENT) ? share[0].getParcelableExtra(Intent.EXTRA_INTENT) : share[0];
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri zip = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The zip must be handed out through the app's content authority, not as a plain file URI.
        assertEquals("com.melviza.booster.provider", zip.getAuthority());
        // read() returns -1 on an empty stream, so a result of 0 or more shows the resolver opened
        // the URI and the zip has at least one byte.
        assertTrue(app.getContentResolver().openInputStream(zip).read() >= 0);
    }

    @Test
    public void deletedImagesGoBackToThePage() {
        ViewImages images = new ViewImages();
        // With two images and index 1 the viewer opens on b.png, so the title reads 2/2.
        images.images = new ArrayList<>(Arrays.asList("file:///a.png", "file:///b.png"));
        images.index = 1;
        images.showDelete = true;
        ImageViewerActivity viewer = Robolectric.buildActivity(ImageViewerActivity.class,
                new Intent(app, ImageViewerActivity.class).putExtra("images", images)).setup().get();
        assertEquals("2/2", viewer.binding.toolbar.getTitle().toString());
        viewer.onMenuItemClick(viewer.binding.toolbar.getMenu().findItem(R.id.delete));
        // Only the positive button of the confirm dialog carries out the delete; without this
        // click nothing is removed.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_positive).performClick();
        // Removing b.png leaves one image, so the position and the count are both 1.
        assertEquals("1/1", viewer.binding.toolbar.getTitle().toString());
        // Back sets the result, whose deleted extra lists only the removed images, here just
        // b.png.
        viewer.onBackPressed();
        ViewImages deleted = shadowOf(viewer).getResultIntent().getParcelableExtra("deleted");
        assertEquals(Arrays.asList("file:///b.png"), deleted.images);
    }

    @Test
    public void deletedImagesStayDeletedWhenTheViewerIsRestored() {
        // Builds a fresh, identical intent on each call, so the restored viewer gets both images
        // again, just as on the first launch.
        Supplier<Intent> open = () -> {
            ViewImages images = new ViewImages();
            images.images = new ArrayList<>(Arrays.asList("file:///a.png", "file:///b.png"));
            images.index = 1;
            images.showDelete = true;
            return new Intent(app, ImageViewerActivity.class).putExtra("images", images);
        };
        ActivityController<ImageViewerActivity> controller = Robolectric.buildActivity(ImageViewerActivity.class, open.get()).setup();
        ImageViewerActivity viewer = controller.get();
        viewer.onMenuItemClick(viewer.binding.toolbar.getMenu().findItem(R.id.delete));
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_positive).performClick();
        Bundle saved = new Bundle();
        // The state is saved after the delete, so the second build restores from a bundle that
        // already records it.
        controller.saveInstanceState(saved);
        // Restored after the process was gone: the intent comes back as it was first sent.
        viewer = Robolectric.buildActivity(ImageViewerActivity.class, open.get()).setup(saved).get();
        // The intent still lists both images, so 1/1 shows the deletion came back from the saved
        // state.
        assertEquals("1/1", viewer.binding.toolbar.getTitle().toString());
        viewer.onBackPressed();
        ViewImages deleted = shadowOf(viewer).getResultIntent().getParcelableExtra("deleted");
        assertEquals(Arrays.asList("file:///b.png"), deleted.images);
    }

    @Test
    public void grantedStoragePermissionStartsTheDownload() {
        // Serves only as a page from which RequestPermissionActivity can be started.
        DebugActivity page = Robolectric.buildActivity(DebugActivity.class).setup().get();
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        StoragePermissionClickListener download = new StoragePermissionClickListener(null,
                "https://mobile.api.example/static/guide.pdf", "application/pdf", null, downloads);
        String[] storage = {"android.permission.WRITE_EXTERNAL_STORAGE"};
        // The handler wraps the listener's download callback; start records the request screen as
        // started from the page with the permission array.
        RequestPermissionActivity.start(page, new PermissionResultHandler(new StoragePermissionClickListener.DownloadCallback(download)), storage);
        RequestPermissionActivity request = Robolectric.buildActivity(RequestPermissionActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        // The permissions the request screen asked for must match the given array exactly and in
        // order.
        assertEquals(Arrays.asList(storage), Arrays.asList(shadowOf(request).getLastRequestedPermission().requestedPermissions));
        // Simulates the user granting the one permission in the array.
        request.onRequestPermissionsResult(0, storage, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(request.isFinishing());
        // One request on the shadow DownloadManager shows that the grant reached the callback and
        // that exactly one download was enqueued.
        assertEquals(1, shadowOf(downloads).getRequestCount());
    }

    @Test
    public void schemeLinksOpenTheirScreens() {
        Context app = RuntimeEnvironment.getApplication();
        // Each link call builds a new trampoline and returns what it started; the setting link
        // must open SettingActivity.
        Intent settings = link("gearup-mobile://setting");
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());
        Intent myGames = link("gearup-mobile://my_games");
        assertEquals(MainActivity.class.getName(), myGames.getComponent().getClassName());
        // The default is false, so only an explicit boost_list extra set to true passes.
        assertTrue(myGames.getBooleanExtra("boost_list", false));
        // The boost notification's link reaches the launcher, which hands links on to the main screen.
        ResolveInfo target = app.getPackageManager().resolveActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("gearup-mobile://accelerate_game?gid=10001&notification=1")), PackageManager.MATCH_DEFAULT_ONLY);
        // The manifest's intent filters decide this, not the trampoline: a view intent with this
        // scheme resolves to LaunchActivity.
        assertEquals(LaunchActivity.class.getName(), target.activityInfo.name);
        // Links of other schemes close the trampoline without opening anything.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        GbSchemeActivity other = Robolectric.buildActivity(GbSchemeActivity.class,
                new Intent(app, GbSchemeActivity.class).putExtra("uri", "https://mobile.api.example/my_games")).setup().get();
        assertTrue(other.isFinishing());
        assertNull(shadowOf(other).getNextStartedActivity());
    }

    @Test
    public void inviteeLinkOpensTheLandingPageWithItsScene() {
        Intent intent = link("gearup-mobile://redeem_invitee_reward?scene=marquee");
        // The scene name in the link must arrive as the int extra 100039; the default of 0 makes a
        // missing extra fail.
        assertEquals(100039, intent.getIntExtra("scene", 0));
        InviteeGuideActivity guide = Robolectric.buildActivity(InviteeGuideActivity.class, intent).setup().get();
        InviteeLandingFragment landing = (InviteeLandingFragment) guide.getSupportFragmentManager().findFragmentById(R.id.container);
        // The guide screen must pass that same scene value on to the landing fragment it puts in
        // its container.
        assertEquals(100039, landing.requireArguments().getInt("scene"));
    }

    @Test
    public void inviteeLandingPageIsShownOnceAfterRotation() {
        Intent intent = link("gearup-mobile://redeem_invitee_reward?scene=marquee");
        // recreate() runs the screen through a configuration change; the count would be 2 if the
        // landing fragment were added again on recreation.
        InviteeGuideActivity guide = Robolectric.buildActivity(InviteeGuideActivity.class, intent).setup().recreate().get();
        assertEquals(1, guide.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof InviteeLandingFragment).count());
    }

    @Test
    public void kocTrialOpensTheSubscriptionAndClosesOnSuccess() {
        KOCCampaignActivity koc = Robolectric.buildActivity(KOCCampaignActivity.class,
                new Intent(app, KOCCampaignActivity.class).putExtra("extra_product_id", "trial_1m")).setup().get();
        koc.findViewById(R.id.trial_button).performClick();
        // Returns the next intent started for a result, together with its request code.
        ShadowActivity.IntentForResult subs = shadowOf(koc).getNextStartedActivityForResult();
        assertEquals(Subscription2Activity.class.getName(), subs.intent.getComponent().getClassName());
        assertEquals(100053, subs.requestCode);
        // A cancelled result carrying extra_result false must leave the screen open.
        shadowOf(koc).receiveResult(subs.intent, Activity.RESULT_CANCELED, new Intent().putExtra("extra_result", false));
        assertFalse(koc.isFinishing());
        // Moves the main looper clock one second on, so work the first click posted with a delay
        // of up to a second has run before the second click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        koc.findViewById(R.id.trial_button).performClick();
        subs = shadowOf(koc).getNextStartedActivityForResult();
        shadowOf(koc).receiveResult(subs.intent, Activity.RESULT_OK, new Intent().putExtra("extra_result", true));
        // An OK result carrying extra_result true must make the screen finish.
        assertTrue(koc.isFinishing());
    }
}
