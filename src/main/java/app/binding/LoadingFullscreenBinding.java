/*
 * Binds a full-screen loading overlay by finding its one TextView inside a FrameLayout. bind
 * stores only the text view, not the frame, and throws a NullPointerException naming the id when
 * the view is absent.
 */
package app.binding;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melviza.booster.R;

import androidx.viewbinding.ViewBindings;

public final class LoadingFullscreenBinding
{
    @NonNull
    public final TextView movieLoadingFullscreenText;

    public LoadingFullscreenBinding(@NonNull TextView textView)
    {
        this.movieLoadingFullscreenText = textView;
    }

    @NonNull
    public static LoadingFullscreenBinding bind(@NonNull FrameLayout frameLayout)
    {
        int id;
        // No break is needed here. A failed null check leaves the block and falls into the throw,
        // with id still set to the id that was looked up.
        missingId: {
            id = R.id.loading_fullscreen_text;
            TextView loadingFullscreenText = ViewBindings.findChildViewById(frameLayout, id);
            if (loadingFullscreenText != null)
            {
                return new LoadingFullscreenBinding(loadingFullscreenText);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(frameLayout.getResources().getResourceName(id)));
    }
}
