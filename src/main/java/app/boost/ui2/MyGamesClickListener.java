/*
 * Click listener that opens the app's own my-games deep link with the clicked view's context and
 * ignores whether it opened.
 */
package app.boost.ui2;

import android.view.View;

public final class MyGamesClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        DeepLinkHandler.openLink(v.getContext(), "gearup-mobile://my_games");
    }
}
