/*
 * A single click listener serving two actions chosen by the constructor code. Code 0 opens the
 * boost-tech wiki page, and any other value opens the settings screen.
 */
package app.boost.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.melviza.booster.model.WikiUrls;
import com.melviza.booster.model.log.boost.BoostDetailLogKt;
import com.melviza.booster.ui.activity.SettingActivity;
import com.melviza.booster.ui.activity.WebViewActivity;

import app.boost.ui2.AppSessionStore;
import app.boost.ui2.DeepLinkHandler;

public final class HelpClickListener implements View.OnClickListener {
    public final int action;

    public HelpClickListener(int i) {
        this.action = i;
    }

    @Override
    public final void onClick(View view) {
        String str;
        switch (this.action) {
            case 0:
                WikiUrls wikiUrls = AppSessionStore.getWikiUrls();
                // If wiki URLs are not loaded or have no boost-tech entry, the click does nothing
                // and nothing is logged.
                if (!(wikiUrls == null || (str = wikiUrls.boostTech) == null)) {
                    // The deep-link handler is tried first; the web view opens only when that call
                    // returns false.
                    if (!DeepLinkHandler.openLink(view.getContext(), str)) {
                        WebViewActivity.launch(view.getContext(), str);
                    }
                    // Logged whether the page opened through the deep link or the web view.
                    BoostDetailLogKt.logBoostTechWikiOpen();
                    break;
                }
                break;
            default:
                Context context = view.getContext();
                Intent intent = new Intent(context, SettingActivity.class);
                int i = SettingActivity.DEFAULT_VALUE;
                // Started from the clicked view's context with no extras.
                context.startActivity(intent);
                break;
        }
    }
}
