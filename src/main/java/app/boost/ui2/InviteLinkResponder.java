/*
 * AppsFlyer link-generator listener. On success it logs a referral invite and opens the system
 * share chooser with the configured invite text followed by the generated link; errors are only
 * logged.
 */
package app.boost.ui2;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.appsflyer.share.LinkGenerator;
import com.appsflyer.share.ShareInviteHelper;
import com.melviza.booster.model.OneLinkConfig;

import kotlin.Pair;

import kotlin.collections.MapsKt;
import app.log.Logger2;

public final class InviteLinkResponder implements LinkGenerator.ResponseListener {
    public final FragmentActivity activity;
    public final OneLinkConfig config;

    public InviteLinkResponder(FragmentActivity activity, OneLinkConfig config) {
        this.activity = activity;
        this.config = config;
    }

    @Override
    public void onResponse(String p0) {
        Logger2.debug("OTHERS", "Invite generate invite link onResponse() called with: p0 = " + p0);
        // A null or empty link stops here after the debug log, so no invite is logged and no
        // chooser opens.
        if (p0 == null || p0.length() == 0) {
            return;
        }
        ShareInviteHelper.logInvite(activity.getApplication(), "ReferralEvent", MapsKt.mapOf(new Pair<>("campaign", "EventStage_1")));
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // The text is inviteText, one space, then the link; inviteText "Join" and link L give
        // "Join L".
        shareIntent.putExtra(Intent.EXTRA_TEXT, config.inviteText + " " + p0);
        // A null chooser title leaves the title to the system.
        activity.startActivity(Intent.createChooser(shareIntent, null));
    }

    @Override
    public void onResponseError(String p0) {
        Logger2.error("OTHERS", "Invite generate invite link onResponseError() called with: p0 = " + p0);
    }
}
