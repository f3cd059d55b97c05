/*
 * Gives a text view's paint a vertical three-color shader, top to bottom. The gradient runs from y
 * 0 to textView.getHeight() as read when run executes, so running it before layout bakes in
 * whatever height the view has then.
 */
package com.melviza.booster.ui.activity;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.TextPaint;

import androidx.appcompat.widget.AppCompatTextView;

public final class GradientTextRunnable implements Runnable {

    public final AppCompatTextView textView;

    public GradientTextRunnable(final AppCompatTextView textView) {
        this.textView = textView;
    }

    @Override
    public void run() {
        int color0 = Color.parseColor("#FFFFFF");
        int color1 = Color.parseColor("#EEFFE0");
        int color2 = Color.parseColor("#FFDECC");
        // With null positions the three colors are spaced evenly. CLAMP extends the end colors
        // past the gradient's ends.
        LinearGradient textShader =
                new LinearGradient(0, 0, 0, textView.getHeight(), new int[]{color0, color1, color2},
                        null, Shader.TileMode.CLAMP);
        TextPaint textPaint = textView.getPaint();
        textPaint.setShader(textShader);
    }
}
