/*
 * Produces a pseudo-random speed-up figure that starts near 80 and then drifts from the previous
 * value within bounds.
 */
package com.sybetro.utils;

import java.util.Random;

public class LogicUtils {

    public static int getCompositeSpeedUp(int preSpeedUp) {
        Random random = new Random();
        int random_number = random.nextInt();
        int base_speedUp = 80;
        int noise_speedUp_range = 5;
        int valid_speedUp_range = 20; // last value -10 to +10
        int increase_speedUp_range = 10;
        int MAX_SPEED_UP = 999;
        int nowSpeedUp;
        if (preSpeedUp != 0) {
            // With a previous value, it moves by abs(r % 21) - 10, that is -10 to +10. On the
            // first call (pre 0) it gives 76 to 84, because r % 5 can be negative; anything under
            // 80 is then redrawn as 80 to 84.
            nowSpeedUp = Math.abs(random_number % (valid_speedUp_range + 1)) - valid_speedUp_range / 2 + preSpeedUp;
        } else {
            nowSpeedUp = random_number % noise_speedUp_range + base_speedUp;
        }
        if (nowSpeedUp < base_speedUp) { //第一个判断，不能小于80
            nowSpeedUp = random.nextInt(noise_speedUp_range) + base_speedUp;
        } else if (nowSpeedUp > 200) {//第一个判断，不能大于200
            nowSpeedUp = 200 - random.nextInt(noise_speedUp_range);
        }

        // The step limit runs after the 80 to 200 clamp and can undo it. Pre 60 gives 50 to 70,
        // which is clamped to 80 to 84, a rise over 10, so the result becomes 60 + 5 + (r % 5),
        // between 61 and 69.
        if ((preSpeedUp != 0) && ((nowSpeedUp - preSpeedUp) > increase_speedUp_range)) {  //第二个判断，数值较pre变化率不能太大
            nowSpeedUp = preSpeedUp + noise_speedUp_range + random.nextInt() % noise_speedUp_range;
        } else if ((preSpeedUp != 0) && ((nowSpeedUp - preSpeedUp) < -increase_speedUp_range)) { //第二个判断，数值较pre变化率不能太小
            nowSpeedUp = preSpeedUp - noise_speedUp_range - random.nextInt() % noise_speedUp_range;
        }

        if (nowSpeedUp > MAX_SPEED_UP) {  //如果大于999则特冶
            nowSpeedUp = MAX_SPEED_UP - random.nextInt(10);
        }
        if (nowSpeedUp < 0) {  //如果小于0则特冶
            nowSpeedUp = base_speedUp;
        }
        return nowSpeedUp;
    }

}
