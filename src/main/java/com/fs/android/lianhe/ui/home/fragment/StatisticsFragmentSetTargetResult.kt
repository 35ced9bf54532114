/*
 * Handles a response by ignoring its contents and calling getTarget on the fragment.
 */
package com.fs.android.lianhe.ui.home.fragment

import com.jallelin.common.ccc.net.BaseBean

internal class StatisticsFragmentSetTargetResult(
    private val fragment: StatisticsFragment
) : (BaseBean<Any>) -> Unit {
    override fun invoke(it: BaseBean<Any>) {
        fragment.getTarget()
    }

}
