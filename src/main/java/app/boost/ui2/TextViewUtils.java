/*
 * Holds a check for whether a TextView's laid-out text is cut off with an ellipsis, plus static
 * values: a debug logging flag, a week in milliseconds and two mutable ints.
 */
package app.boost.ui2;

import android.text.Layout;
import android.util.Log;
import android.widget.TextView;

import java.util.Collection;
import java.util.Iterator;

import java.util.concurrent.TimeUnit;

public final class TextViewUtils {
    public static int counter;
    public static final boolean debuggable = Log.isLoggable("GbFCMService", 3);
    public static final long weekDuration;
    public static int sequence;

    public static final boolean isEllipsized(TextView textView) {
        Layout layout = textView.getLayout();
        // Before the view has been laid out there is no layout, and the text counts as not
        // ellipsized.
        if (layout == null) {
            return false;
        } else {
            Iterable iterable = kotlin.ranges.RangesKt.until(0, layout.getLineCount());
            boolean ellipsized = false;
            if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
                Iterator iterator = iterable.iterator();

                // Scans the lines in order and stops at the first one with a positive ellipsis
                // count.
                do {
                    if (!iterator.hasNext()) {
                        return ellipsized;
                    }
                } while (layout.getEllipsisCount(((Number) iterator.next()).intValue()) <= 0);

                ellipsized = true;
            }

            return ellipsized;
        }
    }
    static {
        // Seven days of 86,400,000 ms each, which is 604,800,000 ms.
        weekDuration = TimeUnit.DAYS.toMillis(1) * 7;
        sequence = 123;
    }
}
