package app.binding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.melviza.booster.ui.widget.BoostInfoLayout;

public final class BoostInfoBinding
{
    @NonNull
    public final BoostInfoLayout boostInfoLayout;

    public BoostInfoBinding(@NonNull FrameLayout rootView, @NonNull BoostInfoLayout boostInfoLayout)
    {
        this.boostInfoLayout = boostInfoLayout;
    }
}
