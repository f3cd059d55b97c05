/*
 * Handles the marquee close button. It logs a close event, increments and saves the marquee's
 * close count, and hides the marquee container on the owning speedometer fragment.
 */
package app.boost.ui;

import android.view.View;

import com.melviza.booster.model.Marquee;
import com.melviza.booster.model.MarqueeStyle;
import com.melviza.booster.model.log.MarqueeLog;

import app.log.EventLogger;
import listener.ViewClickListener;

public final class MarqueeCloseListener2 extends ViewClickListener {
    public final MarqueeHolder parent;
    public final Marquee marquee;

    public MarqueeCloseListener2(MarqueeHolder marqueeHolder, Marquee marquee) {
        super();
        this.parent = marqueeHolder;
        this.marquee = marquee;
    }

    @Override
    public final void onViewClick(View view) {
        EventLogger.logEvent(new MarqueeLog(this.marquee.id, "boost_list", "close", MarqueeStyle.Companion.from(this.marquee.style)));
        this.marquee.increaseCloseTimesAndSave();
        // Unlike the click handler, this hides the container every time and leaves showMarquee
        // unchanged.
        this.parent.adapter.fragment.binding.marqueeContainer.setVisibility(8);
    }
}
