/*
 * Shows one article's details. The embedded WebView is configured first, then a read is recorded
 * for the article id and the article is fetched to fill the toolbar title, heading, date and view
 * count. The article's web page loads only once that fetch succeeds. The request and the page URL
 * both use the id from the intent, and the page URL carries the login token read from SPUtils. A
 * to-top button scrolls the WebView back to its start.
 */
package com.fs.android.lianhe.ui.home.activity

import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar

import com.fs.android.lianhe.R
import com.fs.android.lianhe.utils.onCallback
import com.gyf.immersionbar.ImmersionBar
import com.jallelin.common.ccc.base.BaseActivity
import com.jallelin.common.ccc.utils.SPUtils
import com.jallelin.common.ccc.weight.view.OnSingleClickListener
import com.jallelin.common.ccc.weight.view.setOnSingleClickListener
import com.wxj.dev.ruina.net.apiService
import kotlinx.android.synthetic.main.activity_baodian_details.*

class BaoDianDetailsActivity : BaseActivity(), OnSingleClickListener {

    // Read lazily on first use; when the extra is absent, id.toString() produces the string
    // "null".
    private val id by lazy { intent.getStringExtra("id") }

    override fun getLayoutRes(): Int {
        return R.layout.activity_baodian_details
    }

    override fun initView(savedInstanceState: Bundle?) {
        initTitle()
        val toTop = findViewById<ImageView>(R.id.to_top)
        toTop.setOnSingleClickListener(this)

        web.settings.builtInZoomControls = false
        web.settings.useWideViewPort = true
        web.settings.domStorageEnabled = true
        web.settings.setSupportZoom(false)
        web.settings.javaScriptEnabled = true

        // Returning false keeps every link navigation inside this WebView.
        web.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                return false
            }
        }

        web.webChromeClient = WebChromeClient()

        // The check is strictly greater, so API 21 itself keeps the default mixed-content setting
        // and only API 22 and up use compatibility mode.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            web.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }

        web.settings.blockNetworkImage = false
    }

    override fun initData() {
        readNum()
        getData()
    }

    private fun initTitle() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setToolbar(toolbar, R.color.white)
    }

    override fun immersionBar(bar: ImmersionBar) {
        super.immersionBar(bar)
        bar.titleBarMarginTop(this.findViewById<Toolbar>(R.id.toolbar))
        bar.statusBarColor(R.color.white)
        bar.navigationBarColor(R.color.white)
    }

    private fun getData() {
        // Fields of a null data are interpolated as "null", so a missing view count shows
        // "浏览：null人次"; the page is loaded only in the success path.
        apiService().getBaoDianDetails(id.toString()).onCallback(
                this,
                success = {
                    setTitle(
                            findViewById<AppCompatTextView>(R.id.toolbar_title),
                            it.data?.title
                    )
                    findViewById<TextView>(R.id.content_title).text = it.data?.title
                    findViewById<TextView>(R.id.time).text = "时间：${it.data?.createdAt}"
                    findViewById<TextView>(R.id.read_num).text =
                            "浏览：${it.data?.readNum}人次"
                    web.loadUrl("https://article-h5.example/article/${it.data?.id}?token=${SPUtils.getString("sp_login_data_token")}")
                }
        )
    }

    private fun readNum() {
        // The response is ignored; the empty callback only sends the read.
        apiService().readNum(id.toString()).onCallback(this) {
        }
    }

    // The clicked view is matched against the to-top button, looked up again by id.
    override fun onSingleClick(v: View) {
        if (v == findViewById<ImageView>(R.id.to_top)) {
            web.scrollTo(0, 0)
        }
    }
}
