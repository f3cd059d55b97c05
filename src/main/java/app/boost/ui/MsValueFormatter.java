package app.boost.ui;

import app.core.DiagnosticsInitializer;

import com.github.mikephil.charting.formatter.ValueFormatter;

import org.jetbrains.annotations.NotNull;

/**
 * Pads chart latency labels so values of different digit counts take the same width.
 */
public final class MsValueFormatter extends ValueFormatter {
    public final boolean msPrefix;

    public MsValueFormatter(boolean prefix) {
        this.msPrefix = prefix;
    }

    @NotNull
    @Override
    public final String getFormattedValue(float value) {
        String text;
        // Padding shrinks as digits grow: four spaces below 10, three from 10 up to 100, two
        // otherwise, negatives included.
        if (value >= 10F && value < 100F) {
            if (msPrefix) {
                // With msPrefix, "ms" comes first and the padding last. The int cast truncates, so
                // 42.9 shows as 42.
                text = DiagnosticsInitializer.appendIntAndBuild(new StringBuilder().append("ms"), (int) value, "   ");
            } else {
                text = DiagnosticsInitializer.appendIntAndBuild(new StringBuilder().append("   "), (int) value, "ms");
            }
        } else {
            if (value >= 0F && value < 10F) {
                if (msPrefix) {
                    text = DiagnosticsInitializer.appendIntAndBuild(new StringBuilder().append("ms"), (int) value, "    ");
                    return text;
                } else {
                    text = DiagnosticsInitializer.appendIntAndBuild(new StringBuilder().append("    "), (int) value, "ms");
                    return text;
                }
            } else {
                if (msPrefix) {
                    text = DiagnosticsInitializer.appendIntAndBuild(new StringBuilder().append("ms"), (int) value, "  ");
                } else {
                    text = DiagnosticsInitializer.appendIntAndBuild(new StringBuilder().append("  "), (int) value, "ms");
                }
            }
        }

        return text;
    }
}
