/*
 * Click handler for the tips dialog's cancel action: it only records a cancel event carrying the
 * stored gid and opens nothing.
 */
package app.boost.ui2;

import android.view.View;

import androidx.annotation.NonNull;

import com.melviza.booster.model.log.boost.DeveloperOptionTipsDialogLog;

import listener.ViewClickListener;
import app.log.EventLogger;

public final class DeveloperTipsCancelClick extends ViewClickListener {
    public final String gid;

    public DeveloperTipsCancelClick(String gid) {
        this.gid = gid;
    }

    @Override
    public final void onViewClick(@NonNull View v) {
        EventLogger.logEvent(DeveloperOptionTipsDialogLog.cancel(gid));
    }
}
