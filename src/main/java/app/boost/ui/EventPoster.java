package app.boost.ui;

import app.boost.ui2.SubsInitResult;
import o7.n_2;

/**
 * Wraps the three init flags in SubsInitResult and posts it. The flags are not unboxed, so null
 * passes through.
 */
public final class EventPoster implements n_2 {
    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        Boolean a = (Boolean) p1;
        Boolean b = (Boolean) p2;
        Boolean c = (Boolean) p3;

        SubsInitResult evt = new SubsInitResult(a, b, c);
        org.greenrobot.eventbus.EventBus.getDefault().post(evt);

        return null;
    }
}
