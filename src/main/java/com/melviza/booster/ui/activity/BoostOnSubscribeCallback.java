/*
 * A subscription callback that opens the boost detail screen for its game whenever any
 * subscription result arrives, whatever the success and reboot flags say.
 */
package com.melviza.booster.ui.activity;

import android.content.Context;

import app.boost.ui2.SubscriptionCallback;

import com.melviza.booster.model.Game;

public final class BoostOnSubscribeCallback implements SubscriptionCallback {
  public final String sourceName;
  public final int sourceType;
  public final Game game;
  public final Context context;
  public final String sourceTag;
  public final String sourceDetail;

  public BoostOnSubscribeCallback(Context context, Game game, String sourceTag, String sourceName, String sourceDetail, int sourceType) {
    this.context = context;
    this.game = game;
    this.sourceTag = sourceTag;
    this.sourceName = sourceName;
    this.sourceDetail = sourceDetail;
    this.sourceType = sourceType;
  }

  @Override
  public final void onSubscriptionResult(boolean isSuccess, boolean shouldReboot) {
    // Neither flag is consulted, so a result of (false, false) still opens the screen. The sibling
    // callbacks check the flags first.
    BoostDetailActivity2.Launcher.start(context, game, sourceTag, sourceName, sourceDetail, sourceType);
  }
}
