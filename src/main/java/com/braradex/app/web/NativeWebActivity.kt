/*
 * Shows one web page in a WebView under a title bar, and closes itself when no usable url was
 * given. The url and title fields are filled from the launching intent by the matching ARouter
 * injector class. initView wires the back button, loads the page, then configures the WebView.
 * After each page finishes loading, a script turns off text selection in the page body.
 */
package com.braradex.app.web

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.webkit.WebView
import android.webkit.WebViewClient
import com.braradex.app.device.databinding.ActivityNativeWebBinding
import com.braradex.core.common.base.BaseBindingActivity
import com.braradex.core.ui.ktx.onLeftClick

class NativeWebActivity : BaseBindingActivity<ActivityNativeWebBinding>() {
    @JvmField
    var url: String? = null

    @JvmField
    var title: String? = null

    override fun getBinding(inflater: LayoutInflater): ActivityNativeWebBinding {
        return ActivityNativeWebBinding.inflate(inflater)
    }

    override fun initView() {
        super.initView()
        // A url of only whitespace counts as missing: "  " trims to empty, so the run branch
        // finishes the activity.
        url
            ?.takeIf { it.trim().isNotEmpty() }
            ?.let {
                binding.titleBar.onLeftClick().observeOnEach { finish() }
                binding.titleBar.setTitle(title ?: "")
                binding.webView.loadUrl(it)
                setupWebView()
            }
            ?: run { finish() }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        // Returning true consumes the long click, so the WebView's own long-press handling never
        // runs.
        binding.webView.setOnLongClickListener { true }
        binding.webView.settings.let { settings ->
            settings.javaScriptEnabled = true // 开启javascript
            // The zoom is fixed at 100 percent, so the system font size setting does not scale
            // page text.
            settings.textZoom = 100
        }
        binding.webView.setOnCreateContextMenuListener(null)
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // 禁止长按 - 文本可选与文本编辑
                view?.evaluateJavascript(
                    "(function() {\n" +
                            "    document.body.style.webkitUserSelect='none'; // 禁止选择\n" +
                            "    document.body.style.khtmlUserSelect='none';\n" +
                            "    document.body.style.mozUserSelect='none';\n" +
                            "    document.body.style.msUserSelect='none';\n" +
                            "    document.body.style.userSelect='none';\n" +
                            "})();", null
                )
            }
        }
    }
}
