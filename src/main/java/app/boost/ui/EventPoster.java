/*
 * Kotlin three-boolean callback that wraps the three flags, in order, into a SubsInitResult, posts
 * it on the default EventBus and returns Unit.
 */
package app.boost.ui;

import app.boost.ui2.SubsInitResult;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class EventPoster implements Function3<Boolean, Boolean, Boolean, Unit> {
    @Override
    public final Unit invoke(Boolean p1, Boolean p2, Boolean p3) {
        Boolean a = p1;
        Boolean b = p2;
        Boolean c = p3;

        SubsInitResult evt = new SubsInitResult(a, b, c);
        org.greenrobot.eventbus.EventBus.getDefault().post(evt);

        return Unit.INSTANCE;
    }
}
