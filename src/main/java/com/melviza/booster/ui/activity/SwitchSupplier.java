/*
 * Function0 whose result depends on kind. Kind 1 always calls buyItem on a Subscription2Activity
 * target. Kind 0 calls it only when the Russian universal pay config is active. Both return Unit.
 * Any other kind returns a Fragment target's screen height in pixels, boxed as an Integer.
 */
package com.melviza.booster.ui.activity;

import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.melviza.booster.model.UIConfigKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SwitchSupplier implements Function0 {
    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                if (UIConfigKt.isRussianUniversalPayConfig()) {
                    Subscription2Activity activity = (Subscription2Activity) this.target;
                    activity.buyItem();
                }
                Unit INSTANCE = Unit.INSTANCE;
                return INSTANCE;
            }
            case 1: {
                Subscription2Activity activity = (Subscription2Activity) this.target;
                activity.buyItem();
                Unit INSTANCE = Unit.INSTANCE;
                return INSTANCE;
            }
            default: {
                // Real screen height, falling back to the resource metrics
                DisplayMetrics displayMetrics = new DisplayMetrics();
                Fragment fragment = (Fragment) this.target;
                Object systemService = null;
                // If the fragment has no activity, or the window service is not a WindowManager,
                // getRealMetrics is skipped. heightPixels then keeps the new DisplayMetrics
                // default of 0, and the fallback below is used.
                if (fragment.getActivity() != null) {
                    systemService = fragment.getActivity().getSystemService("window");
                    if (!(systemService instanceof WindowManager)) {
                        systemService = null;
                    }
                    if (systemService != null) {
                        Display defaultDisplay = ((WindowManager) systemService).getDefaultDisplay();
                        // Real metrics cover the whole display, including system bars. The
                        // resource metrics used in the fallback can report less.
                        defaultDisplay.getRealMetrics(displayMetrics);
                    }
                }
                int ret = displayMetrics.heightPixels;
                // Any non-positive height, not only the 0 left by a skipped lookup, falls back to
                // the fragment's resource metrics.
                if (ret <= 0) {
                    ret = fragment.getResources().getDisplayMetrics().heightPixels;
                }
                return ret;
            }
        }
    }

    public final int kind;

    public final Object target;

    public SwitchSupplier(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
