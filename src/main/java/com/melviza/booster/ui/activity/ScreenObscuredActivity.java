/*
 * Shows a full-screen error dialog for the screen-obscured error and reports the user's choice
 * back to the caller. ScreenObscuredContract launches it with the game id in the "gid" extra.
 * onCreate builds the view binding, then setUpViews fills the texts, starts the enter animation
 * and wires the buttons. Retry, feedback, cancel, an outside tap and the back key each store a
 * code in resultCode and call dismissWithAnimation, whose end callback sets the result and
 * finishes. parseResult then maps that code to a DialogResult, and events are logged only when a
 * game id was passed in.
 */
package com.melviza.booster.ui.activity;

import android.animation.ArgbEvaluator;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBindings;

import com.melviza.booster.R;
import com.melviza.booster.model.error.BoostErrorCode;
import com.melviza.booster.model.error.ErrorCodeManager;
import com.melviza.booster.model.log.errorcode.ErrorCodeDialogCancelClickLog;
import com.melviza.booster.model.log.errorcode.ErrorCodeDialogDisplayLog;
import com.melviza.booster.model.log.errorcode.ErrorCodeDialogFeedbackClickLog;
import com.melviza.booster.model.log.errorcode.ErrorCodeDialogRetryClickLog;

import com.ps.framework.core.BaseActivity;
import databinding.ActivityScreenObscuredBinding;
import listener.ViewClickListener;
import app.log.Logger2;
import app.log.EventLogger;

import kotlin.Unit;

/**
 * Activity shown as a dialog whose outcome is carried only by the integer result code it sets
 * before finishing.
 */
public final class ScreenObscuredActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Read from the "gid" extra in setUpViews; when it is null, no display or click events are
     * logged.
     */
    public String gameId;
    public ActivityScreenObscuredBinding binding;
    // 10010: cancelled, 10086: retry, 10011: feedback
    public int resultCode = 10010;
    /**
     * Its code fills the title, and it is attached to every logged dialog event.
     */
    public BoostErrorCode errorCode = ErrorCodeManager.SCREEN_OBSCURED;

    /**
     * Calling overridePendingTransition after super.finish turns off the system exit transition,
     * so the dismiss animation run here is the only visible one.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent, so the root is attached to the window only by setContentView
        // below.
        View view = getLayoutInflater().inflate(R.layout.activity_screen_obscured, null, false);
        // Id of the view being looked up, reported if it is missing
        int id = R.id.dialog_container;
        // Each child is looked up in turn and id is advanced before each lookup, so the exception
        // below names the first missing view; e.g. with dialog_container present but
        // feedback_divider absent, id holds feedback_divider when the chain stops.
        LinearLayout dialogContainer = ViewBindings.findChildViewById(view, R.id.dialog_container);
        if (dialogContainer != null) {
            id = R.id.feedback_divider;
            View feedbackDivider = ViewBindings.findChildViewById(view, R.id.feedback_divider);
            if (feedbackDivider != null) {
                id = R.id.button_divider;
                View buttonDivider = ViewBindings.findChildViewById(view, R.id.button_divider);
                if (buttonDivider != null) {
                    id = R.id.content_divider;
                    View contentDivider = ViewBindings.findChildViewById(view, R.id.content_divider);
                    if (contentDivider != null) {
                        id = R.id.content;
                        TextView content = ViewBindings.findChildViewById(view, R.id.content);
                        if (content != null) {
                            id = R.id.content_container;
                            FrameLayout contentContainer = ViewBindings.findChildViewById(view, R.id.content_container);
                            if (contentContainer != null) {
                                id = R.id.feedback_button;
                                TextView feedbackButton = ViewBindings.findChildViewById(view, R.id.feedback_button);
                                if (feedbackButton != null) {
                                    id = R.id.cancel_button;
                                    TextView cancelButton = ViewBindings.findChildViewById(view, R.id.cancel_button);
                                    if (cancelButton != null) {
                                        id = R.id.retry_button;
                                        TextView retryButton = ViewBindings.findChildViewById(view, R.id.retry_button);
                                        if (retryButton != null) {
                                            id = R.id.title;
                                            TextView title = ViewBindings.findChildViewById(view, R.id.title);
                                            if (title != null) {
                                                // The layout root must be a RelativeLayout, since
                                                // the binding keeps it as the root that the
                                                // animations and the outside-tap listener use.
                                                RelativeLayout root = (RelativeLayout) view;
                                                binding = new ActivityScreenObscuredBinding(root, dialogContainer,
                                                        feedbackDivider, buttonDivider, contentDivider, content,
                                                        contentContainer, feedbackButton, cancelButton, retryButton,
                                                        title);
                                                setContentView(root);
                                                setUpViews();
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup above returned null; getResourceName turns the recorded id
        // into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(
                view.getResources().getResourceName(id)));
    }

    private void setUpViews() {
        String bText = getString(R.string.retry);
        String cText = getString(R.string.cancel);
        gameId = getIntent().getStringExtra("gid");
        binding.feedbackButton.setVisibility(View.VISIBLE);
        binding.feedbackDivider.setVisibility(View.VISIBLE);
        // The title is formatted with the numeric error code, and the description is then appended
        // to the same text, so both appear in one view.
        binding.title.setText(getString(R.string.error_dialog_title, errorCode.getErrorCode()));
        if (gameId != null) {
            EventLogger.logEvent(new ErrorCodeDialogDisplayLog(gameId, errorCode));
        }
        binding.title.append(ErrorCodeManager.SCREEN_OBSCURED.getDesc());
        binding.retryButton.setText(bText);
        binding.cancelButton.setText(cText);
        // The body text and its divider are hidden, leaving only the title and the three buttons.
        binding.contentDivider.setVisibility(View.GONE);
        binding.content.setVisibility(View.GONE);
        binding.contentContainer.setVisibility(View.GONE);
        // The enter animation waits for a pre-draw pass so that the container has been measured
        // and getHeight returns its real height.
        binding.dialogContainer.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // Removing the listener first makes the animation run once, not on every
                        // later frame.
                        binding.dialogContainer.getViewTreeObserver().removeOnPreDrawListener(this);
                        ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(),
                                ContextCompat.getColor(ScreenObscuredActivity.this, R.color.dialog_background_start_color),
                                ContextCompat.getColor(ScreenObscuredActivity.this, R.color.dialog_background_color));
                        animator.setDuration(200);
                        animator.addUpdateListener(animation -> binding.root.setBackgroundColor((int) animation.getAnimatedValue()));
                        animator.start();
                        // The container starts one full height below its laid-out place and slides
                        // up to 0 over 200 ms while the background fades between the two colors.
                        binding.dialogContainer.setTranslationY(binding.dialogContainer.getHeight());
                        binding.dialogContainer.animate().translationY(0).setDuration(200).start();
                        // Returning false skips this first frame, so the container is never drawn
                        // at its final position before the slide starts.
                        return false;
                    }
                }
        );
        // A tap on the root outside the dialog counts as cancel.
        binding.root.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                cancel();
            }
        });
        binding.cancelButton.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                cancel();
            }
        });
        binding.retryButton.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // Set before dismissWithAnimation because the value is read only when the dismiss
                // animation ends.
                resultCode = 10086;
                dismissWithAnimation();
                if (gameId != null) {
                    EventLogger.logEvent(new ErrorCodeDialogRetryClickLog(errorCode, gameId));
                }
            }
        });
        binding.feedbackButton.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                resultCode = 10011;
                dismissWithAnimation();
                if (gameId != null) {
                    EventLogger.logEvent(new ErrorCodeDialogFeedbackClickLog(errorCode, gameId));
                }
            }
        });
    }

    /**
     * Launch and result contract for this screen; the game id is fixed when the contract is built,
     * and the Unit input carries nothing.
     */
    public static final class ScreenObscuredContract extends ActivityResultContract<Unit, DialogResult> {
        public final String gameId;

        public ScreenObscuredContract(String gameId) {
            this.gameId = gameId;
        }

        @Override
        public Intent createIntent(Context context, Unit input) {
            // The extra comes from the constructor's gameId, not from the input.
            Logger2.log("UI", "Show screen mask prompt dialog", true);
            Intent intent = new Intent(context, ScreenObscuredActivity.class);
            intent.putExtra("gid", gameId);
            return intent;
        }
        @Override
        public DialogResult parseResult(int resultCode, Intent intent) {
            // Maps the codes set by the activity; e.g. 10086 gives POSITIVE and 10011 gives
            // FEEDBACK.
            switch (resultCode) {
                case 10086:
                    return DialogResult.POSITIVE;
                case 10011:
                    return DialogResult.FEEDBACK;
                // Every other code lands here, including 10010 from cancel and RESULT_CANCELED (0)
                // when the activity ends without setting a result.
                default:
                    return DialogResult.NEGATIVE;
            }
        }
    }
    public enum DialogResult {
        POSITIVE,
        NEGATIVE,
        FEEDBACK
    }
    /**
     * Shared by the cancel button, an outside tap and the back key, so all three log the same
     * cancel event and return the same result.
     */
    public void cancel() {
        resultCode = 10010;
        dismissWithAnimation();
        if (gameId != null) {
            EventLogger.logEvent(new ErrorCodeDialogCancelClickLog(errorCode, gameId));
        }
    }
    /**
     * Reverse of the enter animation: the background fades back to its start color while the
     * container slides down by its own height, both over 200 ms.
     */
    public void dismissWithAnimation() {
        ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(),
                ContextCompat.getColor(ScreenObscuredActivity.this, R.color.dialog_background_color),
                ContextCompat.getColor(this, R.color.dialog_background_start_color));
        animator.setDuration(200);
        animator.addUpdateListener(animation -> binding.root.setBackgroundColor((int) animation.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Only the feedback result returns the activity's starting intent, which holds the
                // "gid" extra; the other results return a bare code.
                if (resultCode == 10011) {
                    setResult(resultCode, getIntent());
                } else {
                    setResult(resultCode);
                }
                // finish runs only after the color animation ends, so the result is set before the
                // activity closes.
                finish();
            }
        });
        animator.start();
        binding.dialogContainer.animate().translationY(binding.dialogContainer.getHeight()).setDuration(200).start();
    }
    /**
     * Back does not close the activity at once; it goes through the same animated cancel path.
     */
    @Override
    public void onBackPressed() {
        cancel();
    }
}
