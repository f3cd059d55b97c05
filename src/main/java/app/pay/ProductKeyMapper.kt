package app.pay

import j1.c_2

/**
 * 用'/'连接两个字段生成key
 */
object ProductKeyMapper : (c_2.b_2?) -> String {
    /**
     * A null item throws NullPointerException despite the nullable type. For example, b "x" and e
     * "y" give the key "x/y".
     */
    override fun invoke(item: c_2.b_2?) = item!!.run { "$b/$e" }
}
