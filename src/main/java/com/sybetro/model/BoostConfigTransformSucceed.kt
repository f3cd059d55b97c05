/*
 * Success result carrying the BoostProxy and a second-node flag, default false.
 */
package com.sybetro.model

class BoostConfigTransformSucceed(
  val proxy: BoostProxy,
  val connectSecondNode: Boolean = false,
) : BoostSucceed()
