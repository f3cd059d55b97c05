/*
 * Receives an activity result and turns on dual-channel (double assurance) boosting. If
 * write-settings permission is still missing, it points the user to settings instead. Otherwise it
 * clears a stored note flag, enables the multi-tunnel mode and logs the choice. It then builds a
 * non-cancelable success dialog, binding its views by hand. The dialog is stored on the fragment,
 * so a second result that arrives while it is showing is ignored.
 */
package app.boost.ui

import android.view.View
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBindings
import app.binding.ShapedInfoBinding
import app.log.EventLogger
import app.log.Logger2
import app.net.options.DismissOnClickListener
import app.boost.ui2.AppSessionStore
import app.boost.ui2.MultiTunnelBoost
import app.boost.ui2.StoragePermissionChecker
import com.melviza.booster.R
import com.melviza.booster.model.log.doubleAssurance.ClickEnableDoubleAssuranceInBoostDetailLog
import com.melviza.booster.ui.dialog.GbAlertDialog
import com.melviza.booster.ui.dialog.TopImageDialog
import com.google.android.material.imageview.ShapeableImageView

/**
 * 回调处理
 */
class DoubleAssuranceResultHandler(private val fragment: BoostCurveFragment) : ActivityResultCallback<Boolean> {

    override fun onActivityResult(result: Boolean) {
        val activity = fragment.requireActivity();
        // Returning here leaves dual-channel off. The user can grant the permission from settings
        // and trigger the result again.
        if (StoragePermissionChecker.needsWriteSettingsPermission(activity)){
            GbAlertDialog(activity).apply {
                setMessage(R.string.request_write_setting_permission_in_setting)
                setPositiveButton(R.string.go_to_settings, WriteSettingsClickListener(fragment))
                setNegativeButton(R.string.cancel, null)
                show()
            }
            return
        }
        //弹窗还在显示中时，不再重复弹窗
        if (fragment.topImageDialog?.isShowing == true) {
            return
        }
        Logger2.info("BOOST", "This boost enables dual-channel");
        // The note flag is written asynchronously through apply(), so it is not yet on disk when
        // the dialog appears.
        AppSessionStore.getPreferences()
            .edit()
            .putBoolean("double_assurance_flow_note", false)
            .apply()
        MultiTunnelBoost.setMultiTunnelEnabled(true, true);
        EventLogger.logEvent(ClickEnableDoubleAssuranceInBoostDetailLog());

        TopImageDialog(activity, R.style.Widget_AppTheme_Dialog_Transparent).apply {
            val view = layoutInflater.inflate(R.layout.dialog_top_image, null, false)
            // A required view missing from dialog_top_image fails at once with its resource name,
            // instead of a null binding field failing later.
            fun missingView(id: Int): Nothing = throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(id)
            )
            val hint = ViewBindings.findChildViewById<TextView>(view, R.id.hint)
                ?: missingView(R.id.hint)
            val image = ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.image)
                ?: missingView(R.id.image)
            val message = ViewBindings.findChildViewById<TextView>(view, R.id.message)
                ?: missingView(R.id.message)
            val negative = ViewBindings.findChildViewById<TextView>(view, R.id.negative)
                ?: missingView(R.id.negative)
            val positive = ViewBindings.findChildViewById<TextView>(view, R.id.positive)
                ?: missingView(R.id.positive)
            val segmentNegPos = ViewBindings.findChildViewById<Space>(view, R.id.segment_neg_pos)
                ?: missingView(R.id.segment_neg_pos)
            // The layout root must be a LinearLayout, because ShapedInfoBinding takes it as one.
            val root = view as LinearLayout
            binding = ShapedInfoBinding(root, hint, image, message, negative, positive, segmentNegPos)
            setContentView(root);
            binding.iconImage.setImageResource(R.drawable.img_dialog_double_assurance)
            binding.subtitleText.apply {
                visibility = View.VISIBLE
                setText(R.string.enabled_success_tips)
            }
            binding.titleText.apply {
                visibility = View.VISIBLE
                setText(R.string.enabled_success_hint)
            }
            // The caption is the only clickable control set up here. With cancel turned off below,
            // it is the way out of the dialog.
            val listener = DismissOnClickListener(this, null)
            val caption = context.getText(R.string.i_know)
            binding.captionText.apply {
                visibility = View.VISIBLE
                text = caption
                setOnClickListener(listener)
            }
            // Nothing here makes valueText visible, so the spacer appears only if the layout
            // already shows it.
            if (binding.valueText.isVisible && binding.captionText.isVisible) {
                binding.spacer.visibility = View.VISIBLE
            }
        }.also {
            // Non-cancelable: back presses and touches outside the dialog do not close it.
            it.setCancelable(false)
            // Storing the dialog is what lets the isShowing check above block repeated popups.
            fragment.topImageDialog = it;
        }.show()

    }

}
