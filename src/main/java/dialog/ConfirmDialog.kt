package dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import app.binding.LinearInfoBinding
import com.melviza.booster.R
import listener.ViewClickListener

/**
 * A confirmation dialog (layout dialog_confirm): [binding] holds the title, the message block
 * (subtitle/info in contentLayout) and its two dividers, all hidden until the caller shows them;
 * the negative button only closes it, the positive one is set with [setPositiveButton].
 */
class ConfirmDialog(context: Context) : AppCompatDialog(context) {

    private val root: LinearLayout =
        LayoutInflater.from(context).inflate(R.layout.dialog_confirm, null, false) as LinearLayout

    private val positiveButton: TextView = root.findViewById(R.id.confirm_positive)

    private val negativeButton: TextView = root.findViewById(R.id.confirm_negative)

    @JvmField
    val binding: LinearInfoBinding = LinearInfoBinding(
        root,
        root.findViewById(R.id.confirm_title),
        root.findViewById(R.id.confirm_content),
        root.findViewById(R.id.confirm_subtitle),
        root.findViewById(R.id.confirm_info),
        root.findViewById(R.id.confirm_top_divider),
        root.findViewById(R.id.confirm_bottom_divider),
        positiveButton,
    )

    init {
        negativeButton.setOnClickListener { cancel() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(root)
        window?.setLayout(
            (context.resources.displayMetrics.widthPixels * 0.85f).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    /**
     * The positive button shows [text] in [color]; a tap runs [listener] and, when [dismiss] is
     * set, closes the dialog after it.
     */
    fun setPositiveButton(text: String, color: Int, dismiss: Boolean, listener: ViewClickListener?) {
        positiveButton.text = text
        positiveButton.setTextColor(color)
        positiveButton.setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(v: View) {
                listener?.onViewClick(v)
                if (dismiss) dismiss()
            }
        })
    }
}
