package app.boost.ui2;

import android.view.View;

import A6.ActionRunnable;
import listener.ViewClickListener;

public final class RunnableClick extends ViewClickListener {
    public final ActionRunnable action;

    public RunnableClick(ActionRunnable action) {
        this.action = action;
    }

    @Override
    public final void onViewClick(View v) {
        action.run();
    }
}
