package com.melviza.booster.model;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 选加速节点的策略
 */

@Retention(RetentionPolicy.SOURCE)
@StringDef({SelectNodeStrategy.MIN, SelectNodeStrategy.AVG})
public @interface SelectNodeStrategy {
    // 取最小值
    String MIN = "min";
    // 取平均值
    String AVG = "avg";
}
