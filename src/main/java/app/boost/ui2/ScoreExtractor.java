/*
 * Maps a speed-test result to its score for the selector's debug listing.
 */
package app.boost.ui2;

import com.sybetro.task.BaseSpeedTestTask;

import java.util.function.ToIntFunction;

public final class ScoreExtractor implements ToIntFunction {
    @Override
    public final int applyAsInt(Object item) {
        return ((BaseSpeedTestTask.Result) item).score;
    }
}
