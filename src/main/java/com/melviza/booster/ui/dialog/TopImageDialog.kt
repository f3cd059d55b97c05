package com.melviza.booster.ui.dialog

import android.content.Context
import androidx.appcompat.app.AppCompatDialog
import app.binding.ShapedInfoBinding

/**
 * A dialog with an image on top of its title, message and buttons. Its owner inflates the
 * dialog_top_image layout, keeps the views in binding and sets the root as content.
 */
class TopImageDialog(context: Context, themeResId: Int) : AppCompatDialog(context, themeResId) {
    lateinit var binding: ShapedInfoBinding
}
