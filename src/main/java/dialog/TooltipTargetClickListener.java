/*
 * Lets a tap on another part of a game option act like a tap on its hint view, by running
 * performClick on the option binding's hintView.
 */
package dialog;

import android.view.View;

import androidx.annotation.NonNull;

import listener.ViewClickListener;

public final class TooltipTargetClickListener extends ViewClickListener {
    public final SceneLauncher.MergeGameSelectPresenter.GameOptionItem holder;

    public TooltipTargetClickListener(SceneLauncher.MergeGameSelectPresenter.GameOptionItem holder) {
        this.holder = holder;
    }

    @Override
    public final void onViewClick(@NonNull View view) {
        holder.binding.hintView.performClick();
    }
}
