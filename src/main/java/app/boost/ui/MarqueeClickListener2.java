/*
 * Handles a tap on the boost-list marquee. It logs the click, then opens the jump URL as a deep
 * link with scene parameters, or falls back to the web view. It counts the view and hides the
 * marquee once it no longer needs to be shown.
 */
package app.boost.ui;

import android.content.Context;
import android.view.View;

import com.melviza.booster.model.Marquee;
import com.melviza.booster.model.MarqueeStyle;
import com.melviza.booster.model.log.MarqueeLog;
import com.melviza.booster.ui.activity.WebViewActivity;

import app.boost.ui2.DeepLinkHandler;
import app.boost.ui2.AppPreferences;
import app.log.EventLogger;
import listener.ViewClickListener;

public final class MarqueeClickListener2 extends ViewClickListener {
    public final MarqueeHolder parent;
    public final Marquee marquee;

    public MarqueeClickListener2(MarqueeHolder marqueeHolder, Marquee marquee) {
        super();
        this.parent = marqueeHolder;
        this.marquee = marquee;
    }

    @Override
    public final void onViewClick(View view) {
        EventLogger.logEvent(new MarqueeLog(this.marquee.id, "boost_list", "click", MarqueeStyle.Companion.from(this.marquee.style)));
        Context context = view.getContext();
        String str = this.marquee.jumpUrl;
        // Scene code 100020 and the marquee id are appended only for the deep-link attempt; the
        // web-view fallback gets the unmodified jumpUrl.
        String appendSceneParams = AppPreferences.appendSceneParams(100020, str, this.marquee.id);
        if (!DeepLinkHandler.openLink(context, appendSceneParams)) {
            WebViewActivity.launchWithMarquee(context, this.marquee.title, this.marquee.jumpUrl, this.marquee.id, this.marquee.style);
        }
        // The count is incremented and saved before the isDisplayNeeded check, so this click
        // counts toward that decision.
        this.marquee.increaseViewContentTimesAndSave();
        if (!this.marquee.isDisplayNeeded()) {
            SpeedometerFragment speedometerFragment = this.parent.adapter.fragment;
            // Clears the fragment's showMarquee flag along with hiding the container.
            speedometerFragment.showMarquee = false;
            speedometerFragment.binding.marqueeContainer.setVisibility(8);
        }
    }
}
