/*
 * Shows a dismissible marketing image on a screen after an optional delay. show starts a
 * main-thread countdown coroutine, replacing any pending one, then rechecks that the screen is
 * still alive. realShow then inflates the banner, loads the image with Glide and hands it to
 * safelyAddBanner, which picks layout params by container type. The banner and its container are
 * held only through weak references in this singleton, so one banner is tracked at a time and a
 * later show removes the earlier one. The close button calls hide, which detaches the view and
 * drops the references.
 */
package com.example

import android.app.Activity
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.widget.NestedScrollView

import com.bumptech.glide.Glide
import com.example.tool_utils.R

import java.lang.ref.WeakReference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 营销图展示管理器
 */
object MarketingBannerManager {

    private const val TAG = "MarketingBannerManager"

    /**
     * Weak so a banner left on a destroyed screen does not keep that screen's views alive;
     * realShow and hide read it to remove the previous banner.
     */
    private var bannerViewRef: WeakReference<View>? = null
    private var currentContainerRef: WeakReference<ViewGroup>? = null
    /**
     * The pending delayed show, cancelled at the start of every show so only the most recent
     * request can display.
     */
    private var countdownJob: Job? = null
    /**
     * 显示营销图
     * @param container Activity 或 Fragment 根容器
     */
    fun show(
        container:ViewGroup,
        imageUrl: String,
        delaySeconds: Int,
        clickCallback: () -> Unit
    ) {
        // Bails out before scheduling anything when the container has no context.
        if (container.context == null) return
        countdownJob?.cancel()
        countdownJob = null
        // Captured before the delay: a container attached now and detached later counts as gone,
        // while one not yet attached at call time is not rejected for being unattached.
        val wasAttached = container.isAttachedToWindow
        // Runs on the main dispatcher because everything after the delay touches views; the scope
        // is tied to no lifecycle, so the destroyed/detached check below is what stops a stale
        // show.
        countdownJob = CoroutineScope(Dispatchers.Main).launch {
            if (delaySeconds > 0) {
                Log.d(TAG,"倒计时"+delaySeconds+" 秒后展示")
                // Seconds become milliseconds, e.g. 3 waits 3000 ms; zero or negative values show
                // at once.
                delay(delaySeconds.toLong() * 1000)
            }

            // 再次检查页面是否还在
            if ((container.context as? Activity)?.isDestroyed == true ||
                (wasAttached && !container.isAttachedToWindow)) return@launch

            realShow(container, imageUrl, clickCallback)
        }

    }
    // 真正展示
    private fun realShow(
        container: ViewGroup,
        imageUrl: String,
        clickCallback: () -> Unit
    ){
        try {

            // 1️⃣ 上下文校验（防 crash）
            val context = container.context ?: return
            Log.d(TAG,"realShow imageUrl:"+imageUrl)
            // 2️⃣ 已展示先移除
            bannerViewRef?.get()?.let { oldView ->
                (oldView.parent as? ViewGroup)?.removeView(oldView)
            }

            // 3️⃣ inflate View
            val bannerView = LayoutInflater.from(context)
                .inflate(R.layout.layout_marketing_banner_image, container, false)

            // Stored before attaching so hide and the next realShow can find this banner even if
            // adding it throws and is caught below.
            bannerViewRef = WeakReference(bannerView)
            currentContainerRef = WeakReference(container)

            // 4️⃣ 绑定控件
            val ivBanner = bannerView.findViewById<ImageView>(R.id.bannerImage)
            val btnClose = bannerView.findViewById<ImageButton>(R.id.btnCloseBanner)

            // 5️⃣ 加载图片
            Glide.with(bannerView)
                .load(imageUrl)
                .into(ivBanner)

            // 6️⃣ 点击事件
            ivBanner.setOnClickListener {
                clickCallback()
            }

            btnClose.setOnClickListener {
                hide()
            }

            // 7️⃣ 安全插入布局
            val targetContainer = when (container) {

                // NestedScrollView / ScrollView
                is ScrollView, is NestedScrollView -> {
                    // A scroll view takes one direct child, so the banner goes into that child
                    // when it is a ViewGroup; otherwise the scroll view itself is passed on and
                    // safelyAddBanner wraps its content.
                    val parent = container.getChildAt(0)
                    if (parent is ViewGroup) parent else container
                }

                else -> container
            }

            safelyAddBanner(targetContainer, bannerView)

        }catch (e:Exception){
            Log.e(TAG,"realShow error:"+e)
        }

    }
    /**
     * The ScrollView branch is reached only when realShow could not step into a ViewGroup child,
     * so its else path is the usual one for scroll views here.
     */
    private fun safelyAddBanner(parent: ViewGroup, bannerView: View) {

        when (parent) {

            // ScrollView 类
            is ScrollView, is NestedScrollView -> {
                val child = parent.getChildAt(0)
                if (child is ViewGroup) {
                    child.addView(bannerView)
                } else {
                    // 极端防御：包一层
                    val wrapper = LinearLayout(parent.context).apply {
                        orientation = LinearLayout.VERTICAL
                    }
                    // The existing child is removed first because a scroll view throws when given
                    // a second direct child; the old child and the banner then stack vertically in
                    // the wrapper.
                    parent.removeAllViews()
                    // An empty scroll view leaves the wrapper holding only the banner.
                    child?.let { wrapper.addView(it) }
                    wrapper.addView(bannerView)
                    parent.addView(wrapper)
                }
            }

            // LinearLayout
            is LinearLayout -> {
                // Appended after the last child, so it joins the end of the linear flow instead of
                // overlaying it.
                parent.addView(bannerView)
            }

            // ConstraintLayout（自动吸底）
            is ConstraintLayout -> {
                val params = ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    // Only the bottom edge is pinned to the parent, so the full-width banner sits
                    // at the bottom of the ConstraintLayout.
                    bottomToBottom = ConstraintSet.PARENT_ID
                }
                bannerView.layoutParams = params
                parent.addView(bannerView)
            }

            // FrameLayout（覆盖层）
            is FrameLayout -> {
                // Bottom gravity overlays the banner across the bottom of the frame, on top of
                // existing children.
                val params = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM
                )
                parent.addView(bannerView, params)
            }

            else -> {
                // 最后兜底（普通 ViewGroup）
                parent.addView(bannerView)
            }
        }
    }
    /**
     * Only removes the view and clears the references; a countdown started by a newer show is not
     * cancelled here.
     */
    private fun hide() {
        // 1️⃣ 移除 View
        bannerViewRef?.get()?.let { view ->
            (view.parent as? ViewGroup)?.removeView(view)
        }

        // 2️⃣ 清理引用
        bannerViewRef = null
        currentContainerRef = null
    }
}
