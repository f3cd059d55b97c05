/*
 * Carries a single non-null game id string.
 */
package com.melviza.booster.model;

import androidx.annotation.NonNull;

public class BoostListGame {
  @NonNull
  public String gid;

  public BoostListGame(@NonNull String gid) {
    this.gid = gid;
  }
}
