/*
 * Wraps the app picker's item handler so that a pick launches the chosen app first and then closes
 * the picker dialog; the position and id are passed through unchanged.
 */
package dialog;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertDialog;

public final class DialogItemClickListener implements AdapterView.OnItemClickListener {
    public final AppSelectItemClickListener listener;
    public final AlertDialog dialog;

    public DialogItemClickListener(AppSelectItemClickListener listener, AlertDialog alertDialog) {
        this.listener = listener;
        this.dialog = alertDialog;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        listener.onItemClick(adapterView, view, position, id);
        dialog.dismiss();
    }
}
