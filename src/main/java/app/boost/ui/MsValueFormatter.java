/*
 * Chart axis formatter that shows a value as a whole number of milliseconds, with "ms" on one side
 * and space padding on the other so labels keep a similar width.
 */
package app.boost.ui;


import com.github.mikephil.charting.formatter.ValueFormatter;

import org.jetbrains.annotations.NotNull;

public final class MsValueFormatter extends ValueFormatter {
    /**
     * True puts "ms" before the number and the padding after it; false reverses that order.
     */
    public final boolean msPrefix;

    public MsValueFormatter(boolean prefix) {
        this.msPrefix = prefix;
    }

    @NotNull
    @Override
    public final String getFormattedValue(float value) {
        String text;
        // Padding shrinks as digits grow: 4 spaces for 0 to 9, 3 for 10 to 99, 2 otherwise, so 7.8
        // gives "    7ms", 42.3 gives "   42ms", and -3 falls to the last branch as "  -3ms".
        if (value >= 10F && value < 100F) {
            if (msPrefix) {
                text = new StringBuilder().append("ms").append((int) value).append("   ").toString();
            } else {
                text = new StringBuilder().append("   ").append((int) value).append("ms").toString();
            }
        } else {
            if (value >= 0F && value < 10F) {
                if (msPrefix) {
                    text = new StringBuilder().append("ms").append((int) value).append("    ").toString();
                    return text;
                } else {
                    text = new StringBuilder().append("    ").append((int) value).append("ms").toString();
                    return text;
                }
            } else {
                if (msPrefix) {
                    text = new StringBuilder().append("ms").append((int) value).append("  ").toString();
                } else {
                    text = new StringBuilder().append("  ").append((int) value).append("ms").toString();
                }
            }
        }

        return text;
    }
}
