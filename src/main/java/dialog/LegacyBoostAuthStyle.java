/*
 * Holds a constant legacyStyleLevel fixed at 0 and a nested helper whose applyLegacyStyle calls
 * useLegacyBoostAuthStyle on the PREVENT_FROM_KILL boost auth name. The dialog class itself is
 * built with a null context.
 */
package dialog;

import android.annotation.TargetApi;
import android.os.Build;

import androidx.appcompat.app.AppCompatDialog;

import com.melviza.booster.model.BoostAuthName;

public final class LegacyBoostAuthStyle extends AppCompatDialog {
    protected LegacyBoostAuthStyle() {
        super(null);
    }

    public static final int legacyStyleLevel;

    static {
        legacyStyleLevel = 0;
    }

    public static final class LegacyBoostAuthStyleApplier {
        @TargetApi(Build.VERSION_CODES.M)
        public static void applyLegacyStyle() {
            BoostAuthName.PREVENT_FROM_KILL.useLegacyBoostAuthStyle();
        }
    }
}
