// Stand-in for AgentWeb (com.just.agentweb), not served here: puts an android.webkit.WebView (with a thin progress bar as the
// default indicator) into the given parent, loads the URL, and forwards settings, lifecycle and the back key to it.
package com.just.agentweb;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class AgentWeb {
    private final Activity activity;
    private final ViewGroup parent;
    private final ViewGroup.LayoutParams layoutParams;
    private final boolean defaultIndicator;
    private final android.webkit.WebViewClient webViewClient;
    private WebView webView;
    private ProgressBar indicator;
    private boolean ready;

    private AgentWeb(CommonBuilder builder) {
        this.activity = builder.activity;
        this.parent = builder.parent;
        this.layoutParams = builder.layoutParams;
        this.defaultIndicator = builder.defaultIndicator;
        this.webViewClient = builder.webViewClient;
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    void ready() {
        if (ready) {
            return;
        }
        ready = true;
        FrameLayout container = new FrameLayout(activity);
        webView = new WebView(activity);
        webView.setWebViewClient(webViewClient != null ? webViewClient : new android.webkit.WebViewClient());
        container.addView(webView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (defaultIndicator) {
            indicator = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
            indicator.setMax(100);
            int height = (int) (3 * activity.getResources().getDisplayMetrics().density);
            container.addView(indicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    indicator.setProgress(newProgress);
                    indicator.setVisibility(newProgress >= 100 ? android.view.View.GONE : android.view.View.VISIBLE);
                }
            });
        }
        if (parent != null) {
            if (layoutParams != null) {
                parent.addView(container, layoutParams);
            } else {
                parent.addView(container);
            }
        }
    }

    void loadUrl(String url) {
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    public IAgentWebSettings getAgentWebSettings() {
        return () -> webView.getSettings();
    }

    public WebCreator getWebCreator() {
        return () -> webView;
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle() {
            @Override
            public void onResume() {
                if (webView != null) {
                    webView.onResume();
                    webView.resumeTimers();
                }
            }

            @Override
            public void onPause() {
                if (webView != null) {
                    webView.onPause();
                    webView.pauseTimers();
                }
            }

            @Override
            public void onDestroy() {
                if (webView != null) {
                    webView.stopLoading();
                    ViewGroup container = (ViewGroup) webView.getParent();
                    if (container != null && container.getParent() instanceof ViewGroup) {
                        ((ViewGroup) container.getParent()).removeView(container);
                    }
                    webView.destroy();
                    webView = null;
                }
            }
        };
    }

    /** Back key goes back in the page history first. */
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public static class AgentBuilder {
        private final Activity activity;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public IndicatorBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            return new IndicatorBuilder(activity, parent, layoutParams);
        }
    }

    public static class IndicatorBuilder {
        private final Activity activity;
        private final ViewGroup parent;
        private final ViewGroup.LayoutParams layoutParams;

        IndicatorBuilder(Activity activity, ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.activity = activity;
            this.parent = parent;
            this.layoutParams = layoutParams;
        }

        public CommonBuilder useDefaultIndicator() {
            CommonBuilder builder = new CommonBuilder(activity, parent, layoutParams);
            builder.defaultIndicator = true;
            return builder;
        }
    }

    public static class CommonBuilder {
        private final Activity activity;
        private final ViewGroup parent;
        private final ViewGroup.LayoutParams layoutParams;
        private boolean defaultIndicator;
        private android.webkit.WebViewClient webViewClient;

        CommonBuilder(Activity activity, ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.activity = activity;
            this.parent = parent;
            this.layoutParams = layoutParams;
        }

        public CommonBuilder setWebViewClient(WebViewClient webViewClient) {
            this.webViewClient = webViewClient;
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(new AgentWeb(this));
        }
    }
}
