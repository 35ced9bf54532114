// Stand-in for AgentWeb's IAgentWebSettings (com.just.agentweb), not served here: the WebView's settings.
package com.just.agentweb;

import android.webkit.WebSettings;

public interface IAgentWebSettings {
    WebSettings getWebSettings();
}
