/*
 * Shows a document whose URL arrives in the intent by loading it in an embedded AgentWeb browser
 * through an online document viewer. initView reads the URL and sets up the toolbar. initData then
 * builds the AgentWeb instance inside the layout container and starts the load. The lifecycle and
 * key overrides forward to that shared instance and do nothing while it is still null.
 */
package com.fs.android.lianhe.ui.home.activity

import android.net.http.SslError
import android.os.Bundle
import android.view.KeyEvent
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar

import com.fs.android.lianhe.R
import com.gyf.immersionbar.ImmersionBar
import com.jallelin.common.ccc.base.BaseActivity
import com.just.agentweb.AgentWeb
import com.just.agentweb.WebViewClient
import java.net.URLEncoder

class AgentWebActivity : BaseActivity() {

    private var url = ""

    var mAgentWeb: AgentWeb? = null

    override fun getLayoutRes(): Int {
        return R.layout.activity_angent_web
    }

    override fun initView(savedInstanceState: Bundle?) {
        // A missing extra becomes the literal string "null" here, not an empty string, and that
        // text is what gets sent to the viewer.
        url = intent.getStringExtra("url").toString()
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setToolbar(toolbar, R.color.white)
        setTitle(findViewById<AppCompatTextView>(R.id.toolbar_title), "课程讲义")
    }

    override fun initData() {
        // The URL is form-encoded into the viewer's src parameter, so a space becomes a plus sign:
        // "a b.docx" is sent as "a+b.docx".
        mAgentWeb = AgentWeb.with(this)
            .setAgentWebParent(findViewById<LinearLayout>(R.id.view), ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            .useDefaultIndicator()
            .setWebViewClient(webViewClient)
            .createAgentWeb()
            .ready()
            .go("https://view.officeapps.live.com/op/view.aspx?src=${URLEncoder.encode(url, "UTF-8")}")

        val webSettings = mAgentWeb?.getAgentWebSettings()?.webSettings

        webSettings?.cacheMode = WebSettings.LOAD_NO_CACHE//设置不加载缓存

        // JavaScript is switched on for the WebView that AgentWeb created, after go() has already
        // started the load.
        mAgentWeb?.getWebCreator()?.getWebView()?.getSettings()?.setJavaScriptEnabled(true)
    }

    private val webViewClient: WebViewClient
        get() = object : WebViewClient(){
            // Every SSL error cancels the request, so a page with a certificate problem is not
            // shown.
            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler, error: SslError?) {
                handler.cancel()
            }
        }

    override fun onPause() {
        mAgentWeb?.webLifeCycle?.onPause()
        super.onPause()
    }

    override fun onResume() {
        mAgentWeb?.webLifeCycle?.onResume()
        super.onResume()
    }

    override fun onDestroy() {
        mAgentWeb?.webLifeCycle?.onDestroy()
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (mAgentWeb?.handleKeyEvent(keyCode, event) == true) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun immersionBar(bar: ImmersionBar) {
        super.immersionBar(bar)
        bar.titleBarMarginTop(this.findViewById<Toolbar>(R.id.toolbar))
        bar.statusBarColor(R.color.color_white)
    }
}
