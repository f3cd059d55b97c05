/*
 * Completion callback that closes the supplied loading dialog and shows the post-no-game success
 * toast; the game id it receives does not change what it does.
 */
package app.boost3;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.boost.ui2.ToastUtils;
import com.melviza.booster.R;
import dialog.LoadingDialog;

public final class PostNoGameCallback implements Function1<String, Unit> {
    public final LoadingDialog dialog;

    public PostNoGameCallback(LoadingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final Unit invoke(String idGame) {
        dialog.dismiss();
        ToastUtils.showToast(R.string.post_no_game_success);
        return Unit.INSTANCE;
    }
}
