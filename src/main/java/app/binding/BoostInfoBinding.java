/*
 * Wraps one BoostInfoLayout. The FrameLayout root passed to the constructor is not stored, so only
 * infoLayout is reachable.
 */
package app.binding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.melviza.booster.ui.widget.BoostInfoLayout;

public final class BoostInfoBinding
{
    @NonNull
    public final BoostInfoLayout infoLayout;

    public BoostInfoBinding(@NonNull FrameLayout rootView, @NonNull BoostInfoLayout infoLayout)
    {
        this.infoLayout = infoLayout;
    }
}
