/*
 * Reorders speed-test results into score tiers. Each result goes into a half-open bucket (low,
 * high] of width stepSize, and the buckets step down from the first result's score, or its front
 * score when byFrontScore is set. Items inside each bucket are shuffled and the buckets are joined
 * from highest to lowest, so ranking holds between tiers but not within one. Because the bucket
 * bound only moves down, each later score is expected to be no higher than the first.
 */
package app.boost.ui2;

import androidx.annotation.NonNull;

import com.sybetro.task.BaseSpeedTestTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;


public final class SpeedTestSelector {
    @NonNull
    public static ArrayList selectByScoreBuckets(List source, boolean byFrontScore, int stepSize, boolean debugLogging) {
        ArrayList result = new ArrayList();

        if (source.isEmpty()) {
            return result;
        }

        // A non-positive step falls back to 10; the bucket search below needs a positive step to
        // move downward.
        if (stepSize <= 0) {
            stepSize = 10;
        }

        // Upper bound of the current bucket, starting at the first result's score.
        int front = byFrontScore ? ((BaseSpeedTestTask.Result) source.get(0)).frontScore : ((BaseSpeedTestTask.Result) source.get(0)).score;

        HashMap bucketMapper = new HashMap();

        for (BaseSpeedTestTask.Result item : (List<BaseSpeedTestTask.Result>) source) {
            int score = byFrontScore ? item.frontScore : item.score;

            // Example with step 10 and a first score of 87: the first range is (77,87], and a
            // later score of 80 lands there.
            ScoreRange range = new ScoreRange(front - stepSize, front);

            // Moves the range down one step at a time until the score fits, and keeps the lowered
            // front for the following items. A score of 50 after 87 passes through (67,77] and
            // (57,67] to reach (47,57].
            while (score <= range.low || score > range.high) {
                front -= stepSize;
                range = new ScoreRange(front - stepSize, front);
            }

            {
                if (score > range.low && score <= range.high) {
                    if (bucketMapper.get(range) == null) {
                        bucketMapper.put(range, new ArrayList());
                    }

                    List<BaseSpeedTestTask.Result> bucket = (List<BaseSpeedTestTask.Result>) bucketMapper.get(range);
                    if (bucket != null) {
                        bucket.add(item);
                    }
                } else {
                    new StringBuilder("select: failed to determine key for ")
                            .append(score);
                }
            }
        }

        for (List it : (Collection<List>) bucketMapper.values()) {
            // Shuffling happens per bucket, so results in the same tier come out in a random order
            // on each call.
            Collections.shuffle(it);
        }

        ArrayList rangeSet = new ArrayList(bucketMapper.keySet());

        // Highest range first, so the best-scoring bucket leads the result.
        Collections.sort(rangeSet, (a, b) -> Integer.compare(((ScoreRange) b).high, ((ScoreRange) a).high));

        if (debugLogging) {
            new StringBuilder("select: key size ")
                    .append(rangeSet.size())
                    .append(" for isFront = ")
                    .append(byFrontScore);
        }

        for (ScoreRange scoreRange : (ArrayList<ScoreRange>) rangeSet) {
            List bucketItems2 = (List) bucketMapper.get(scoreRange);

            if (bucketItems2 != null) {
                if (debugLogging) {
                    new StringBuilder("select: add all for ")
                            .append(scoreRange.toString())
                            .append(" ")
                            .append(Arrays.toString(bucketItems2.stream().mapToInt(new ScoreExtractor()).toArray()));
                }

                result.addAll(bucketItems2);
            }
        }

        return result;
    }

    /**
     * Bucket bounds used as map keys; a new instance is built for each item, so equality is by
     * value.
     */
    public static final class ScoreRange {
        public final int low;
        public final int high;

        public ScoreRange(int low, int high) {
            this.low = low;
            this.high = high;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || ScoreRange.class != obj.getClass()) {
                return false;
            }

            ScoreRange other = (ScoreRange) obj;
            if (low != other.low) {
                return false;
            }

            return high == other.high;
        }

        @Override
        public final int hashCode() {
            // Consistent with equals: equal bounds give equal hashes, so identical ranges share
            // one bucket.
            return low * 31 + high;
        }

        @NonNull
        @Override
        public final String toString() {
            // Prints the half-open form, for example (77,87].
            StringBuilder builder = new StringBuilder("(").append(low).append(",");

            return builder.append(high).append("]").toString();
        }
    }
}
