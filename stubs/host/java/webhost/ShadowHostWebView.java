/*
 * Stand-in for the WebView renderer's loader (a plain stand-in: Robolectric is the WebView host
 * here). On a device android.webkit.WebView.getWebViewClassLoader() hands out the class loader of
 * the WebView APK, where androidx.webkit finds the support-library glue; Robolectric's WebView has
 * no APK and answers null. This shadow answers with its own class loader, which holds the glue
 * stand-in org.chromium.support_lib_glue.SupportLibReflectionUtil; the rest of WebView stays
 * Robolectric's ShadowWebView. src/test/resources/robolectric.properties registers it for every
 * test and the start.
 */
package webhost;

import android.os.Build;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

@Implements(WebView.class)
public class ShadowHostWebView extends ShadowWebView {

    @Implementation(minSdk = Build.VERSION_CODES.P)
    protected static ClassLoader getWebViewClassLoader() {
        return ShadowHostWebView.class.getClassLoader();
    }
}
