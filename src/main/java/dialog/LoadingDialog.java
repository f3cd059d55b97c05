/*
 * A blocking loading dialog that records when it was shown, so it can stay visible for a minimum
 * time. show stamps startTime from the elapsed-realtime clock. dismissAfterMinDuration compares
 * against that stamp and either closes now and runs the callback, or posts a task for the
 * remaining time. show and dismiss do nothing once the dialog's context is no longer alive.
 */
package dialog;

import android.content.Context;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.AppCompatTextView;

import app.binding.FrameTextBinding;
import app.boost.ui2.MainHandler;
import app.jalrinia.DispatchRunnable;
import app.system.DialogUtils;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.melviza.booster.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LoadingDialog extends AppCompatDialog {

    public final FrameTextBinding binding;
    public int minDurationMs;
    public long startTime;

    public LoadingDialog(Context context) {
        super(context, R.style.Widget_AppTheme_Dialog_Blocking);
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_loading_new, null, false);
        // i names the view being looked up, so the exception reports the first missing one: the
        // Lottie animation, then the text.
        int i = R.id.loading_lottie;
        if (((LottieAnimationView) ViewBindings.findChildViewById(inflate, R.id.loading_lottie)) != null) {
            i = R.id.loading_new_text;
            AppCompatTextView view = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.loading_new_text);
            if (view != null) {
                this.binding = new FrameTextBinding((FrameLayout) inflate, view);
                setContentView(inflate);
                // Back presses and outside taps can't close the dialog; only code can.
                setCancelable(false);
                setCanceledOnTouchOutside(false);
                return;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    public LoadingDialog(Context context, int minDurationMs) {
        this(context);
        // The one-argument constructor leaves minDurationMs at 0. Elapsed time is never negative,
        // so dismissAfterMinDuration then always closes at once.
        this.minDurationMs = minDurationMs;
    }

    // Keeps the dialog visible for at least minDurationMs before dismissing and running onDismiss.
    public final void dismissAfterMinDuration(Function0<Unit> onDismiss) {
        long elapsedRealtime = SystemClock.elapsedRealtime() - startTime;
        int i = minDurationMs;
        // Example: with minDurationMs 500 and the dialog shown 200 ms ago, 300 ms is posted as the
        // remaining delay; if it was shown 600 ms ago, it closes now.
        if (elapsedRealtime >= i) {
            dismiss();
            onDismiss.invoke();
            return;
        }
        MainHandler.postDelayed(new DispatchRunnable(5, this, onDismiss), i - elapsedRealtime);
    }

    @Override
    public final void dismiss() {
        if (DialogUtils.isDialogContextAlive(this)) {
            super.dismiss();
        }
    }

    @Override
    public final void show() {
        if (DialogUtils.isDialogContextAlive(this)) {
            startTime = SystemClock.elapsedRealtime();
            super.show();
        }
    }
}
