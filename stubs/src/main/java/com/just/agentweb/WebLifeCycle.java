// Stand-in for AgentWeb's WebLifeCycle (com.just.agentweb), not served here: forwards the Activity lifecycle to the WebView.
package com.just.agentweb;

public interface WebLifeCycle {
    void onResume();

    void onPause();

    void onDestroy();
}
