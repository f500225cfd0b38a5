// Stand-in for AgentWeb (not the real library): the WebChromeClient type AgentWeb accepts; plain android.webkit behaviour.
package com.just.agentweb;

public class WebChromeClient extends android.webkit.WebChromeClient {
}
