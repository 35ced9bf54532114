/*
 * Shows one message's title and content in a screen with a white toolbar titled "消息中心". The
 * message is fetched by the "id" intent extra, and the response fills the two text views.
 */
package com.fs.android.lianhe.ui.mine.activity

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import com.fs.android.lianhe.R
import com.fs.android.lianhe.utils.onCallback
import com.gyf.immersionbar.ImmersionBar
import com.jallelin.common.ccc.base.BaseActivity
import com.wxj.dev.ruina.net.apiService

class MessageDetailsActivity : BaseActivity() {
    /**
     * Read lazily, on first use in getData. It is null when the intent carries no "id" extra, and
     * that null goes into the request unchanged.
     */
    private val id by lazy { intent.getStringExtra("id") }

    override fun initView(savedInstanceState: Bundle?) {
        initTitle()
    }

    private fun initTitle() {
        setToolbar(findViewById(R.id.toolbar), R.color.white)
        setTitle<AppCompatTextView>(findViewById(R.id.toolbar_title), "消息中心")
    }

    override fun immersionBar(bar: ImmersionBar) {
        super.immersionBar(bar)
        // Gives the toolbar a top margin so that it sits below the white status bar instead of
        // under it.
        bar.titleBarMarginTop(findViewById<Toolbar>(R.id.toolbar))
        bar.statusBarColor(R.color.white)
        bar.navigationBarColor(R.color.white)
    }

    override fun initData() {
        getData()
    }

    private fun getData() {
        apiService().getMessageDetails(id).onCallback(this) {
            // A response whose data is null sets both texts to null, which leaves the views empty.
            findViewById<TextView>(R.id.tv_title).text = it.data?.title
            findViewById<TextView>(R.id.content).text = it.data?.content
        }
    }


    override fun getLayoutRes(): Int
        = R.layout.activity_message_details


}
