package com.fs.android.lianhe.net.bean

data class ListenRecordBean(

        var ClassID: Int?,
        var CourseID: Int?,
        var CourseSectionID: Int?,
        var CourseSectionParentTitle: String?,
        var CourseSectionTitle: String?,
        var CourseSectionVideoLong: Long?,
        var CourseTitle: String?,
        var CreatedAt: String?,
        var Et: String?,
        var ID: Int?,
        var LearnLong: Int?,
        var LearnRate: Int?,
        var LearnVideoLong: Long?,
        var St: String?,
        var StartDate: String?,
        var StudentID: Int?,
        var UpdatedAt: String?,
        var isSelect: Boolean = false
){

}
