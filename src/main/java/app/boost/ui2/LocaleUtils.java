/*
 * Reads the top locale of the application context's current configuration and returns either its
 * language code or its full toString form.
 */
package app.boost.ui2;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;

import androidx.core.os.ConfigurationCompat;
import app.system.AppContextHolder;

public final class LocaleUtils {
    @NotNull
    public static String getLanguageCode() {
        Context context = AppContextHolder.getContext();
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        // get(0) is the highest-priority locale; it is null when the list is empty.
        Locale locale = ConfigurationCompat.getLocales(configuration).get(0);
        // Only a null locale falls back to "en"; an empty language string is returned unchanged.
        String language = locale != null ? locale.getLanguage() : null;
        if (language == null) {
            language = "en";
        }
        return language;
    }

    @NotNull
    public static String getLocaleTag() {
        Context context = AppContextHolder.getContext();
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        Locale locale = ConfigurationCompat.getLocales(configuration).get(0);
        // String.valueOf gives Locale.toString, or the text "null" when there is no locale.
        return String.valueOf(locale); // zh_CN
    }
}
