package com.jallelin.common.ccc.weight

import android.os.Build
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import com.jallelin.common.ccc.utils.DensityUtils

/**
 * Webview
 */
class CustomWebHelper(private var webView: WebView?) {

    init {
        webView?.apply {
            // Margins are set only if the WebView already has MarginLayoutParams; otherwise its
            // layout is left as is.
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                (layoutParams as ViewGroup.MarginLayoutParams).apply {
                    leftMargin = DensityUtils.dp2px(15f)
                    rightMargin = DensityUtils.dp2px(15f)
                }
            }
            settings?.apply {
                //如果设置了此选项，WebView 会支持执行 JavaScript 脚本；设为 true 后，页面中的 JavaScript 功能将被激活，使网页可以运行 JavaScript。建议根据实际需求决定此值，存在安全风险。
                javaScriptEnabled = true
                //如果设为 true，JavaScript 可以通过 window.open() 打开新窗口；设为 false 后，JavaScript 不能自动打开新窗口。有时网页的某些功能或广告可能会弹出新窗口，有的用户可能会认为这是一种广告或病毒，建议用户根据实际使用情况决定此值。
                javaScriptCanOpenWindowsAutomatically = true
                //WebView 是否支持多窗口。如果设置为 true，要求 WebChromeClient 客户端实现了 onCreateWindow(WebView, boolean, boolean, Message) 方法；
                setSupportMultipleWindows(false)
                //是否允许 WebView 访问文件；
                setAllowFileAccess(true)
                //使用宽视口，支持页面中的 viewport 设置；
                setUseWideViewPort(true)
                //如果需要具备更新页面大小的能力，需要将该属性设为 true，然后根据初始比例自动缩放；
                setLoadWithOverviewMode(true)
                //WebView 可通过手势来控制页面是否需要缩放，设为 true 表示需要，默认为 false；
                this.setSupportZoom(true)
                //不使用内置缩放控件；
                this.setBuiltInZoomControls(false)
                // 设置是否开启数据库存储 API 权限，如果需要通过 WebView 读写数据库文件，需要设为 true，默认为 false；
                this.setDatabaseEnabled(true)
                //WebView 会利用 HTML5 离线缓存接口，创建缓存目录；
                //WebView 加载页面是否自动加载图片，默认为 true；
                this.setLoadsImagesAutomatically(true)
                //WebView 是否阻止加载网络图片，默认为 false；
                this.setBlockNetworkImage(false)
                //设置是否开启 localStorage API 权限，需要 setJavaScriptEnabled(true)；
                this.setDomStorageEnabled(true)
                //WebView 是否自动获取焦点，默认为 true，需要 requestFocus() 支持；
                this.setNeedInitialFocus(true)
                //设置默认文字编码，默认为 UTF-8；
                this.setDefaultTextEncodingName("utf-8")
                //设置 WebView 字体大小；
                this.setDefaultFontSize(16)
                // 设置WebView的最小字体大小
                this.setMinimumFontSize(12)

                // 禁止 file 协议页面中的 JavaScript 访问其他文件或来源；
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // File access stays enabled, but pages loaded from file URLs cannot read other
                    // files or other origins.
                    this.setAllowFileAccessFromFileURLs(false)
                    this.setAllowUniversalAccessFromFileURLs(false)
                }
                // 允许https与http混合内容（兼容模式，不加载http脚本等主动内容）
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                }
            }
            //关闭越界滚动效果
            overScrollMode = View.OVER_SCROLL_NEVER
            setLayerType(View.LAYER_TYPE_NONE, null);
            //关闭滚动条
            this.setVerticalScrollBarEnabled(false)
        }
    }

    fun onResume() {
        webView?.apply {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                onResume()
            }
            // resumeTimers and pauseTimers act on every WebView in the process, not only this one.
            resumeTimers()
        }
    }

    fun onPause() {
        webView?.apply {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                onPause()
            }
            pauseTimers()
        }
    }


    fun onDestroy() {
        webView?.apply {
            // Timers are resumed first so a pause left by onPause does not stay in effect for
            // other WebViews.
            resumeTimers()
            // Off the main thread this returns from onDestroy itself, so teardown is skipped and
            // webView keeps its reference.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                return
            }
            // A blank page is loaded first so the current page stops running before the view is
            // taken apart.
            loadUrl("about:blank")
            stopLoading()
            handler?.removeCallbacksAndMessages(null)
            removeAllViews()
            (parent as? ViewGroup)?.removeView(this)
            setWebChromeClient(null)
            setTag(null)
            clearHistory()
            destroy()
        }
        // Clearing the reference turns later onResume, onPause and onDestroy calls into no-ops.
        webView = null
    }
}
