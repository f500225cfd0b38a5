/*
 * Base for fragments built on a view binding. onCreateView stores the binding made by
 * createViewBinding and returns its root, and onViewCreated then runs initView, initClicks and
 * initData in that order. Loading overlays go to the host activity, click debouncing uses the
 * activity's 500 ms window, and flow collection follows the view's lifecycle when there is a view.
 */
package com.braradex.core.common.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.airbnb.mvrx.MavericksView
import com.braradex.core.common.platform.LatteViewModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lxj.xpopup.XPopup
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Base of the app's fragments: the binding is made in onCreateView, then initView, initClicks
 * and initData run once the view exists.
 */
abstract class BaseBindingFragment<VB : ViewBinding> : Fragment(), MavericksView {

    /**
     * Set in onCreateView, so reading it earlier throws UninitializedPropertyAccessException;
     * subclasses can use it from initView onward.
     */
    lateinit var binding: VB

    abstract fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = createViewBinding(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initClicks()
        initData()
    }

    open fun initView() {}

    open fun initClicks() {}

    open fun initData() {}

    /**
     * Shows nothing when the host activity is not a BaseBindingActivity; hideLoading below does
     * the same.
     */
    open fun showLoading() {
        (activity as? BaseBindingActivity<*>)?.showLoading()
    }

    open fun hideLoading() {
        (activity as? BaseBindingActivity<*>)?.hideLoading()
    }

    /** A new builder for each popup. */
    val xPopup: XPopup.Builder
        get() = XPopup.Builder(requireActivity())

    /** Item clicks of [adapter], a second one within [BaseBindingActivity.DEBOUNCE_MS] ignored. */
    fun <T : Any> debouncedItemClicks(adapter: BaseQuickAdapter<T, *>, action: (position: Int) -> Unit) {
        // Each listener keeps its own last accepted time, which starts at 0, so the first click
        // always passes. With clicks at 1000 and 1300 ms, the second is dropped because 300 < 500.
        // A click at 1600 passes, because the gap is measured from 1000.
        var last = 0L
        adapter.setOnItemClickListener { _, _, position ->
            val now = System.currentTimeMillis()
            if (now - last >= BaseBindingActivity.DEBOUNCE_MS) {
                last = now
                action(position)
            }
        }
    }

    /**
     * The extension form and the member form compile to the same JVM signature, and the separate
     * JvmName stops them from clashing.
     */
    @JvmName("adapterDebouncedItemClicks")
    fun <T : Any> BaseQuickAdapter<T, *>.debouncedItemClicks(action: (position: Int) -> Unit) = debouncedItemClicks(this, action)

    @JvmName("viewDebouncedClicks")
    fun View.debouncedClicks(action: () -> Unit) = debouncedClicks(this, action)

    fun debouncedClicks(view: View, action: () -> Unit) {
        var last = 0L
        view.setOnClickListener {
            val now = System.currentTimeMillis()
            if (now - last >= BaseBindingActivity.DEBOUNCE_MS) {
                last = now
                action()
            }
        }
    }

    /** Collects the flow on the main thread while this fragment's view lives, or the fragment before it has one. */
    @JvmName("flowObserveOnEach")
    fun <T> Flow<T>.observeOnEach(action: suspend (T) -> Unit): Job = observeOnEach(this, action)

    /**
     * When the fragment has a view, the job ends at ON_DESTROY of the view lifecycle; before
     * onCreateView, it ends only when the fragment is destroyed.
     */
    fun <T> observeOnEach(flow: Flow<T>, action: suspend (T) -> Unit): Job =
        (view?.let { viewLifecycleOwner } ?: this).lifecycleScope.launch { flow.collect { action(it) } }

    fun <E : com.braradex.core.common.platform.LatteViewEvents> observeViewEvents(
        vm: LatteViewModel<*, *, E>, action: suspend (E) -> Unit,
    ): Job = observeOnEach(vm.viewEvents.stream(), action)
}
