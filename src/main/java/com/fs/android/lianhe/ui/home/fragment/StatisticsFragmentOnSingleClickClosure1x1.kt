package com.fs.android.lianhe.ui.home.fragment

import com.jallelin.common.ccc.net.BaseBean

internal class StatisticsFragmentOnSingleClickClosure1x1(
    private val fragment: StatisticsFragment
) : (BaseBean<Any>) -> Unit {
    override fun invoke(it: BaseBean<Any>) {
        fragment.getTarget()
    }

}
