/*
 * Holds copper, gold and silver counts with a student id, all nullable.
 */
package com.fs.android.lianhe.net.bean

data class HonorBean (
        var copperNum : Int?,
        var goldNum : Int?,
        var silverNum : Int?,
        var StudentId : String?
)
