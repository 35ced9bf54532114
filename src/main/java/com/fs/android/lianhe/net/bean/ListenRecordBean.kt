/*
 * Holds one listen record: nullable course, section, student and timing values plus a selection
 * flag.
 */
package com.fs.android.lianhe.net.bean

/**
 * isSelect defaults to false and, as a constructor property, counts in equals, hashCode and copy
 * like every other field.
 */
data class ListenRecordBean(

        var classID: Int?,
        var courseID: Int?,
        var courseSectionID: Int?,
        var courseSectionParentTitle: String?,
        var courseSectionTitle: String?,
        var courseSectionVideoLong: Long?,
        var courseTitle: String?,
        var createdAt: String?,
        var et: String?,
        var ID: Int?,
        var learnLong: Int?,
        var learnRate: Int?,
        var learnVideoLong: Long?,
        var st: String?,
        var StartDate: String?,
        var StudentID: Int?,
        var UpdatedAt: String?,
        var isSelect: Boolean = false
){

}
