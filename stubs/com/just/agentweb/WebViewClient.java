// Stand-in for AgentWeb (not the real library): the WebViewClient type AgentWeb accepts; plain android.webkit behaviour.
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
