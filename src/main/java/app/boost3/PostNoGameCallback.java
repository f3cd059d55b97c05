package app.boost3;

import kotlin.jvm.functions.Function1;

import app.boost.ui2.ToastUtils;
import com.melviza.booster.R;
import dialog.LoadingDialog;

public final class PostNoGameCallback implements Function1<String, Void> {
    public final LoadingDialog dialog;

    public PostNoGameCallback(LoadingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final Void invoke(String idGame) {
        dialog.dismiss();
        ToastUtils.showToast(R.string.post_no_game_success);
        return null;
    }
}
