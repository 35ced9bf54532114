package com.fs.android.lianhe.net.bean

data class SmartQuestChildBean(var IsContinue: Int?, var Offset: Int?, var Size: Int)
