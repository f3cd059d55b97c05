package com.melviza.booster.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.boost.ui2.AppSessionStore;
import app.boost.ui2.DeepLinkHandler;
import util.ActivityUtils;

import com.melviza.booster.model.WikiUrls;
import com.melviza.booster.model.log.boost.BoostDetailLogKt;

/**
 * Type 0 opens the Discord invite; any other type opens the boost technology wiki page.
 */
public final class LinkClickListener implements View.OnClickListener {

    public final int type;

    public LinkClickListener(final int type) {
        this.type = type;
    }

    @Override
    public void onClick(final View v) {
        switch (type) {
            case 0:
                ActivityUtils.startActivitySafely(v.getContext(),
                        new Intent(Intent.ACTION_VIEW, Uri.parse("https://discord.gg/exampleinvite")));
                break;
            default:
                WikiUrls wikiUrls = AppSessionStore.getWikiUrls();
                // Nothing opens and nothing is logged when the wiki URLs or boostTech are null.
                if (wikiUrls != null && wikiUrls.boostTech != null) {
                    // When DeepLinkHandler does not handle the link, it falls back to
                    // WebViewActivity. The open is logged either way.
                    if (!DeepLinkHandler.INSTANCE.openLink(
                            v.getContext(), wikiUrls.boostTech)) {
                        WebViewActivity.launch(v.getContext(), wikiUrls.boostTech);
                    }
                    BoostDetailLogKt.logBoostTechWikiOpen();
                }
                break;
        }
    }
}
