package com.fs.android.lianhe.ui.study.adapter

import com.fs.android.lianhe.ui.home.adapter.RecycleTabAdapter

/** CourseDialog's courses: the same selectable course tags as the course tab bars. */
typealias CourseDialogAdapter = RecycleTabAdapter
