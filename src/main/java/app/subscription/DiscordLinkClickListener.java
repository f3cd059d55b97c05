/*
 * Opens a fixed invite link when the button is clicked, through
 * ActivityLauncher.startActivitySafely and the button's context.
 */
package app.subscription;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.melviza.booster.ui.activity.AboutUsActivity;

import app.system.ActivityLauncher;

public final class DiscordLinkClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View button) {
        int consent = AboutUsActivity.MAX_COUNT;
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://discord.gg/sampleinvite"));
        Context context = button.getContext();
        ActivityLauncher.startActivitySafely(context, intent);
    }
}
