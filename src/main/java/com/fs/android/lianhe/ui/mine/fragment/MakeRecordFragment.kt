/*
 * Supplies a fragment that inflates the shared single-RecyclerView layout and does no setup of its
 * own in initView.
 */
package com.fs.android.lianhe.ui.mine.fragment

import com.fs.android.lianhe.R
import com.jallelin.common.ccc.base.BaseFragment

/**
 * 我的制卷记录
 */
class MakeRecordFragment : BaseFragment() {
    override fun getLayoutRes(): Int {
        return R.layout.fragment_only_recycleview
    }

    override fun initView() {

    }
}
