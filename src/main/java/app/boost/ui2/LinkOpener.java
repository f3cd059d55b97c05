/*
 * Opens a link through DeepLinkHandler first. Only when that reports failure does it fall back to
 * an in-app web view for links starting with http, which includes https, or to a failure toast for
 * anything else.
 */
package app.boost.ui2;

import android.content.Context;

import com.melviza.booster.R;
import com.melviza.booster.ui.activity.WebViewActivity;

public final class LinkOpener {

    public static void openLink(Context context, String link) {
        boolean success = DeepLinkHandler.openLink(context, link);

        if (!success) {
            if (link.startsWith("http")) {
                WebViewActivity.launch(context, link);
            } else {
                ToastUtils.showToast(R.string.gp_discover_failed_tips);
            }
        }
    }
}
