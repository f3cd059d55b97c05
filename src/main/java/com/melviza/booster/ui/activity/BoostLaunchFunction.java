/*
 * A Kotlin two-argument callback that starts a boost once a true result arrives, and does nothing
 * on a false result. The game comes from a shared Ref holder that is read only when invoke runs.
 * As a result, the game boosted is whatever the caller last stored there, not the one present at
 * construction.
 */
package com.melviza.booster.ui.activity;

import android.content.Context;

import app.boost3.BoostLauncher;
import app.subscription.AccLimitInviteCallback;

import com.melviza.booster.model.Game;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class BoostLaunchFunction extends Lambda<Unit> implements Function2<Boolean, GbActivity, Unit> {
  public final Context context;
  public final Ref.ObjectRef<Game> gameHolder;
  public final boolean isAutoBoost;
  public final String sourceTag;
  public final String sourceName;
  public final String sourceDetail;
  public final int sourceType;

  public BoostLaunchFunction(int sourceType, Context context, String sourceTag, String sourceName, String sourceDetail,
                             Ref.ObjectRef<Game> gameHolder, boolean isAutoBoost) {
    // The 2 passed to Lambda is the arity, matching Function2.
    super(2);
    this.context = context;
    this.gameHolder = gameHolder;
    this.isAutoBoost = isAutoBoost;
    this.sourceTag = sourceTag;
    this.sourceName = sourceName;
    this.sourceDetail = sourceDetail;
    this.sourceType = sourceType;
  }

  @Override public final Unit invoke(Boolean result, GbActivity activity) {
    // Unboxing the Boolean throws NullPointerException if the result passed in is null.
    boolean success = result;
    GbActivity gbActivity = activity;
    if (success) {
      AccLimitInviteCallback onAccLimitInviteCallback = new AccLimitInviteCallback(
              gbActivity, context, gameHolder.element, sourceName, sourceDetail, sourceTag, sourceType);
      // When no activity is supplied, the plain context is used for the boost. The limit-invite
      // callback still receives the activity as passed, possibly null.
      BoostLauncher.boost(gbActivity != null ? gbActivity : context, gameHolder.element, isAutoBoost, sourceTag, onAccLimitInviteCallback);
    }
    return Unit.INSTANCE;
  }
}
