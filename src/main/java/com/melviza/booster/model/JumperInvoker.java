/*
 * Holds a config string, a fragment and a text string, then adapts them to a four-argument
 * function. The three stored values go first, in that order, followed by the four call arguments
 * in their given order, and Jumper.sendDiscordAuthResult's return value comes straight back.
 */
package com.melviza.booster.model;

import func.QuadFunction;

import app.boost.select.WebViewFragment;

// Forwards four string arguments, plus the stored values, to the Jumper.
public final class JumperInvoker implements QuadFunction {
    public final String config;
    public final WebViewFragment label;
    public final String text;

    public JumperInvoker(String str, WebViewFragment webViewFragment, String str2) {
        this.config = str;
        this.label = webViewFragment;
        this.text = str2;
    }

    @Override // func.QuadFunction
    public final Object apply(Object obj, Object obj2, Object obj3, Object obj4) {
        // Each argument must be a String or null, or the cast throws ClassCastException.
        String str = (String) obj;
        String str2 = (String) obj2;
        String str3 = (String) obj3;
        String str4 = (String) obj4;
        WebViewFragment webViewFragment = this.label;
        String str5 = this.text;
        return Jumper.sendDiscordAuthResult(this.config, webViewFragment, str5, str, str2, str3, str4);
    }
}
