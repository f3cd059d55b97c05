/*
 * Binds a server list row from an existing ViewGroup. bind looks up the name, ping, question icon
 * and radio image by id in that order and returns the binding, or throws a NullPointerException
 * naming the first id it did not find. The row view is only searched and never stored, so the
 * binding holds just the four children.
 */
package app.binding;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.melviza.booster.R;
import androidx.viewbinding.ViewBindings;

public final class ServerItemBinding {
  @NonNull
  public final AppCompatTextView textName;

  @NonNull
  public final AppCompatTextView selectServerPing;

  @NonNull
  public final AppCompatImageView selectServerQuestion;

  @NonNull
  public final AppCompatImageView imageRadio;

  public ServerItemBinding(@NonNull AppCompatTextView textName, @NonNull AppCompatTextView selectServerPing,
      @NonNull AppCompatImageView selectServerQuestion, @NonNull AppCompatImageView imageRadio) {
    this.textName = textName;
    this.selectServerPing = selectServerPing;
    this.selectServerQuestion = selectServerQuestion;
    this.imageRadio = imageRadio;
  }

  @NonNull
  public static ServerItemBinding bind(@NonNull ViewGroup rootView) {
    int id;
    missingId: {
      // textName comes from select_server_item_name and imageRadio from select_server_radio, while
      // the other two fields match their id names.
      final AppCompatTextView textName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.select_server_item_name);
      if (textName == null) {
        id = R.id.select_server_item_name;
        break missingId;
      }
      final AppCompatTextView selectServerPing = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.select_server_ping);
      if (selectServerPing == null) {
        id = R.id.select_server_ping;
        break missingId;
      }
      final AppCompatImageView selectServerQuestion = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.select_server_question);
      if (selectServerQuestion == null) {
        id = R.id.select_server_question;
        break missingId;
      }
      final AppCompatImageView imageRadio = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.select_server_radio);
      if (imageRadio == null) {
        id = R.id.select_server_radio;
        break missingId;
      }
      // There are two AppCompatTextView and two AppCompatImageView arguments, so a swap within
      // either pair compiles.
      return new ServerItemBinding(textName, selectServerPing, selectServerQuestion, imageRadio);
    }
    // getResourceName gives the full name of the missing id, and the joined string becomes the
    // exception message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
