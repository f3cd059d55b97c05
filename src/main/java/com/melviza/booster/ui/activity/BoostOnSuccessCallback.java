/*
 * A subscription callback that opens the boost detail screen for its game only when the
 * subscription succeeded. The reboot flag plays no part.
 */
package com.melviza.booster.ui.activity;

import android.content.Context;

import app.boost.ui2.SubscriptionCallback;

import com.melviza.booster.model.Game;

public final class BoostOnSuccessCallback implements SubscriptionCallback {
  public final String sourceName;
  public final int sourceType;
  public final Game game;
  public final Context context;
  public final String sourceTag;
  public final String sourceDetail;

  public BoostOnSuccessCallback(Context context, Game game, String sourceTag, String sourceName, String sourceDetail, int sourceType) {
    this.context = context;
    this.game = game;
    this.sourceTag = sourceTag;
    this.sourceName = sourceName;
    this.sourceDetail = sourceDetail;
    this.sourceType = sourceType;
  }

  @Override
  public final void onSubscriptionResult(boolean isSuccess, boolean shouldReboot) {
    // Only isSuccess gates the launch. For example, (true, false) launches here, while the
    // both-flags callback would return early.
    if (!isSuccess) {
      return;
    }
    BoostDetailActivity2.Launcher.start(context, game, sourceTag, sourceName, sourceDetail, sourceType);
  }
}
