/*
 * A clickable span that does nothing on click and keeps the default link styling except for the
 * underline.
 */
package app.span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public final class NoUnderlineSpan extends ClickableSpan {
  @Override public final void onClick(View view) {}

  @Override
  public final void updateDrawState(TextPaint paint) {
    super.updateDrawState(paint);
    // This must come after super, which turns the underline on.
    paint.setUnderlineText(false);
  }
}
