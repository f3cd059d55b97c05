/*
 * Shows a help tooltip under the tapped view of a merge-game option and logs that the hint was
 * seen. Only one such tooltip lives at a time. Any tooltip held by the presenter is hidden first.
 * The new one is stored back on the presenter, so the next tap or TooltipTouchListener can hide
 * it.
 */
package dialog;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melviza.booster.R;
import com.melviza.booster.model.Game;
import com.melviza.booster.model.log.boost.AutoSelectLogKt;
import com.melviza.booster.utils.ViewTooltip;

import app.boost.ui2.BoostManager;
import app.system.DensityUtils;
import listener.ViewClickListener;

public final class AutoSelectTipClickListener extends ViewClickListener {
    public final SceneLauncher owner;
    public final Game game;
    public final SceneLauncher.MergeGameSelectPresenter.GameOptionItem holder;

    public AutoSelectTipClickListener(SceneLauncher.MergeGameSelectPresenter.GameOptionItem holder, SceneLauncher owner, Game game) {
        this.holder = holder;
        this.owner = owner;
        this.game = game;
    }

    @Override
    public final void onViewClick(@NonNull View v) {
        SceneLauncher.MergeGameSelectPresenter mergeGameSelectPresenter = holder.presenter;
        ViewTooltip.TooltipView tooltip = mergeGameSelectPresenter.tooltip;
        if (tooltip != null) {
            tooltip.hide();
        }
        // Spacing is converted from dp to pixels: 8 dp for vertical padding, corner radius and
        // arrow width, and 12 dp for horizontal padding.
        int dp8 = DensityUtils.dpToPx(v.getContext(), 8.0f);
        int dp12 = DensityUtils.dpToPx(mergeGameSelectPresenter.dialog.getContext(), 12.0f);
        ViewTooltip.TooltipBuilder builder = new ViewTooltip.TooltipBuilder();
        builder.dialog = owner;
        ViewTooltip viewTooltip = new ViewTooltip(builder, v);
        ViewTooltip.TooltipView tooltipView = viewTooltip.tooltipView;
        // The tooltip stays until it is tapped or scrolled away; it neither times out nor hides by
        // itself.
        tooltipView.setAutoHide(false);
        tooltipView.setDuration(0L);
        tooltipView.setClickToHide(true);
        tooltipView.setHideOnScroll(true);
        tooltipView.setColor(Color.parseColor("#FFFF8000"));
        tooltipView.paddingTop = dp8;
        tooltipView.paddingBottom = dp8;
        tooltipView.paddingRight = dp12;
        tooltipView.paddingLeft = dp12;
        tooltipView.setCorner(dp8);
        tooltipView.arrowWidth = dp8;
        tooltipView.setPosition(ViewTooltip.TooltipSide.BOTTOM);
        tooltipView.setDistanceWithView(-DensityUtils.dpToPx(v.getContext(), 9.0f));
        int dp200 = DensityUtils.dpToPx(v.getContext(), 200.0f);
        View contentView = tooltipView.contentView;
        // Only a TextView content view gets the 200 dp width cap.
        if (contentView instanceof TextView) {
            ((TextView) contentView).setMaxWidth(dp200);
        }
        // -1 is the ARGB int with every bit set, which is opaque white.
        tooltipView.setTextColor(-1);
        tooltipView.setText(R.string.auto_select_tips);
        viewTooltip.show();
        mergeGameSelectPresenter.tooltip = viewTooltip.getTooltipView();
        Game game = this.game;
        // The logged boosting flag is true if either the option's parent merge game or the option
        // itself is currently boosting.
        AutoSelectLogKt.logAutoSelectHint(game.gid, (game.getParentMergeGame() != null && BoostManager.isBoosting(game.getParentMergeGame().gid)) || BoostManager.isBoosting(game.gid));
    }
}
