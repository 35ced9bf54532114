package com.fs.android.lianhe.net.bean

//获取智能刷题刷题统计分布
data class SmartQuestListBean(
    var courseId: Int?,
    var Mod: Int?,
    var questionCount: Int?,
    var questionTypeName: String?,
    var questionTypeStyle: String?,
    var StudentId: Int?,
    var isChecked: Boolean = false,//是否选中标注符
    var isOpen: Boolean = false//是否展开详情

)
