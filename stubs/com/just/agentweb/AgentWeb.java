// Stand-in for AgentWeb (not the real library): builds a real android.webkit.WebView inside the given parent and loads the URL into it.
package com.just.agentweb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import java.util.LinkedHashMap;
import java.util.Map;

public final class AgentWeb {
    private final WebView webView;

    private AgentWeb(WebView webView) { this.webView = webView; }

    public static AgentBuilder with(Activity activity) { return new AgentBuilder(activity); }

    public UrlLoader getUrlLoader() { return new UrlLoader(); }
    public WebLifeCycle getWebLifeCycle() { return new WebLifeCycle(); }
    public WebCreator getWebCreator() { return new WebCreator(); }

    /** Goes back in the page history; false when there is none. */
    public boolean back() {
        if (!webView.canGoBack()) return false;
        webView.goBack();
        return true;
    }

    public static final class AgentBuilder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private android.webkit.WebViewClient webViewClient;
        private android.webkit.WebChromeClient webChromeClient;
        private final Map<String, Object> jsInterfaces = new LinkedHashMap<>();

        AgentBuilder(Activity activity) { this.activity = activity; }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams lp) {
            this.parent = parent;
            this.layoutParams = lp;
            return this;
        }

        /** No progress bar is drawn by this stand-in anyway. */
        public AgentBuilder closeIndicator() { return this; }
        public AgentBuilder setWebViewClient(WebViewClient client) { webViewClient = client; return this; }
        public AgentBuilder setWebChromeClient(WebChromeClient client) { webChromeClient = client; return this; }
        public AgentBuilder addJavascriptInterface(String name, Object bridge) { jsInterfaces.put(name, bridge); return this; }

        @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
        public PreAgentWeb createAgentWeb() {
            WebView webView = new WebView(activity);
            WebSettings s = webView.getSettings();
            s.setJavaScriptEnabled(true);
            s.setDomStorageEnabled(true);
            webView.setWebViewClient(webViewClient != null ? webViewClient : new android.webkit.WebViewClient());
            if (webChromeClient != null) webView.setWebChromeClient(webChromeClient);
            for (Map.Entry<String, Object> e : jsInterfaces.entrySet()) webView.addJavascriptInterface(e.getValue(), e.getKey());
            if (parent != null) {
                parent.addView(webView, layoutParams != null ? layoutParams
                        : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            return new PreAgentWeb(new AgentWeb(webView));
        }
    }

    public static final class PreAgentWeb {
        private final AgentWeb agentWeb;

        PreAgentWeb(AgentWeb agentWeb) { this.agentWeb = agentWeb; }

        public PreAgentWeb ready() { return this; }

        public AgentWeb go(String url) {
            if (url != null && !url.isEmpty()) agentWeb.webView.loadUrl(url);
            return agentWeb;
        }
    }

    public final class UrlLoader {
        public void loadUrl(String url) { webView.loadUrl(url); }
        public void postUrl(String url, byte[] postData) { webView.postUrl(url, postData); }
        public void reload() { webView.reload(); }
        public void stopLoading() { webView.stopLoading(); }
    }

    public final class WebLifeCycle {
        public void onResume() { webView.onResume(); webView.resumeTimers(); }
        /**
         * Only this WebView is paused and JavaScript timers keep running, while the real AgentWeb
         * also calls pauseTimers here, which pauses them for every WebView in the process.
         */
        public void onPause() { webView.onPause(); }

        public void onDestroy() {
            if (webView.getParent() instanceof ViewGroup) ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
        }
    }

    public final class WebCreator {
        public WebView getWebView() { return webView; }
    }
}
