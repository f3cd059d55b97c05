/*
 * Adapts FrontScoreComparator's descending comparison function to java.util.Comparator.
 */
package app.boost.ui;

import java.util.Comparator;

public final class ComparatorAdapter implements Comparator {
    public final FrontScoreComparator comparison;

    public ComparatorAdapter(FrontScoreComparator comparison) {
        this.comparison = comparison;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        // Calls the DESCENDING function on the shared FrontScoreComparator.INSTANCE and unwraps
        // its Number result to an int.
        return ((Number) ((kotlin.jvm.functions.Function2) FrontScoreComparator.INSTANCE.getDESCENDING()).invoke(obj, obj2)).intValue();
    }
}
