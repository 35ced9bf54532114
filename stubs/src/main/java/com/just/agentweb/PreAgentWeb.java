// Stand-in for AgentWeb's PreAgentWeb (com.just.agentweb), not served here: the created AgentWeb before a URL is loaded.
package com.just.agentweb;

public class PreAgentWeb {
    private final AgentWeb agentWeb;

    PreAgentWeb(AgentWeb agentWeb) {
        this.agentWeb = agentWeb;
    }

    public PreAgentWeb ready() {
        agentWeb.ready();
        return this;
    }

    public AgentWeb go(String url) {
        agentWeb.ready();
        agentWeb.loadUrl(url);
        return agentWeb;
    }
}
