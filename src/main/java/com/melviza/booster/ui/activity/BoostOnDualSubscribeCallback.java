/*
 * A subscription callback that, on a successful result that also requests a reboot, opens the
 * boost detail screen through its checked launch path. The game comes from a shared Ref holder,
 * and the auto-boost flag is passed along.
 */
package com.melviza.booster.ui.activity;

import kotlin.jvm.internal.Ref;

import android.content.Context;

import app.boost.ui2.SubscriptionCallback;

import com.melviza.booster.model.Game;

public final class BoostOnDualSubscribeCallback implements SubscriptionCallback {
  public final String sourceTag;
  public final int sourceType;
  public final Context context;
  public final String sourceDetail;
  public final boolean isAutoBoost;
  public final String sourceName;
  public final Ref.ObjectRef<Game> gameHolder;

  public BoostOnDualSubscribeCallback(int sourceType, Context context, String sourceTag, String sourceDetail, String sourceName,
                                      Ref.ObjectRef<Game> contextHolder, boolean isAutoBoost) {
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
    // Both flags must be true before launching. Any false value returns silently.
    if (!isSuccess) {
      return;
    }
    if (!shouldReboot) {
      return;
    }
    // The argument order here puts detail before name, which differs from the plain start call
    // used by the sibling callbacks.
    BoostDetailActivity2.Launcher.startWithChecks(context, gameHolder.element, sourceTag, isAutoBoost, sourceDetail, sourceName, sourceType);
  }
}
