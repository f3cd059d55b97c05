package app.boost.ui2;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

import androidx.annotation.NonNull;

import app.system.DataValidator;
import com.melviza.booster.ui.activity.WebViewActivity;

public final class LinkSpan extends ClickableSpan {
    public final URLSpan span;
    public final Context context;
    public final int color;
    public final boolean noUnderline;
    
    public LinkSpan(URLSpan span, Context context, int color, boolean noUnderline) {
        this.span = span;
        this.context = context;
        this.color = color;
        this.noUnderline = noUnderline;
    }
    
    /**
     * A click sends the URL either to DeepLinkHandler, when DeepLinkHandler.isGearupScheme accepts
     * it, or to WebViewActivity with an empty title.
     */
    @Override
    public void onClick(@NonNull View widget) {
        String url = span.getURL();
        // When DataValidator.isNotEmpty rejects the URL, the click does nothing.
        if (DataValidator.isNotEmpty(url)) {
            boolean isAppLink = DeepLinkHandler.isGearupScheme(url);
            if (isAppLink) {
                DeepLinkHandler.openLink(context, url);
            } else {
                WebViewActivity.launchWithTitle(context, "", url);
            }
        }
    }
    
    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // super applies the theme link colour and underline first, so the two checks below only
        // override them.
        super.updateDrawState(ds);
        // A color of 0 keeps the link colour that super set.
        if (color != 0) ds.setColor(color);
        if (noUnderline) ds.setUnderlineText(false);
    }
}
