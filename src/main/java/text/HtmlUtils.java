package text;

import android.text.Spanned;

import androidx.core.text.HtmlCompat;

/**
 * Turns the HTML snippets the server and the string resources carry (marquee titles, guide
 * subtitles with coloured spans) into styled text for a TextView.
 */
public final class HtmlUtils {

    private HtmlUtils() {
    }

    /**
     * Legacy mode keeps the line breaks between block elements the way TextView showed them
     * before API 24. A null snippet gives empty text.
     */
    public static Spanned fromHtml(String html) {
        return HtmlCompat.fromHtml(html == null ? "" : html, HtmlCompat.FROM_HTML_MODE_LEGACY);
    }

    public static Spanned parse(String html) {
        return fromHtml(html);
    }

    public static Spanned toHtml(String html) {
        return fromHtml(html);
    }

    public static Spanned toHtmlText(String html) {
        return fromHtml(html);
    }
}
