/*
 * Shows a web page edge to edge inside a fragment. The fragment is created through newInstance,
 * which stores the url in its arguments. initView starts a WebPageDelegate over the root view and
 * pads the content below the status bar. It also registers a back callback, tied to the view
 * lifecycle, that first asks the delegate to handle the press.
 */
package com.braradex.app.web

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import com.braradex.app.device.databinding.FragmentWebPageBinding
import com.braradex.core.common.base.BaseBindingFragment

/**
 * WebPage的展示页面
 * */
class WebPageFragment : BaseBindingFragment<FragmentWebPageBinding>() {

    private lateinit var delegate: WebPageDelegate

    /**
     * This throws if the fragment was created without the url argument, so instances must come
     * from newInstance.
     */
    val url: String by lazy {
        requireArguments().getString(ARG_URL)!!
    }

    companion object {
        private const val ARG_URL = "arg_url"

        fun newInstance(
            url: String
        ): WebPageFragment {
            return WebPageFragment().apply {
                arguments = bundleOf(ARG_URL to url)
            }
        }
    }

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentWebPageBinding =
        FragmentWebPageBinding.inflate(inflater, container, false)

    override fun initView() {

        delegate = WebPageDelegate(
            viewLifecycleOwner, requireContext(), binding.root, url
        )
        delegate.init()

        // 设置沉浸式状态栏
        WindowCompat.setDecorFitsSystemWindows(requireActivity().window, false)
        ViewCompat.setOnApplyWindowInsetsListener(binding.rootView) { view, insets ->
            val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            // Only the top padding changes; it is set to the status bar height so content is not
            // drawn under the bar.
            view.setPadding(
                view.paddingLeft,
                systemBarsInsets.top,
                view.paddingRight,
                view.paddingBottom
            )
            insets
        }

        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            if (::delegate.isInitialized && delegate.onBackPressed()) {
                return@addCallback
            }
            // Disabling this callback before calling the activity's onBackPressed stops the press
            // from coming back here, so the next handler or the default behaviour runs.
            isEnabled = false
            requireActivity().onBackPressed()
        }
    }

    override fun initData() {}
    override fun invalidate() {}
}
