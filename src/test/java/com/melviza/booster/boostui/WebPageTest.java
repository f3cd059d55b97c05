/*
 * Opens WebViewActivity through its own newIntent factory for each test, after a returning-user
 * reset. A web URL must load with extra headers that include DeviceId. A download started from the
 * page goes through two confirm dialogs and a permission request. The request is answered from the
 * manifest, and exactly one DownloadManager request must follow. An app-link URL must finish the
 * browser and start MainActivity.
 */
package com.melviza.booster.boostui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import com.melviza.booster.R;
import com.melviza.booster.ui.activity.MainActivity;
import com.melviza.booster.ui.activity.RequestPermissionActivity;
import com.melviza.booster.ui.activity.WebViewActivity;
import com.melviza.booster.ui.dialog.GbAlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/**
 * The in-app browser loads a web page with the app's common headers, and hands an app link to the
 * deep-link handler instead of loading it.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    /**
     * Runs before every test, so each one starts from the same stored prefs and session.
     */
    @Before
    public void returningUser() {
        Returning.user();
    }

    /**
     * setup() runs the activity through creation, so the URL is handled before open returns.
     */
    static WebViewActivity open(String url) {
        Intent intent = WebViewActivity.newIntent(ApplicationProvider.getApplicationContext(), "Help", url, null, false, false);
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    @Test
    public void pageLoadsWithCommonHeaders() {
        // A web URL, which the activity loads in its web view.
        WebViewActivity activity = open("https://mobile.api.example/happ/qa");
        WebView web = activity.findViewById(R.id.webView);
        // The URL is loaded unchanged.
        assertEquals("https://mobile.api.example/happ/qa", shadowOf(web).getLastLoadedUrl());
        assertNotNull(shadowOf(web).getLastAdditionalHttpHeaders());
        // The additional headers passed with the load must include DeviceId.
        assertTrue(shadowOf(web).getLastAdditionalHttpHeaders().containsKey("DeviceId"));
    }

    @Test
    public void downloadReachesTheDownloadManagerOnceStorageIsGranted() throws Exception {
        WebViewActivity activity = open("https://mobile.api.example/happ/qa");
        WebView web = activity.findViewById(R.id.webView);
        // Calls the listener the activity set on its web view, as the page would when it starts a
        // PDF download.
        shadowOf(web).getDownloadListener().onDownloadStart("https://mobile.api.example/files/guide.pdf",
                "agent", "attachment; filename=guide.pdf", "application/pdf", 10);
        ((GbAlertDialog) ShadowDialog.getLatestDialog()).binding.btnPositive.performClick();
        // The storage prompt explains the request, then the system asks.
        ((GbAlertDialog) ShadowDialog.getLatestDialog()).binding.btnPositive.performClick();
        // Robolectric only records started activities, so the permission screen is built from the
        // recorded intent.
        RequestPermissionActivity ask = Robolectric.buildActivity(RequestPermissionActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(ask).getLastRequestedPermission();
        // The system grants only what the manifest declares.
        List<String> declared = Arrays.asList(activity.getPackageManager()
                .getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        // One result per requested permission, granted only when the manifest's
        // requestedPermissions lists it.
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = declared.contains(request.requestedPermissions[i])
                    ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        // Feeds the results straight to the permission screen, which is what leads on to the
        // download.
        ask.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        DownloadManager downloads = (DownloadManager) activity.getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one download request must reach the DownloadManager.
        assertEquals(1, shadowOf(downloads).getRequestCount());
    }

    @Test
    public void appLinkOpensItsScreenInstead() {
        // An app-link URL, which the activity must hand on instead of loading.
        WebViewActivity activity = open("gearup-mobile://all_games?category=1");
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
