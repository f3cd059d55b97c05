package com.melviza.booster.model;

/**
 * 订阅状态
 */
public @interface FlashSaleUserType {
  /**
   * NONE is 0 and 1 is unused; the other states run from 2 to 4.
   */
  int NONE = 0;
  int CancelRenewalVIP = 2;    //取消续订 VIP
  int CancelRenewalNonVIP = 3; //取消续订 非VIP
  int NonVIP = 4;              //非VIP
}
