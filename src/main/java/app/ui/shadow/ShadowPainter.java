/*
 * Holds paints, a path and a three-step alpha ramp of one base color for drawing shadows. The
 * static color buffers and stop arrays are shared by every instance. setBaseColor derives the
 * start, middle and end colors and gives the corner paint the start color.
 */
package app.ui.shadow;

import androidx.core.graphics.ColorUtils;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.annotation.NonNull;

/**
 * 阴影绘制器
 */
public final class ShadowPainter {


    /**
     * 阴影渐变颜色
     */
    public static final int[] shadowColorsBuffer = new int[3];
    /**
     * 阴影渐变停止位
     */
    public static final float[] shadowStops = { 0, .5f, 1f };

    /**
     * 边角渐变颜色
     */
    public static final int[] cornerColorsBuffer = new int[4];
    /**
     * 边角渐变停止位
     */
    public static final float[] cornerStops = { 0, 0, .5f, 1f };

    /**
     * 裁剪路径
     */
    public final Path shadowPath = new Path();
    /**
     * 擦除画笔
     */
    public final Paint clearPaint = new Paint();

    /**
     * 角落画笔
     */
    @NonNull
    public final Paint cornerPaint;

    /**
     * 边缘画笔
     */
    @NonNull
    public final Paint edgePaint;
    /**
     * 中心画笔
     */
    @NonNull
    public final Paint centerPaint;


    /**
     * 开始颜色
     */
    public int startColor;
    /**
     * 中间颜色
     */
    public int midColor;
    /**
     * 结束颜色
     */
    public int endColor;

    public ShadowPainter() {
        // cornerPaint must exist before setBaseColor runs, because setBaseColor writes its color.
        cornerPaint = new Paint();
        // 设置默认阴影颜色。
        setBaseColor(Color.BLACK);


        // Color 0 is fully transparent, which gives the erasing paint.
        clearPaint.setColor(0);

        edgePaint = new Paint(Paint.DITHER_FLAG);
        edgePaint.setStyle(Paint.Style.FILL);
        // The Paint copy constructor gives centerPaint the same dither flag and fill style as
        // edgePaint.
        centerPaint = new Paint(edgePaint);
    }

    /**
     * 设置基础颜色
     *
     * @param shadowColor 阴影颜色
     */
    public final void setBaseColor(int shadowColor) {
        // Alpha falls from 68 to 20 to 0 out of 255, while the RGB values of shadowColor stay the
        // same.
        this.startColor = ColorUtils.setAlphaComponent(shadowColor, 68);
        this.midColor = ColorUtils.setAlphaComponent(shadowColor, 20);
        this.endColor = ColorUtils.setAlphaComponent(shadowColor, 0);
        this.cornerPaint.setColor(startColor);
    }

}
