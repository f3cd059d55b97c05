/*
 * Inflates real layouts under Robolectric with the app theme. It checks that each binding's fields
 * point at views placed where the layouts put them, by parent or by starting visibility. A second
 * test binds a layout that lacks the redeem views and expects the exception's exact message. A
 * third checks that an intent with an unknown scheme is reported as unresolvable.
 */
package app.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.net.Uri;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import com.melviza.booster.R;
import com.melviza.booster.databinding.LayoutPurchaseCancelGuideBinding;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.system.ActivityLauncher;

/**
 * The bindings of the pay, redeem and log screens find their views in their layouts by id; a
 * layout missing an id fails by naming it.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingLayoutsTest {
    private LayoutInflater inflater;

    @Before
    public void setUp() {
        // Wrapping the application in AppTheme gives the inflated views that theme, so theme
        // attributes used in the layouts can resolve.
        inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
    }

    @Test
    public void screensInflateThroughTheirIds() {
        ConstraintMarqueeBinding redeem = ConstraintMarqueeBinding.inflate(inflater);
        assertSame(redeem.getRoot(), redeem.redeemControlButton.getParent());
        assertNotNull(redeem.marqueeText);

        DialogRewardVideoBinding payFailed = DialogRewardVideoBinding.inflate(inflater);
        assertSame(payFailed.rewardButtonLayout, payFailed.rewardButtonWatch.getParent());

        LayoutPurchaseCancelGuideBinding cancelGuide = LayoutPurchaseCancelGuideBinding.inflate(inflater);
        assertSame(cancelGuide.getRoot(), cancelGuide.purchaseCancelGuideButton.getParent());

        FrameLayoutTextBinding logExport = FrameLayoutTextBinding.inflate(inflater);
        assertEquals(View.GONE, logExport.copyDeviceIdToast.getVisibility());

        // This binding comes from bind over an inflated activity layout rather than from inflate,
        // so the lookup by id runs on a view tree the binding did not create.
        ClaimTrialGuideBinding trial = ClaimTrialGuideBinding.bind(inflater.inflate(R.layout.activity_claim_trial_guide, null, false));
        assertSame(trial.flNavbar, trial.btnClose.getParent());

        FooterAllGameBinding footer = FooterAllGameBinding.inflate(inflater, null, false);
        assertEquals(View.GONE, footer.loading.getVisibility());

        // Inflating with a null root and attach false returns the layout's own root view, which
        // bind then searches.
        ServerItemBinding server = ServerItemBinding.bind((android.view.ViewGroup) inflater.inflate(R.layout.item_select_server_area, null, false));
        assertNotNull(server.selectServerPing);
    }

    @Test
    public void missingViewIsNamed() {
        View notTheRedeemPage = inflater.inflate(R.layout.layout_retry, null, false);
        try {
            // The retry layout has no image_icon, so bind fails on that lookup and throws a
            // NullPointerException naming the id by its package-qualified resource name.
            ConstraintMarqueeBinding.bind(notTheRedeemPage);
            // Reached only if bind returned, which would mean the missing view went unnoticed.
            throw new AssertionError("bound a layout without the redeem views");
        } catch (NullPointerException e) {
            assertEquals("Missing required view with ID: com.melviza.booster:id/image_icon", e.getMessage());
        }
    }

    @Test
    public void linkNothingCanOpenIsReportedNotThrown() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("nosuchscheme://support"));
        // No activity handles this scheme, so canResolveIntent gives false.
        assertFalse(ActivityLauncher.canResolveIntent(RuntimeEnvironment.getApplication(), intent));
    }
}
