/*
 * A bottom popup offers two payment rows. Tapping a row shows that row's check icon, hides the
 * other one, passes 1 for the zhifubao row or 2 for the wechat row to the callback, and dismisses
 * the popup.
 */
package com.fs.android.lianhe.ui.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.fs.android.lianhe.R
import com.jallelin.common.ccc.weight.view.setOnSingleClickListener
import com.lxj.xpopup.core.BottomPopupView

class SelectPayDialog(context: Context,var function: (Int) -> Unit) : BottomPopupView(context) {
    /**
     * Layout resource the popup inflates; the view lookups in onCreate rely on the ids it
     * contains.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_select_pay
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<LinearLayout>(R.id.zhifubao).setOnSingleClickListener {
            findViewById<ImageView>(R.id.icon_check_wechat).visibility=View.GONE
            findViewById<ImageView>(R.id.icon_check_ali).visibility=View.VISIBLE
            // The icon swap happens before the callback and dismiss, so the check reflects the
            // choice at the moment the callback runs.
            function.invoke(1)
            this.dismiss()
        }
        findViewById<LinearLayout>(R.id.wechat).setOnSingleClickListener {
            findViewById<ImageView>(R.id.icon_check_wechat).visibility=View.VISIBLE
            findViewById<ImageView>(R.id.icon_check_ali).visibility=View.GONE
            function.invoke(2)
            this.dismiss()
        }
    }
}
