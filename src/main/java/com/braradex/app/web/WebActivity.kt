/*
 * Hosts a web page inside a WebPageDelegate, with an optional title bar whose back button finishes
 * the activity. initView leaves early when url is null or blank; otherwise it builds and starts
 * the delegate. File chooser results and back presses are handed to the delegate.
 */
package com.braradex.app.web

import android.content.Intent
import android.view.LayoutInflater
import androidx.core.view.isVisible
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.braradex.app.device.databinding.ActivityWebBinding
import com.braradex.core.common.base.BaseBindingActivity

class WebActivity : BaseBindingActivity<ActivityWebBinding>() {

    @JvmField
    var url: String? = null

    @JvmField
    var title: String? = null

    @JvmField
    var showTitle = true

    @JvmField
    var postData: String? = null

    /**
     * WebView 容器
     * */
    private lateinit var delegate: WebPageDelegate

    override fun getBinding(inflater: LayoutInflater): ActivityWebBinding =
        ActivityWebBinding.inflate(inflater)

    override fun initView() {

        // Returning here leaves delegate uninitialised, which is why onBackPressed checks
        // isInitialized first.
        if (url.isNullOrBlank()) {
            finish()
            return
        }

        binding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar?) {
                super.onLeftClick(titleBar)
                finish()
            }
        })

        binding.titleBar.apply {
            isVisible = showTitle
            setTitle(this@WebActivity.title ?: "")
        }

        delegate = WebPageDelegate(
            this, this, binding.webContainer, url!!, postData, binding.titleBar
        )
        delegate.init()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        delegate.onFileChooserResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // The delegate gets the first claim on back. When it returns true, the press is consumed
        // and the activity stays open.
        if (::delegate.isInitialized && delegate.onBackPressed()) {
            return
        }
        super.onBackPressed()
    }
}
