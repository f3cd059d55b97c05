/*
 * Singleton callback that takes an AppUpdateInfo and posts an InAppUpdateCompletedTask on the
 * default EventBus when the install status is 11. Any other status does nothing, and every call
 * returns Unit.
 */
package app.boost.ui2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;
import kotlin.jvm.internal.Lambda;
import com.google.android.play.core.appupdate.AppUpdateInfo;

public final class ConnectionEventHandler extends Lambda implements Function1 {
    /**
     * One shared instance; arity 1 because invoke takes a single argument.
     */
    public static final ConnectionEventHandler instance = new ConnectionEventHandler(1);

    public ConnectionEventHandler(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object o) {
        // The argument must be an AppUpdateInfo, otherwise the cast throws.
        AppUpdateInfo updateInfo = (AppUpdateInfo) o;
        if (updateInfo.installStatus() == 11) {
            EventBus.getDefault().post(new InAppUpdateCompletedTask());
        }
        return Unit.INSTANCE;
    }
}
