/*
 * Draws text as an inline badge in place of its span characters. getSize measures once, lazily,
 * and fixes width and height; draw then paints a rectangle of that size and draws the text
 * relative to the baseline.
 */
package app.span;

import U0.LabelRecord;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.style.ReplacementSpan;

public final class BadgeSpan extends ReplacementSpan {
  
  public float width;
  
  public float height;
  
  public String label;
  
  public boolean centered;
  
  public String text;
  
  public int textHeight;
  
  public int textBottom;
  
  public int textDescent;
  
  public float textWidth;
  
  public boolean measureNeeded;
  
  public LabelRecord model;
  
  
  @Override
  public final void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        float ret = height;
        
        // The box top sits height minus textBottom above the baseline. For example, baseline
        // y=100, height 20 and textBottom 4 give a top of 84, so the box spans 84 to 104.
        float top2 = y - (ret - textBottom);
        // Here bottom2 = y + textBottom - textDescent, so with y=100, textBottom 4 and textDescent
        // 3 the text is drawn at 101.
        int bottom2 = y - (0 - (textBottom - textDescent));
        
        paint.setColor(0);
        canvas.drawRect(x, top2, x + width, top2 + height, paint);
        paint.setColor(0);
        // When centered, the text is shifted by half the spare width, rounded: width 50 with
        // textWidth 30 gives x + 10.
        float x2 = x + (this.centered ? Math.round(width / 2.0F - textWidth / 2.0F) : 0);
        canvas.drawText(this.text, x2, (float) bottom2, paint);
  }

  @Override
  public final int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // measureNeeded limits measuring to one pass, and later calls return the cached width. A
        // width or height already above zero is kept as it is.
        if (this.measureNeeded) {
            this.measureNeeded = false;
            if (this.height <= (float) 0) {
                Rect bounds = new Rect();
                // label must be non-null; its bounds set the reference height and bottom.
                paint.getTextBounds(this.label, 0, this.label.length(), bounds);
                this.textHeight = bounds.height();
                this.textBottom = bounds.bottom;
                paint.getTextBounds(this.text, 0, this.text.length(), bounds);
                this.height = (float) bounds.height();
                this.textDescent = bounds.bottom;
                // The height of the text's bounds is capped at the label's bounds height.
                if (this.height > (float) this.textHeight) {
                    this.height = (float) this.textHeight;
                }
            }

            if (this.width <= (float) 0) {
                this.textWidth = paint.measureText(this.text, 0, this.text.length());
                float padding = 0;
                this.width = this.textWidth + padding + padding;
            }

        }

        return Math.round(this.width);
  }

  
  
  
}
