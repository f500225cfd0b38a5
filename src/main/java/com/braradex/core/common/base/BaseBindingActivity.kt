package com.braradex.core.common.base

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.airbnb.mvrx.MavericksView
import com.alibaba.android.arouter.launcher.ARouter
import com.braradex.core.common.platform.LatteViewEvents
import com.braradex.core.common.platform.LatteViewModel
import com.gyf.immersionbar.ktx.immersionBar
import com.lxj.xpopup.XPopup
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Base of the app's screens: ARouter extras are injected, the binding is inflated and set as the
 * content, then initStatusBar, initView, initClicks, initData and initObserve run in that order.
 */
abstract class BaseBindingActivity<VB : ViewBinding> : AppCompatActivity(), MavericksView {

    lateinit var binding: VB

    private var loadingView: View? = null

    abstract fun getBinding(inflater: LayoutInflater): VB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
        binding = getBinding(layoutInflater)
        setContentView(binding.root)
        initStatusBar()
        initView()
        initClicks()
        initData()
        initObserve()
    }

    /** Item clicks of [adapter] (the form that takes the adapter). */
    @JvmName("adapterDebouncedItemClicks")
    fun <T : Any> debouncedItemClicks(adapter: com.chad.library.adapter.base.BaseQuickAdapter<T, *>, action: (position: Int) -> Unit) =
        adapter.debouncedItemClicks(action)

    /** The value of an async property of [vm] each time it succeeds. */
    fun <S : com.airbnb.mvrx.MavericksState, T> onAsync(vm: com.airbnb.mvrx.MavericksViewModel<S>, prop: kotlin.reflect.KProperty1<S, com.airbnb.mvrx.Async<T>>, onSuccess: suspend (T) -> Unit): Job =
        vm.onAsync(prop, onSuccess = onSuccess)

    open fun initStatusBar() {
        immersionBar {
            statusBarColor(getStatusColor())
            fitsSystemWindows(isFitWindow())
            statusBarDarkFont(true)
        }
    }

    open fun getStatusColor(): Int = android.R.color.white

    open fun isFitWindow(): Boolean = true

    open fun initView() {}

    open fun initClicks() {}

    open fun initData() {}

    open fun initObserve() {}

    /** A new builder for each popup; callers read it both as a property and through the getter. */
    val xPopup: XPopup.Builder
        @JvmName("xPopupBuilder") get() = getXPopup()

    fun getXPopup(): XPopup.Builder = XPopup.Builder(this)

    open fun showLoading() {
        if (loadingView != null) return
        val content = findViewById<ViewGroup>(android.R.id.content) ?: return
        loadingView = ProgressBar(this).also {
            content.addView(it, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        }
    }

    fun toggleLoading(show: Boolean) = if (show) showLoading() else hideLoading()

    /** Screens that watch a view model's state with onEach need no full redraw. */
    override fun invalidate() {}

    open fun hideLoading() {
        loadingView?.let { (it.parent as? ViewGroup)?.removeView(it) }
        loadingView = null
    }

    /** Ignores a second click on the same view within [DEBOUNCE_MS]. */
    @JvmName("viewDebouncedClicks")
    fun View.debouncedClicks(action: (View) -> Unit) = debouncedClicks(this, action)

    fun debouncedClicks(view: View, action: (View) -> Unit) {
        var last = 0L
        view.setOnClickListener {
            val now = System.currentTimeMillis()
            if (now - last >= DEBOUNCE_MS) {
                last = now
                action(it)
            }
        }
    }

    /** Collects the flow on the main thread while this screen lives. */
    @JvmName("flowObserveOnEach")
    fun <T> Flow<T>.observeOnEach(action: suspend (T) -> Unit): Job = observeOnEach(this, action)

    fun <T> observeOnEach(flow: Flow<T>, action: suspend (T) -> Unit): Job =
        lifecycleScope.launch { flow.collect { action(it) } }

    fun <E : LatteViewEvents> observeViewEvents(vm: LatteViewModel<*, *, E>, action: suspend (E) -> Unit): Job =
        observeOnEach(vm.viewEvents.stream(), action)

    /** Item clicks of an adapter, a second one within [DEBOUNCE_MS] ignored. */
    fun <T : Any> com.chad.library.adapter.base.BaseQuickAdapter<T, *>.debouncedItemClicks(action: (position: Int) -> Unit) {
        var last = 0L
        setOnItemClickListener { _, _, position ->
            val now = System.currentTimeMillis()
            if (now - last >= DEBOUNCE_MS) {
                last = now
                action(position)
            }
        }
    }

    /** Each state of [vm] while this screen is started. */
    fun <S : com.airbnb.mvrx.MavericksState> onEach(vm: com.airbnb.mvrx.MavericksViewModel<S>, action: suspend (S) -> Unit): Job = vm.onEach(action = action)

    companion object {
        const val DEBOUNCE_MS = 500L
    }
}
