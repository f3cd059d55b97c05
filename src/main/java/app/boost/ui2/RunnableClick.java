/*
 * Adapts a UiActionRunnable into a click listener: every click runs the stored action directly and
 * ignores the clicked view.
 */
package app.boost.ui2;

import android.view.View;

import app.nettest.UiActionRunnable;
import listener.ViewClickListener;

public final class RunnableClick extends ViewClickListener {
    public final UiActionRunnable action;

    public RunnableClick(UiActionRunnable action) {
        this.action = action;
    }

    @Override
    public final void onViewClick(View v) {
        action.run();
    }
}
