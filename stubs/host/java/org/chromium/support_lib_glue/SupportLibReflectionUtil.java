/*
 * Stand-in for the WebView APK's support-library glue (a plain stand-in: Robolectric is the WebView
 * host here and has none). androidx.webkit loads this class through
 * WebView.getWebViewClassLoader() (see webhost.ShadowHostWebView) and calls
 * createWebViewProviderFactory() for its WebViewProviderFactoryBoundaryInterface. It answers only
 * what the app's pages use: the feature list, which offers algorithmic darkening, and the settings
 * converter, whose settings keep the algorithmic-darkening flag of each WebSettings object. Any
 * other call throws UnsupportedOperationException, as a WebView without that feature would.
 */
package org.chromium.support_lib_glue;

import android.webkit.WebSettings;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public final class SupportLibReflectionUtil {

    /** The features this host offers, by the names androidx.webkit looks for. */
    private static final String[] SUPPORTED_FEATURES = {"ALGORITHMIC_DARKENING"};

    /** The algorithmic-darkening flag of each WebSettings; absent is off, as in a new WebView. */
    private static final Map<WebSettings, Boolean> algorithmicDarkening =
            Collections.synchronizedMap(new WeakHashMap<>());

    private SupportLibReflectionUtil() {}

    public static InvocationHandler createWebViewProviderFactory() {
        InvocationHandler converter = (proxy, method, args) -> {
            if (method.getName().equals("convertSettings")) {
                return settingsHandler((WebSettings) args[0]);
            }
            throw unsupported(method);
        };
        return (proxy, method, args) -> {
            switch (method.getName()) {
                case "getSupportedFeatures":
                    return SUPPORTED_FEATURES.clone();
                case "getWebkitToCompatConverter":
                    return converter;
                default:
                    throw unsupported(method);
            }
        };
    }

    private static InvocationHandler settingsHandler(WebSettings settings) {
        return (proxy, method, args) -> {
            switch (method.getName()) {
                case "setAlgorithmicDarkeningAllowed":
                    algorithmicDarkening.put(settings, (Boolean) args[0]);
                    return null;
                case "isAlgorithmicDarkeningAllowed":
                    return algorithmicDarkening.getOrDefault(settings, false);
                default:
                    throw unsupported(method);
            }
        };
    }

    private static UnsupportedOperationException unsupported(Method method) {
        return new UnsupportedOperationException(
                "This WebView host does not support " + method.getDeclaringClass().getSimpleName() + "." + method.getName());
    }
}
