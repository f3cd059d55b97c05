package feedback

import android.content.DialogInterface
import android.webkit.JsResult

class ClickAction(
    val kind: Int,
    val target: Any
) : DialogInterface.OnClickListener {

    /**
     * kind 0 expects a JsResult and confirms it. A mismatched target throws ClassCastException.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            0 -> {
                val jsResult = target as JsResult
                jsResult.confirm()
            }
        }
    }

}
