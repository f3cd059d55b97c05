package dialog;

import android.view.MotionEvent;
import android.view.View;

import com.melviza.booster.utils.ViewTooltip;

/**
 * Touching the target hides any open tooltip but still passes the touch on.
 */
public final class TooltipTouchListener implements View.OnTouchListener {
    public final SceneLauncher.MergeGameSelectPresenter holder;

    public TooltipTouchListener(SceneLauncher.MergeGameSelectPresenter holder) {
        this.holder = holder;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        ViewTooltip.TooltipView tooltip = holder.tooltip;
        if (tooltip != null) {
            tooltip.hide();
        }
        // Returning false leaves the event unconsumed, so normal touch handling continues.
        // A clickable view is clicked by that normal handling; only a non-clickable one is clicked here.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && !v.isClickable()) {
            v.performClick();
        }
        return false;
    }
}
