/*
 * Enum of IP data label strings; getType matches a label exactly, case-sensitively, returning null
 * for no match.
 */
package com.sybetro.model

enum class IPDataType(val type: String) {
    GLOBAL_COUNTRY("Global-Country"), CN_PROVINCE("CN-Province");

    companion object {
        fun getType(type: String): IPDataType? {
            values().forEach {
                if (it.type == type) {
                    return it
                }
            }
            return null
        }
    }
}
