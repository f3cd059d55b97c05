/*
 * Handles a tap on the not-interested option of the auto-select survey. It stores a persistent
 * preference flag, then logs the choice with the game id, the auto-select flag and the source
 * type.
 */
package com.melviza.booster.ui.activity;

import android.view.View;

import androidx.annotation.NonNull;

import app.boost.ui2.AppSessionStore;

import com.melviza.booster.model.log.boost.AutoSelectLogKt;

import listener.ViewClickListener;

public final class AutoSelectNotInterestedClickListener extends ViewClickListener {
  public final boolean isAutoSelect;
  public final String gameId;
  public final int sourceType;

  public AutoSelectNotInterestedClickListener(String gameId, boolean isAutoSelect, int sourceType) {
    this.gameId = gameId;
    this.isAutoSelect = isAutoSelect;
    this.sourceType = sourceType;
  }

  @Override public final void onViewClick(@NonNull View v) {
    // The preference is saved first with apply(), which writes to disk in the background. No toast
    // is shown, unlike the other survey answers.
    AppSessionStore.getPreferences().edit().putBoolean("auto_select_click_not_interested", true).apply();
    // The answer is logged under the value "cancel".
    AutoSelectLogKt.logAutoSelectSurvey(gameId, "cancel", isAutoSelect, sourceType);
  }
}
