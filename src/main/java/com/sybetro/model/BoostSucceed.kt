package com.sybetro.model

/**
 * Success result; the steps that succeed with a payload extend it.
 */
open class BoostSucceed : BoostResult(Code.Boost.SUCCESS)
