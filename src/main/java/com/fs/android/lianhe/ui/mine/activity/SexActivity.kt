/*
 * Lets the user pick one of two sex values and returns it to the caller. The starting choice comes
 * from the value stored under "sp_login_user_data_sex", and tapping a row updates both the check
 * markers and mSex. The toolbar action sends mSex back only when it is not 0.
 */
package com.fs.android.lianhe.ui.mine.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.fs.android.lianhe.R
import com.gyf.immersionbar.ImmersionBar
import com.jallelin.common.ccc.base.BaseActivity
import com.jallelin.common.ccc.utils.SPUtils
import com.jallelin.common.ccc.utils.ToastUtils
import com.jallelin.common.ccc.weight.view.setOnSingleClickListener
import kotlinx.android.synthetic.main.activity_sex.*

class SexActivity : BaseActivity() {

    // Starting from the stored value means tapping the toolbar action without touching a row still
    // returns the saved choice.
    private var mSex:Int = SPUtils.getInt("sp_login_user_data_sex")

    override fun getLayoutRes(): Int  = R.layout.activity_sex

    override fun initData() {
        // Reads storage again rather than mSex: 1 marks the first row, 2 the second, and any other
        // value hides both markers.
        when(SPUtils.getInt("sp_login_user_data_sex")){
            1-> {
                iv_man.visibility = View.VISIBLE
                iv_woman.visibility = View.GONE
            }
            2-> {
                iv_man.visibility = View.GONE
                iv_woman.visibility = View.VISIBLE
            }
            else-> {
                iv_man.visibility = View.GONE
                iv_woman.visibility = View.GONE
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        initTitle()
        ll_man.setOnSingleClickListener {
            // The row taps are the only place mSex changes, and they set only 1 or 2.
            mSex = 1
            iv_man.visibility = View.VISIBLE
            iv_woman.visibility = View.GONE
        }
        ll_woman.setOnSingleClickListener {
            mSex = 2
            iv_man.visibility = View.GONE
            iv_woman.visibility = View.VISIBLE
        }
    }

    private fun initTitle() {
        setToolbar(toolbar, R.color.white)
        setTitle(toolbar_title, "性别修改", toolbar_edit, "完成")
        toolbar_edit.setTextColor(Color.parseColor("#0367E2"))
        toolbar_edit.setOnSingleClickListener {
            // 0 means no row was tapped and the stored value was also 0.
            if (mSex == 0){
                ToastUtils.showCenter("请选择性别")
                return@setOnSingleClickListener
            }
            // The caller gets the value as a string under the key "sex", for example "2" after
            // tapping the second row.
            setResult(RESULT_OK, Intent().putExtra("sex", mSex.toString()))
            finish()
        }
    }

    override fun immersionBar(immersionBar: ImmersionBar) {
        super.immersionBar(immersionBar)
        // Moves the toolbar down so it sits below the status bar.
        immersionBar.titleBarMarginTop(toolbar)
        immersionBar.statusBarColor(R.color.white)
            .navigationBarColor(R.color.white)
    }
}
