/*
 * Reacts to a dialog cancel by closing whatever target stands for, and type decides which runtime
 * class target must have.
 */
package app.boost.ui

import android.content.DialogInterface
import android.view.View
import com.facebook.internal.WebDialog

/**
 * Finishes the fragment's activity for types 0 and 1, cancels the web dialog otherwise.
 */
class FragmentCancelListener(val target: View.OnCreateContextMenuListener, val type: Int) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {

        when(type){
            0-> {
                // The cast throws ClassCastException unless target is a BoostFragment, and type 1
                // repeats this same step.
                val self = target as BoostFragment

                self.requireActivity().finish()
            }
            1-> {
                val self = target as BoostFragment

                self.requireActivity().finish()
            }
            else-> {
                // Each type other than 0 and 1 needs target to be a WebDialog.
                val self = target as WebDialog

                self.cancel()
            }
        }


    }
}
