/*
 * Shows a URL in a WebView under a toolbar, with url, isPdf and title taken from intent extras.
 * initView reads the extras, and initData uses them to configure the WebView and load content. A
 * PDF is opened through the bundled asset page index.html, with the url appended as its query
 * string. The installed client keeps all link navigation inside this WebView and re-enables
 * network images once a page finishes. An empty url leaves the WebView blank.
 */
package com.fs.android.lianhe

import android.os.Build
import android.os.Bundle
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import com.gyf.immersionbar.ImmersionBar
import com.jallelin.common.ccc.base.BaseActivity

class WebActivity : BaseActivity() {
    /**
     * Filled from the intent in initView and read by initData; an empty value means nothing is
     * loaded.
     */
    private var url = ""
    private var isPdf = false

    override fun getLayoutRes(): Int {
        return R.layout.activity_web
    }

    override fun initView(savedInstanceState: Bundle?) {

        url = intent.getStringExtra("url") ?: ""
        isPdf = intent.getBooleanExtra("isPdf", false)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setToolbar(toolbar, R.color.white)
        val title = findViewById<AppCompatTextView>(R.id.toolbar_title)
        setTitle(title, intent.getStringExtra("title"))
    }

    override fun initData() {
        if (url.isEmpty()) {
            return
        }
        val webSettings = findViewById<WebView>(R.id.webview).settings
        //支持javascript
        webSettings.javaScriptEnabled = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { //5.0以上开启混合模式加载
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }
        webSettings.setSupportMultipleWindows(false) //新窗口的链接在本页打开
        webSettings.useWideViewPort = true
        webSettings.allowContentAccess = true
        webSettings.domStorageEnabled = true //打开本地缓存提供JS调用
        webSettings.loadsImagesAutomatically = true
        webSettings.loadWithOverviewMode = true // 缩放至屏幕大小
        // Cleared again in onPageFinished below.
        webSettings.blockNetworkImage = true //阻止加载网络图片，页面加载完再放开
        webSettings.allowFileAccess = true //设置可以访问文件
        if (isPdf) {
            findViewById<WebView>(R.id.webview).loadUrl("file:///android_asset/index.html?$url")
        } else {
            findViewById<WebView>(R.id.webview).loadUrl(url)
        }
        findViewById<WebView>(R.id.webview).webViewClient = object : WebViewClient() {
            // Loading the URL here and returning true keeps every clicked link in this view; a
            // null or empty URL is dropped.
            override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                if (url.isNullOrEmpty()) {
                    return true
                }
                view.loadUrl(url)
                return true
            }

            override fun onPageFinished(view: WebView, url: String?) {
                // Once cleared, it stays off for later pages in this view, because nothing sets it
                // back.
                view.settings.blockNetworkImage = false
            }
        }
    }

    //设置状态栏
    override fun immersionBar(bar: ImmersionBar) {
        super.immersionBar(bar)
        // Pushes the toolbar down by the status bar height.
        bar.titleBarMarginTop(findViewById<Toolbar>(R.id.toolbar))
        bar.statusBarColor(R.color.color_white)
    }
}
