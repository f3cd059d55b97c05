/*
 * Runnable that shades the text view's glyphs with a vertical three-color gradient, spread evenly
 * because positions are null. It spans from the top to the view's current height.
 */
package com.melviza.booster.ui.activity;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;

import androidx.appcompat.widget.AppCompatTextView;

public final class TextGradientRunnable implements Runnable {

    public final AppCompatTextView textView;

    public TextGradientRunnable(AppCompatTextView textView) {
        this.textView = textView;
    }

    @Override
    public final void run() {
        AppCompatTextView view;

        view = textView;
        // Height is read when run executes, so before layout it can be 0. CLAMP repeats the end
        // colors beyond the gradient span.
        view.getPaint().setShader(new LinearGradient(0.0F, 0.0F, 0.0F, view.getHeight(),
                new int[]{-1, Color.parseColor("#EEFFE0"), Color.parseColor("#FFDECC")}, null, Shader.TileMode.CLAMP));
    }
}
