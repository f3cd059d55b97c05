/*
 * When invoked with an error string, closes the loading dialog given at construction and then
 * shows the new-feedback-failed toast.
 */
package app.boost3;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.boost.ui2.ToastUtils;
import com.melviza.booster.R;
import dialog.LoadingDialog;

public final class NewFeedbackFailedCallback implements Function1<String, Unit> {
    public final LoadingDialog dialog;

    public NewFeedbackFailedCallback(LoadingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final Unit invoke(String error) {
        dialog.dismiss();
        ToastUtils.showToast(R.string.new_feedback_failed);
        return Unit.INSTANCE;
    }
}
