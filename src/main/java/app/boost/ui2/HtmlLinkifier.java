/*
 * Turns an HTML string into styled text. Each URL span found in the parsed HTML becomes a LinkSpan
 * click handler plus a foreground colour span over the same character range. All other HTML
 * styling is dropped.
 */
package app.boost.ui2;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;

public final class HtmlLinkifier {
    public static SpannableStringBuilder linkify(Context context, String html, int color, boolean noUnderline) {
        Spanned htmlSpanned = Html.fromHtml(html);
        SpannableStringBuilder builder = new SpannableStringBuilder(htmlSpanned);
        // Built from the plain string, so bold, italics and the original URLSpans are lost, and
        // only the spans added below remain.
        SpannableStringBuilder spannable = new SpannableStringBuilder(htmlSpanned.toString());
        int start = 0;
        int end = htmlSpanned.length();
        // Offsets read from builder are valid for spannable because both hold exactly the same
        // characters.
        URLSpan[] urlSpans = builder.getSpans(start, end, URLSpan.class);
        for (URLSpan span : urlSpans) {
            LinkSpan linkSpan = new LinkSpan(span, context, color, noUnderline);
            int spanStart = builder.getSpanStart(span);
            int spanEnd = builder.getSpanEnd(span);
            int spanFlags = builder.getSpanFlags(span);
            // The original span's flags are reused, so the link keeps the same expansion behaviour
            // at its edges.
            spannable.setSpan(linkSpan, spanStart, spanEnd, spanFlags);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
            spanStart = builder.getSpanStart(span);
            spanEnd = builder.getSpanEnd(span);
            spanFlags = builder.getSpanFlags(span);
            spannable.setSpan(colorSpan, spanStart, spanEnd, spanFlags);
        }
        return spannable;
    }
}
