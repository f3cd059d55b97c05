package com.sybetro.listener

import com.sybetro.model.Code
import com.sybetro.process.model.BoostData
import com.sybetro.task.BaseSpeedTestTask

/**
 * 加速过程中的监听
 */
interface BoostListener {

    /**
     * @param result 测速结果
     * */
    fun onSpeedTestResultChanged(result: BaseSpeedTestTask.Result)

    /**
     * 成功加速
     * @param boostData 加速数据
     * */
    fun onSuccess(boostData: BoostData)

    /**
     * 加速失败
     * @param code 加速流程的错误码
     * @param reason 失败原因
     * @param extra 额外数据
     * */
    fun onFailure(code: Code.Boost, reason: String, extra: Any?)

}
