/*
 * Holds a fixed int type and two static helpers: a penalty count for runs of equal cells in a byte
 * grid, and a population standard deviation.
 */
package app.qr;

import matrix.ByteGrid;

/**
 * Statistics and QR mask scoring helpers; type is fixed at construction.
 */
public class TypedFactory {
    public final int type;
    public TypedFactory(int type) { this.type = type; }

    /** 统计横向或纵向连续 5 个及以上相同模块的罚分。 */
    public static int countRunPenalty(ByteGrid matrix, boolean isHorizontal) {
        // Horizontal mode scans each row across its columns, and vertical mode scans each column
        // down its rows; cells are read as byte[][] indexed [row][column].
        int score = 0;
        int cyclesLimit = isHorizontal ? matrix.height : matrix.width;
        int blocksLimit = isHorizontal ? matrix.width : matrix.height;
        for (int m = 0; m < cyclesLimit; m++) {
            int streakLen = 0;
            // Starting at -1 means the first cell always begins a new run.
            int streakVal = -1;
            for (int n = 0; n < blocksLimit; n++) {
                int currentVal = isHorizontal ? ((byte[][]) matrix.cells)[m][n] : ((byte[][]) matrix.cells)[n][m]; // Inline get bit
                if (currentVal == streakVal) {
                    streakLen++;
                } else {
                    // A run of five scores 3, and each extra cell adds 1, so a run of seven scores
                    // 5.
                    if (streakLen >= 5) score += (streakLen - 2); // N1 = 3 + (len - 5)
                    streakVal = currentVal;
                    streakLen = 1;
                }
            }
            // Scores the run that reaches the edge, which the inner loop never closes.
            if (streakLen >= 5) score += (streakLen - 2);
        }
        return score;
    }

    /**
     * Computes the population deviation from the sum and sum of squares. For {2, 4}: 20 - 2*9 = 2,
     * divided by 2 gives 1, and the square root is 1. Empty input returns 0.
     */
    public static double standardDeviation(double[] data) {


        double sum_sq = 0.0, sum = 0.0, mean;

        int length = data.length;

        if (length == 0) {
            return 0.0;
        }

        for (double number : data) {
            sum_sq += number * number; // 平方和
            sum += number; // 和
        }

        mean = sum / length;

        // 标准差
        double stdDev = Math.sqrt(Math.abs(sum_sq - length * mean * mean) / length);
        return stdDev;
    }
}
