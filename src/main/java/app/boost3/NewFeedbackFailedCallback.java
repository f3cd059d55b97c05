package app.boost3;

import kotlin.jvm.functions.Function1;

import app.boost.ui2.ToastUtils;
import com.melviza.booster.R;
import dialog.LoadingDialog;

public final class NewFeedbackFailedCallback implements Function1<String, Void> {
    public final LoadingDialog dialog;

    public NewFeedbackFailedCallback(LoadingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final Void invoke(String error) {
        dialog.dismiss();
        ToastUtils.showToast(R.string.new_feedback_failed);
        return null;
    }
}
