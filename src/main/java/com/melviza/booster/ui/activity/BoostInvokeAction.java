/*
 * A Kotlin zero-argument function object that opens the boost detail screen for one game. It
 * passes along the context and the three source strings plus the source type captured at
 * construction.
 */
package com.melviza.booster.ui.activity;

import android.content.Context;

import com.melviza.booster.model.Game;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BoostInvokeAction extends Lambda<Unit> implements Function0<Unit> {
  public final Context context;
  public final Game game;
  public final String sourceTag;
  public final String sourceName;
  public final String sourceDetail;
  public final int sourceType;

  public BoostInvokeAction(Context context, Game game, String sourceTag, String sourceName, String sourceDetail, int sourceType) {
    // The 0 passed to Lambda is the function's arity, which must match Function0.
    super(0);
    this.context = context;
    this.game = game;
    this.sourceTag = sourceTag;
    this.sourceName = sourceName;
    this.sourceDetail = sourceDetail;
    this.sourceType = sourceType;
  }

  @Override
  public final Unit invoke() {
    BoostDetailActivity2.Launcher.start(context, game, sourceTag, sourceName, sourceDetail, sourceType);
    // Returns Unit.INSTANCE because Kotlin callers of a () -> Unit function expect a non-null
    // Unit.
    return Unit.INSTANCE;
  }
}
