/*
 * Int codes 1 to 4 for a user's role; there is no @Retention annotation.
 */
package com.melviza.booster.model;

/**
 * 用户类型
 */
public @interface FissionUserType {
  int INVITER = 1;
  int INVITEE = 2;
  int BOTH = 3;
  int NEITHER = 4;
}
