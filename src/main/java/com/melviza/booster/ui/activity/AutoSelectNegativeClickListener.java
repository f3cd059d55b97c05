/*
 * Handles a tap on the negative answer of the auto-select survey. It logs that answer with the
 * game id, the auto-select flag and the source type captured at construction, then shows the
 * survey toast.
 */
package com.melviza.booster.ui.activity;

import android.view.View;

import androidx.annotation.NonNull;

import com.melviza.booster.R;
import com.melviza.booster.model.log.boost.AutoSelectLogKt;

import app.boost.ui2.ToastUtils;

import listener.ViewClickListener;

public final class AutoSelectNegativeClickListener extends ViewClickListener {
  public final boolean isAutoSelect;
  public final String gameId;
  public final int sourceType;

  public AutoSelectNegativeClickListener(String gameId, boolean isAutoSelect, int sourceType) {
    this.gameId = gameId;
    this.isAutoSelect = isAutoSelect;
    this.sourceType = sourceType;
  }

  @Override public final void onViewClick(@NonNull View v) {
    // The literal "negative" is the only thing that tells this answer apart in the log.
    AutoSelectLogKt.logAutoSelectSurvey(gameId, "negative", isAutoSelect, sourceType);
    ToastUtils.showToast(R.string.auto_select_survey_toast);
  }
}
