package com.fs.android.lianhe.ui.quest.activity

import android.webkit.WebViewClient

/** The question's HTML view: any WebViewClient keeps its links inside the WebView. */
typealias MyWebViewClient = WebViewClient
