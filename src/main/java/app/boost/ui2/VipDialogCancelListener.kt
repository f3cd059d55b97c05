/*
 * On cancel, logs interaction 3 if the shared vipState flag is set, else 2.
 */
package app.boost.ui2

import android.content.DialogInterface
import kotlin.jvm.internal.Ref.BooleanRef

class VipDialogCancelListener(
    @JvmField val owner : VipTrialGuideDialog2,
    @JvmField val vipState : BooleanRef
) :
    DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        owner.logInteraction(if (vipState.element) 3 else 2)
        // The binding root is passed along as the clicked view.
        owner.extraClickListener?.onClick(owner.binding?.root)
    }
}
