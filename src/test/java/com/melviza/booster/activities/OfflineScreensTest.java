/*
 * Tests of screens that need the app's servers, run without starting any API server. Each test
 * waits through MeTabScreensTest.await until the failure UI appears. The redeem screen is reached
 * from the Me tab and its error is read from the latest dialog. The search screen is built
 * directly with a keyword extra.
 */
package com.melviza.booster.activities;

import static com.melviza.booster.activities.MeTabScreensTest.await;
import static com.melviza.booster.activities.MeTabScreensTest.clickMeEntry;
import static com.melviza.booster.activities.MeTabScreensTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;

import com.melviza.booster.R;
import com.melviza.booster.ui.activity.RedeemActivity;
import com.melviza.booster.ui.activity.SearchGameActivity;
import com.melviza.booster.ui.dialog.GbAlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** With the app's servers out of reach, the screens that ask them say so instead of waiting. */
@RunWith(RobolectricTestRunner.class)
public class OfflineScreensTest {

    @Test
    public void redeemWithoutNetworkShowsTheNetworkError() throws Exception {
        RedeemActivity redeem = open(RedeemActivity.class, clickMeEntry(b -> b.redeem));
        redeem.binding.redeemControlEdit.setText("GIFT-CODE");
        redeem.binding.redeemControlButton.performClick();
        // The wait ends only when the latest dialog is a GbAlertDialog and the loading dialog has
        // closed, so the title read below belongs to the finished request.
        await(() -> ShadowDialog.getLatestDialog() instanceof GbAlertDialog
                && !redeem.getLoadingDialog().isShowing());
        GbAlertDialog shown = (GbAlertDialog) ShadowDialog.getLatestDialog();
        // The title is compared with the string resource rather than a literal, so the check holds
        // in any locale.
        assertEquals(redeem.getString(R.string.redeem_failed_network_title), shown.binding.tvTitle.getText().toString());
    }

    @Test
    public void failedSearchOffersRetry() throws Exception {
        SearchGameActivity search = Robolectric.buildActivity(SearchGameActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchGameActivity.class).putExtra("keyword", "Sky")).setup().get();
        await(() -> search.binding.retryLayout.rootLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, search.binding.linearFooter.getVisibility());
        // assertFalse lets the list be either INVISIBLE or GONE, while the footer must be GONE
        // exactly.
        assertFalse(search.binding.listContainer.getVisibility() == View.VISIBLE);
    }
}
