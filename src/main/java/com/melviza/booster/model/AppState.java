/*
 * Source-only int codes for an app's install or download state; the values 0, 1 and 8 are not
 * contiguous.
 */
package com.melviza.booster.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AppState {
  int INSTALLED = 0;
  int NEW_DOWNLOADABLE = 1;
  int UPGRADE_DOWNLOADABLE = 8;
}
