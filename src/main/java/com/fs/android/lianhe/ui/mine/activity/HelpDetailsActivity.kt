/*
 * Loads one help entry by the id passed in the Intent and shows its content and title. initTitle
 * sets a fixed toolbar title first. When getHelpDetails returns, the callback replaces that title
 * with the entry's own title and fills the content view.
 */
package com.fs.android.lianhe.ui.mine.activity

import android.os.Bundle
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import android.widget.TextView
import com.fs.android.lianhe.R
import com.fs.android.lianhe.utils.onCallback
import com.gyf.immersionbar.ImmersionBar
import com.jallelin.common.ccc.base.BaseActivity
import com.wxj.dev.ruina.net.apiService

class HelpDetailsActivity : BaseActivity() {

    /**
     * Read lazily on first use in getDetails; it is null if the caller supplied no "id" extra.
     */
    private val id by lazy { intent.getStringExtra("id") }

    override fun getLayoutRes(): Int = R.layout.activity_helpdetails

    override fun initView(savedInstanceState: Bundle?) {
        initTitle()
    }

    override fun initData() {
        getDetails()
    }

    private fun initTitle() {
        setToolbar(findViewById<Toolbar>(R.id.toolbar), R.color.white)
        setTitle(findViewById(R.id.toolbar_title), "投诉意见")
    }

    override fun immersionBar(bar: ImmersionBar) {
        super.immersionBar(bar)
        bar.titleBarMarginTop(findViewById<Toolbar>(R.id.toolbar))
        bar.statusBarColor(R.color.white)
        bar.navigationBarColor(R.color.white)
    }

    private fun getDetails() {
        // toString turns a missing id into the text "null", and that text is then sent as the
        // request id.
        apiService().getHelpDetails(id.toString()).onCallback(this) {
            findViewById<TextView>(R.id.content).text = it.data?.content
            setTitle(findViewById<AppCompatTextView>(R.id.toolbar_title), it.data?.title)
        }
    }
}
