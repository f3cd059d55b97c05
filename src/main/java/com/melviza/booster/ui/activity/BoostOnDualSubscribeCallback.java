package com.melviza.booster.ui.activity;

import android.content.Context;

import app.boost.ui2.SubscriptionCallback;

import com.melviza.booster.model.Game;

/**
 * Reopens the boost detail screen with flags only when the result is both successful and marked
 * for reboot.
 */
public final class BoostOnDualSubscribeCallback implements SubscriptionCallback {
  public final String sourceTag;
  public final int sourceType;
  public final Context context;
  public final String sourceDetail;
  public final boolean isAutoBoost;
  public final String sourceName;
  public final p7.z_2<Game> gameHolder;

  public BoostOnDualSubscribeCallback(int sourceType, Context context, String sourceTag, String sourceDetail, String sourceName,
                                      p7.z_2 contextHolder, boolean isAutoBoost) {
    this.context = context;
    this.gameHolder = contextHolder;
    this.sourceTag = sourceTag;
    this.isAutoBoost = isAutoBoost;
    this.sourceDetail = sourceDetail;
    this.sourceName = sourceName;
    this.sourceType = sourceType;
  }

  @Override
  public final void onSubscriptionResult(boolean isSuccess, boolean shouldReboot) {
    if (!isSuccess) {
      return;
    }
    if (!shouldReboot) {
      return;
    }
    BoostDetailActivity2.Launcher.startWithFlags(context, gameHolder.d, sourceTag, isAutoBoost, sourceDetail, sourceName, sourceType, 128);
  }
}
