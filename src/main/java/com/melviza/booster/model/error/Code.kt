/*
 * Three-digit detail codes from "001" to "037" for the last part of an error code string. The
 * annotation has source retention, so it only marks String parameters in the source and leaves
 * nothing at runtime.
 */
package com.melviza.booster.model.error

@Retention(AnnotationRetention.SOURCE)
annotation class Code {
    /**
     * The values are mutable strings in the companion object, and BoostErrorCode takes one of them
     * as its code argument.
     */
    companion object {
        var CODE_001 = "001"
        var CODE_002 = "002"
        var CODE_003 = "003"
        var CODE_004 = "004"
        var CODE_005 = "005"
        var CODE_006 = "006"
        var CODE_007 = "007"
        var CODE_008 = "008"
        var CODE_009 = "009"
        var CODE_010 = "010"
        var CODE_011 = "011"
        var CODE_012 = "012"
        var CODE_013 = "013"
        var CODE_014 = "014"
        var CODE_015 = "015"
        var CODE_016 = "016"
        var CODE_017 = "017"
        var CODE_018 = "018"
        var CODE_019 = "019"
        var CODE_020 = "020"
        var CODE_021 = "021"
        var CODE_022 = "022"
        var CODE_023 = "023"
        var CODE_024 = "024"
        var CODE_025 = "025"
        var CODE_026 = "026"
        var CODE_027 = "027"
        var CODE_028 = "028"
        var CODE_029 = "029"
        var CODE_030 = "030"
        var CODE_031 = "031"
        var CODE_032 = "032"
        var CODE_033 = "033"
        var CODE_034 = "034"
        var CODE_035 = "035"
        var CODE_036 = "036"
        var CODE_037 = "037"
    }
}
