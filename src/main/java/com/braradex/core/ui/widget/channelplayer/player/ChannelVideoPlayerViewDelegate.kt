/*
 * Lays out up to three camera channel containers inside a ConstraintLayout in the EXPAND,
 * COLLAPSE, PIP and NONE styles, tracks the selected camera, shows or hides the attached
 * controller with fade animations and an auto-hide timer, and turns drags on non-PTZ channels into
 * PTZ turn commands. initDeviceFacade has to run first, because channelCount decides which
 * containers are visible, rendered and laid out. cameraIndexIdCache maps a layout position to the
 * container shown there, and each layout method walks it. resetCameraIndexIdCache (in expand and
 * collapse) or changePIP sets that order before constraints are built. Every method that moves a
 * view edits one shared ConstraintSet and reapplies it to channelPlayContainer.
 */
package com.braradex.core.ui.widget.channelplayer.player

import android.content.pm.ActivityInfo
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup.LayoutParams
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.FrameLayout
import androidx.collection.ArrayMap
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.widget.NestedScrollView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.braradex.core.ui.databinding.LayoutChannelVideoPlayerViewBinding
import com.braradex.core.ui.ktx.getAppCompatActivity
import com.braradex.core.ui.widget.channelplayer.controller.BaseChannelVideoController
import com.braradex.core.ui.widget.channelplayer.controller.IChannelGestureVideoController
import com.braradex.core.ui.widget.channelplayer.render.BaseChannelMediaRender
import com.braradex.core.ui.widget.videoplayer.controller.IPtzInstruction
import com.braradex.core.ui.widget.videoplayer.controller.IVideoPlayerControl
import com.braradex.core.ui.widget.videoplayer.render.MediaRenderType
import com.braradex.core.ui.widget.videoplayer.textureview.ZoomableTextureView
import com.brirolin.core.device.facade.DeviceFacade

/**
 * 多目播放视图的逻辑代理
 */
internal class ChannelVideoPlayerViewDelegate(
    private val parentView: ChannelVideoPlayerView,
    private val binding: LayoutChannelVideoPlayerViewBinding,
    private val videoPlayer: IVideoPlayerControl
) : IChannelController,
    View.OnTouchListener,
    IChannelGestureVideoController {

    /**
     * Assigned by setVideoController. While it is null, the visibility, selection and
     * screen-change notifications below are skipped through the safe calls.
     */
    internal var controller: BaseChannelVideoController? = null

    // 通道总数
    internal var channelCount: Int = 0
        /**
         * Written only by initDeviceFacade and zero before that, so the per-channel loops and the
         * position filters in the layout methods do nothing until then.
         */
        private set
    // 虚拟三目通道，默认 -1
    private var virtualTrinocularChannel: Int = -1
    // PTZ 渠道索引
    internal var ptzCameraIndex: Int = 0
        set(value) {
            // Stores the PTZ camera, selects it and rebuilds the current layout so the PTZ camera
            // can move to position 0.
            field = value
            LogUtils.d("set ptzCameraIndex =====> $value")

            // 更新选中渠道
            updateCurrentChannelIndex(value)

            // 重新应用当前 layoutStyle
            val oldLayoutStyle = layoutStyle
            // Going through IDLE gets past the equality check in updateLayoutStyle, so the same
            // style is rebuilt; setLayoutStyle does not report IDLE to onLayoutStyleChange. If the
            // old style was IDLE, updateLayoutStyle returns early and no layout is rebuilt.
            setLayoutStyle(LayoutStyle.IDLE)
            updateLayoutStyle(oldLayoutStyle)
        }

    private val context = parentView.context
    /**
     * A single ConstraintSet shared by every layout and selection method; its constraints persist
     * between calls, so each method clears a view's entry before reconnecting it, and applyTo
     * pushes the whole set to channelPlayContainer.
     */
    private val applyConstraintSet = ConstraintSet()

    // 位置 -> 渠道容器视图
    private val cameraIndexIdCache = ArrayMap<Int, ChannelPlayerContainerView?>()
    /**
     * Collects every ZoomableTextureView made by createCustomTextureView so that entering and
     * leaving full screen can call restore() on each; each call of createCustomTextureView adds
     * channelCount more entries.
     */
    private val channelZoomableTextureViewsList = ArrayList<ZoomableTextureView>()

    // 当前显示样式
    private var layoutStyle: LayoutStyle = LayoutStyle.IDLE
    // 当前选中渠道
    private var currentChannelIndex: Int = 0

    /**
     * Starts as true, so the first single tap hides the controller; show and hide check it so
     * repeated calls do not replay animations or reset the timer.
     */
    private var _isShowing = true

    private var isFullScreen: Boolean = false

    // 控制器自动隐藏的延迟
    private var fadeOutTimeout: Long = 4000L

    /**
     * Fade-in played on the position-0 play container after a PIP swap, so the newly enlarged
     * picture appears over 600 ms.
     */
    private val pipAnim = AlphaAnimation(0f, 1f).apply {
        duration = 600
    }
    /**
     * showAnim and hideAnim are passed to the controller by handleVisibilityChanged; each runs for
     * 300 ms.
     */
    private val showAnim = AlphaAnimation(0f, 1f).apply {
        duration = 300
    }

    private val hideAnim = AlphaAnimation(1f, 0f).apply {
        duration = 300
    }

    /**
     * The same Runnable instance is posted and removed, so removeCallbacks in stopFadeOut can
     * cancel a pending auto-hide.
     */
    private val fadeOut = Runnable { hide() }

    /**
     * Called by setLayoutStyle for each style change except IDLE.
     */
    internal var onLayoutStyleChange: ((LayoutStyle) -> Unit)? = null

    init {
        // Taps on the player area outside the channel containers reach gestureDetector through
        // onTouch.
        parentView.setOnTouchListener(this)

        // The orientation view ignores touches; its centre is moved only by onCameraTouchEvent.
        binding.orientationView.setCanTouch(false)
    }

    private fun setLayoutStyle(layoutStyle: LayoutStyle){
        this.layoutStyle = layoutStyle
        if (layoutStyle != LayoutStyle.IDLE){
            onLayoutStyleChange?.invoke(layoutStyle)
        }

    }

    /**
     * Only single taps act, toggling the controller; onDown returns true so the detector keeps
     * receiving the gesture and can recognise the tap.
     */
    private val onGestureListener = object : GestureDetector.OnGestureListener{
        override fun onShowPress(e: MotionEvent) {
        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            // 单击显示控制栏
            LogUtils.e("parent onSingleTapUp")
            toggleShowState()
            return true
        }

        override fun onDown(e: MotionEvent): Boolean {
            return true
        }

        override fun onScroll(
            e1: MotionEvent?,
            e2: MotionEvent,
            distanceX: Float,
            distanceY: Float
        ): Boolean {
            return false
        }

        override fun onLongPress(e: MotionEvent) {
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            return false
        }
    }

    private val gestureDetector = GestureDetector(context, onGestureListener)

    /**
     * Installed on each channel container by initDeviceFacade; it connects drags and taps on a
     * channel to the nested-scroll handling, the orientation view, PTZ turning and channel
     * selection.
     */
    private val onMotionEventListener = object : ChannelPlayerContainerView.OnMotionEventListener{

        override fun onDown(e: MotionEvent, view: View): Boolean {
            // Caches the nearest NestedScrollView ancestor; dispatchScrollEvent uses it for the
            // rest of the gesture.
            nestedScrollView = findNestedScrollView(view)
            // 禁止外层 NestedScrollView 拦截触摸事件
            dispatchScrollEvent(true)
            return true
        }

        override fun onMoving(cameraIndex: Int, event: MotionEvent): Boolean {
            dispatchScrollEvent(true)
            // Returns true only when onCameraTouchEvent moved the orientation view for this drag.
            return onCameraTouchEvent(cameraIndex, event)
        }

        override fun onMoveFinish(
            cameraIndex: Int,
            x: Float,
            y: Float,
            view: View
        ) {
            // 恢复外层 NestedScrollView 的拦截
            dispatchScrollEvent(false)
            if (cameraIndex == ptzCameraIndex) {
                // PTZ 通道不执行转动
                return
            }
            // A finished drag on a non-PTZ channel sends a turn built from the orientation view's
            // current point.
            moveToPosition(cameraIndex, x, y)
        }

        override fun onSingleTapUp(view: ChannelPlayerContainerView) {
            LogUtils.d("不自定义多目双指手势时采用这个监听点击手势 onSingleTapUp cameraIndex:${view.cameraIndex}, ptzCameraIndex:$ptzCameraIndex")
            dispatchScrollEvent(false)
            // The scroll parent gets interception back before the tap selects or swaps the
            // channel.
            updateCameraIndexChange(view)
        }
    }

    private fun bindClick(){
    }

    private var nestedScrollView: NestedScrollView? = null
    /**
     * Walks up the parent chain and returns the first NestedScrollView, or null when no ancestor
     * is one.
     */
    private fun findNestedScrollView(view: View): NestedScrollView? {
        var parent = view.parent
        while (parent != null){
            if (parent is NestedScrollView){
                return parent
            }
            parent = parent.parent
        }
        return null
    }

    private fun dispatchScrollEvent(disallowIntercept: Boolean){
        // Acts only in COLLAPSE or with fewer than three channels; with three channels in any
        // other style the scroll parent keeps intercepting. Does nothing until a first onDown has
        // set nestedScrollView.
        if (layoutStyle == LayoutStyle.COLLAPSE || channelCount < 3){
            nestedScrollView?.requestDisallowInterceptTouchEvent(disallowIntercept)
        }
    }

    private fun changePIP(changeView: ChannelPlayerContainerView) : Boolean{
        val changePos = 0 // 位置 0 显示为大画面
        // Position 0 holds the large picture. Returns false, changing nothing, when the tapped
        // view is already there.
        val oldView = cameraIndexIdCache[changePos]
        if (oldView?.id == changeView.id) return false

        // 把原本在大屏幕的 View 换到小屏幕去，进行位置交换
        for (entry in cameraIndexIdCache.entries){
            // Swaps the tapped view with the large one. For example, cache {0:A, 1:B, 2:C} and a
            // tap on C: entry 2 matches, so it becomes A; the next step sets position 0 to C,
            // giving {0:C, 1:B, 2:A}.
            val childView = entry.value!!
            if (childView.id == changeView.id){
                cameraIndexIdCache[entry.key] = oldView
            }
        }

        // 将点击的视图放到位置 0
        cameraIndexIdCache[changePos] = changeView
        // 重新应用画中画布局
        selfChangePIP(true)
        // selfChangePIP(true) rebuilds the PIP constraints and fades the new large picture in.
        return true
    }

    /**
     * 重新排序初始化 cameraIndexIdCache，PTZ 相机放到首位
     */
    private fun resetCameraIndexIdCache(){
        // The cache is empty until expand or collapse first calls this, so before then
        // setCameraIndexThumbnail, attachToRender and the tap lookups find no container. Each view
        // keeps its cameraIndex; only its position changes.
        cameraIndexIdCache.clear()
        cameraIndexIdCache[0] = binding.channel0
        cameraIndexIdCache[1] = binding.channel1
        cameraIndexIdCache[2] = binding.channel2

        binding.channel0.cameraIndex = 0
        binding.channel1.cameraIndex = 1
        binding.channel2.cameraIndex = 2
        val ptzIndex = ptzCameraIndex

        // ptz 相机设置到首位
        if (ptzIndex in 1..2){

            val current = cameraIndexIdCache[0]
            val ptz = cameraIndexIdCache[ptzIndex]
            ptz?.cameraIndex = ptzIndex
            cameraIndexIdCache[0] = ptz
            current?.cameraIndex = 0
            cameraIndexIdCache[ptzIndex] = current
        }

        LogUtils.d("ptzCameraIndex >> $ptzIndex, ")
        val cameraIndex0 = cameraIndexIdCache[0]?.cameraIndex
        val cameraIndex1 = cameraIndexIdCache[1]?.cameraIndex
        val cameraIndex2 = cameraIndexIdCache[2]?.cameraIndex
        LogUtils.d("cameraIndexIdCache cameraIndex >> [$cameraIndex0, $cameraIndex1, $cameraIndex2] ")


    }

    override fun toggleShowState() {
        // Called by single taps on the player, by taps on a channel and by the recording check in
        // updateCameraIndexChange.
        if (_isShowing) hide() else show()
    }

    override fun show() {
        if (!_isShowing) {
            handleVisibilityChanged(true, showAnim)
            // Showing arms the auto-hide, so the controller fades out after fadeOutTimeout (4000
            // ms) unless startFadeOut or stopFadeOut is called again.
            startFadeOut()
            _isShowing = true
        }
    }

    override fun hide() {
        if (_isShowing) {
            // Cancels any pending auto-hide so it cannot fire again after the controller is
            // already hidden.
            stopFadeOut()
            handleVisibilityChanged(false, hideAnim)
            _isShowing = false
        }
    }

    override fun startFadeOut() {
        // Removing first keeps at most one pending fadeOut, so each call restarts the full
        // timeout.
        stopFadeOut()
        parentView.postDelayed(fadeOut, fadeOutTimeout)
    }

    override fun stopFadeOut() {
        LogUtils.e(" stopFadeOut >>> ")
        parentView.removeCallbacks(fadeOut)
    }

    override fun isShowing(): Boolean {
        return _isShowing
    }

    private fun handleVisibilityChanged(isVisible: Boolean, anim: Animation?) {
        controller?.handleVisibilityChanged(isVisible, anim)
    }

    override fun setVideoController(controller: BaseChannelVideoController) {
        // Replaces any earlier controller view, registers this delegate as its gesture controller
        // and fills controllerContainer with the new one.
        this.controller = controller

        // 将控制器视图添加至播放器
        if (binding.controllerContainer.childCount > 0) {
            binding.controllerContainer.removeAllViews()
        }
        controller.setGestureVideoController(this)

        binding.controllerContainer.addView(
            controller, FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            )
        )
    }

    /**
     * 缩略图设置到 cameraIndex 对应的容器视图，容器位置会变化，所以需要遍历查找
     */
    internal fun setCameraIndexThumbnail(cameraIndex: Int, path: String, placeholder: Int){
        // Looks the container up by cameraIndex rather than by position, because PIP swaps and PTZ
        // reordering move views between positions. A cameraIndex at or above channelCount is
        // ignored.
        if (cameraIndex < channelCount) {
            val currentView = cameraIndexIdCache.entries.firstOrNull { entry ->
                entry.value!!.cameraIndex == cameraIndex
            }?.value
            currentView?.setThumbnail(path, placeholder)

        }
    }

    internal fun attachToRender(render: BaseChannelMediaRender){
        // Keeps containers whose cameraIndex, not position, is below channelCount, then attaches
        // each one's play container to the render, centred and filling it. With channelCount 2 and
        // PTZ camera 2 the cache is {0:channel2, 1:channel1, 2:channel0}, so channel1 and channel0
        // are attached.
        LinkedHashMap<Int, ChannelPlayerContainerView?>().apply {
            for (entry in cameraIndexIdCache.entries){
                if (entry.value!!.cameraIndex < channelCount){
                    this[entry.key] = entry.value
                }
            }
        }.forEach { entry ->
            val childView = entry.value!!
            render.attach(childView.cameraIndex, childView.playContainer, createCenterLayoutParams())
        }
    }

    internal fun createCustomTextureView(render: BaseChannelMediaRender, type: MediaRenderType){

        // Creates one ZoomableTextureView per channel 0 until channelCount and hands channel i's
        // render to createRender with the virtual trinocular channel and the type.
        for ( i in 0 until channelCount){

            val zoomableTextureView = ZoomableTextureView(context)
            channelZoomableTextureViewsList.add(zoomableTextureView)

            render.createRender(
                i,
                virtualTrinocularChannel,
                zoomableTextureView.setOnSingleTipClickListener {
                    // The container is looked up when the tap happens, by cameraIndex i, so a tap
                    // still reaches the right channel after views have moved between positions.
                    val cameraIndex = cameraIndexIdCache.values.firstOrNull { it?.cameraIndex == i }?.cameraIndex

                    LogUtils.d("多目单击显示 ZoomableTextureView cameraIndex:${cameraIndex}")

                    // The tap returns interception to the scroll parent before the channel is
                    // selected or swapped.
                    dispatchScrollEvent(false)
                    cameraIndex?.let { id ->
                        cameraIndexIdCache.values.firstOrNull { it?.cameraIndex == id }?.apply {
                            updateCameraIndexChange(this)
                        }
                    }
                },
                type
            )

        }

    }

    private fun createCenterLayoutParams(): FrameLayout.LayoutParams{
        return FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT).apply {
            gravity = Gravity.CENTER
        }
    }

    override fun initDeviceFacade(facade: DeviceFacade, channelCount: Int, virtualTrinocularChannel: Int) {
        // Must be called before rendering or layout; every visibility, loop and filter here
        // depends on channelCount.
        this.channelCount = channelCount
        this.virtualTrinocularChannel = virtualTrinocularChannel

        LogUtils.d("initDeviceFacade channelCount:${channelCount}${
            ""} virtualTrinocularChannel:${virtualTrinocularChannel}${
            ""} width: ${ScreenUtils.getScreenWidth()} height: ${ScreenUtils.getScreenHeight()}")

        // 16 ： 28 屏幕高度比例
        LogUtils.d("screen width / height = ${ScreenUtils.getScreenWidth().toFloat() / ScreenUtils.getScreenHeight()} 16 / 28 = ${16f/28}")

        // 绑定渠道数据
        binding.apply {

            channel0.apply {
                // Containers 0 until channelCount are shown and the rest are GONE; with
                // channelCount 2, channel2 is hidden. Each view's cameraIndex is reset to its
                // natural value.
                this.visibility = if (channelCount >= 1) View.VISIBLE else View.GONE
                this.cameraIndex = 0
                setOnMotionEventListener(onMotionEventListener)
            }

            channel1.apply {
                this.visibility = if (channelCount >= 2) View.VISIBLE else View.GONE
                this.cameraIndex = 1
                setOnMotionEventListener(onMotionEventListener)

            }

            channel2.apply {
                this.visibility = if (channelCount >= 3) View.VISIBLE else View.GONE
                this.cameraIndex = 2
                setOnMotionEventListener(onMotionEventListener)

            }

            channelPlayContainer.setOnScrollChangeListener { _, scrollX, scrollY, _, _ ->
                LogUtils.d("setOnScrollChangeListener scrollX = $scrollX, scrollY = $scrollY")
            }


        }
        bindClick()
    }

    /**
     * 对应 onMoving 的方法
     */
    private fun onCameraTouchEvent(
        cameraIndex: Int,
        event: MotionEvent
    ): Boolean {
        // The PTZ channel never moves the orientation view. Other channels move it only with two
        // or three channels; other counts return false.
        if (cameraIndex == ptzCameraIndex) return false

        return when(channelCount){
            2 -> {
                binding.orientationView.setCenter(event.x, event.y)
                true
            }
            3 -> {
                // In the three-channel collapsed layout position 2 sits to the right of position
                // 1, so its x is shifted into shared coordinates. For example, if position 1 is
                // 540 px wide, a touch at x 100 in position 2 becomes 640.
                var moveX = event.x
                val position = cameraIndexIdCache.entries.firstOrNull { it.value?.cameraIndex == cameraIndex }?.key
                if (position == 2) {
                    // 二号位置需要给 x 加上一号位置的宽度偏移
                    moveX += cameraIndexIdCache[1]?.measuredWidth ?: 0
                }
                binding.orientationView.setCenter(moveX, event.y)
                true
            }
            else -> {
                false
            }
        }
    }

    /**
     * 对应 cameraIndexChange 的方法
     */
    private fun updateCameraIndexChange(view: ChannelPlayerContainerView){

        LogUtils.d("updateCameraIndexChange id: ${view.cameraIndex} layoutStyle:$layoutStyle")

        // While any channel is recording the screen, a tap only toggles the controller.
        if (0.until(channelCount).any { videoPlayer.isScreenRecording(it) }){
            // 录屏状态只切换控制栏显示，不切换渠道
            toggleShowState()
            return
        }

        // In PIP a tap on a small picture swaps it into the large slot and selects it; a tap on
        // the large picture toggles the controller.
        if (layoutStyle == LayoutStyle.PIP){
            // 切换 PIP 成功则更新选中渠道
            if (changePIP(view)){
                updateCurrentChannelIndex(view.cameraIndex)
            }else{
                toggleShowState()
            }
        }else{
            // In the other styles a tap both toggles the controller and selects the tapped camera.
            toggleShowState()
            updateCurrentChannelIndex(view.cameraIndex)
        }
    }

    private fun updateCurrentChannelIndex(id: Int){
        // Resolutions are queried only when the selection really changes; the empty callback
        // discards the result.
        if (currentChannelIndex != id){
            videoPlayer.queryCurrentVideoResolutions(id) { }
        }
        // Runs before currentChannelIndex is updated, so the controller and the selection frame
        // are refreshed on every call, including repeated selections of the same channel.
        checkUpdateSelectedChannelView(id)
        currentChannelIndex = id
    }

    private fun checkUpdateSelectedChannelView(cameraIndex: Int){
        controller?.onCameraSelectedChange(cameraIndex)

        // The selection frame is drawn only in EXPAND and COLLAPSE; showNone and selfChangePIP
        // clear it with isSelected false.
        if (layoutStyle == LayoutStyle.EXPAND || layoutStyle == LayoutStyle.COLLAPSE) {
            updateSelectedChannelView(cameraIndex)
        }
    }


    /**
     * [LayoutStyle.COLLAPSE]、[LayoutStyle.EXPAND]、
     * [LayoutStyle.PIP]、[LayoutStyle.NONE]
     */
    override fun updateLayoutStyle(style: LayoutStyle) {

        LogUtils.d("updateLayoutStyle style:$style layoutStyle:$layoutStyle")

        // Requesting the current style does nothing, which is why the ptzCameraIndex setter passes
        // through IDLE. IDLE falls to the else branch and changes nothing.
        if (style == layoutStyle) return

        when(style){
            LayoutStyle.EXPAND -> expand()
            LayoutStyle.COLLAPSE -> collapse()
            LayoutStyle.PIP -> openPIP()
            LayoutStyle.NONE -> showNone()
            else -> Unit
        }
    }

    private fun showNone(){
        // Keeps the existing position order. Called through updateLayoutStyle and, posted, from
        // enterScreenFull.
        setLayoutStyle(LayoutStyle.NONE)

        cameraIndexIdCache.forEach {
            val key = it.key
            val value = it.value!!

            applyConstraintSet.clear(value.id)

            // The other positions are only bottom-aligned with position 0.
            if (key != 0){
                cameraIndexIdCache[0]?.apply {
                    applyConstraintSet.connect(value.id, ConstraintSet.BOTTOM, id, ConstraintSet.BOTTOM)
                }
            }else{
                // Position 0 is full width and one screen height tall.
                applyConstraintSet.constrainWidth(value.id, LayoutParams.MATCH_PARENT)
                applyConstraintSet.constrainHeight(value.id, ScreenUtils.getScreenHeight())
                applyConstraintSet.connect(value.id, ConstraintSet.TOP, binding.channelPlayContainer.id, ConstraintSet.TOP)
            }
        }

        applyConstraintSet.applyTo(binding.channelPlayContainer)

        // The container becomes WRAP_CONTENT with no ratio, so its height follows position 0.
        binding.channelPlayContainer.apply { layoutParams = (binding.channelPlayContainer.layoutParams as? ConstraintLayout.LayoutParams)?.apply { height = LayoutParams.WRAP_CONTENT; dimensionRatio = null } }

        // 取消选中框并刷新方位视图
        updateSelectedChannelView(currentChannelIndex, false)
        updateOrientationView()

        videoPlayer.resize()
    }

    override fun expand() {
        // Always rebuilds, even if the style is already EXPAND; exitScreenFull relies on this by
        // calling it directly.
        setLayoutStyle(LayoutStyle.EXPAND)
        resetCameraIndexIdCache()
        // Each row is a 16:9 picture at screen width. For example, width 1080 gives 1080 * 9 / 16
        // = 607 px in integer division, so three channels make a 1821 px container.
        val width = ScreenUtils.getScreenWidth()
        // channelPlayContainer 高度为 n 个 16:9 画面的高度
        val singleMutilHeight = width * 9 / 16

        // 清空 dimensionRatio，由子视图的约束决定布局
        binding.channelPlayContainer.apply {
            layoutParams = (binding.channelPlayContainer.layoutParams as ConstraintLayout.LayoutParams).apply { height = singleMutilHeight * channelCount; dimensionRatio = null }
        }

        // 只排列前 channelCount 个位置，纵向依次排列
        LinkedHashMap<Int, ChannelPlayerContainerView?>().apply {
            // Only positions below channelCount are laid out, so hidden containers get no
            // constraints.
            for (entry in cameraIndexIdCache.entries){
                val key = entry.key
                if (key < channelCount) { this[entry.key] = entry.value }
            }
        }.forEach {
            val key = it.key
            val value = it.value!!

            applyConstraintSet.clear(value.id)
            applyConstraintSet.constrainWidth(value.id, LayoutParams.MATCH_PARENT)
            applyConstraintSet.setDimensionRatio(value.id, "H,16:9")
            applyConstraintSet.setElevation(value.id, 1F)

            // Each later position hangs below the one before it, which gives one column in
            // position order.
            if (key != 0){
                cameraIndexIdCache[key - 1]?.apply {
                    applyConstraintSet.connect(value.id, ConstraintSet.LEFT, id, ConstraintSet.LEFT)
                    applyConstraintSet.connect(value.id, ConstraintSet.TOP, id, ConstraintSet.BOTTOM)
                }
            } else {
                applyConstraintSet.connect(value.id, ConstraintSet.TOP, binding.channelPlayContainer.id, ConstraintSet.TOP)
                applyConstraintSet.connect(value.id, ConstraintSet.LEFT, binding.channelPlayContainer.id, ConstraintSet.LEFT)
            }

        }

        applyConstraintSet.applyTo(binding.channelPlayContainer)
        updateOrientationView()
        // In EXPAND the selection frame is shown around the selected camera.
        updateSelectedChannelView(currentChannelIndex)

        videoPlayer.resize()
    }

    override fun collapse() {
        // Position 0 fills the first row; with three channels positions 1 and 2 share a second row
        // at half width each, otherwise position 1 takes a full-width second row.
        setLayoutStyle(LayoutStyle.COLLAPSE)

        // For example, width 1080 gives rows of 607 px: three channels make 607 + 303 = 910 px and
        // two make 1214 px.
        val width = ScreenUtils.getScreenWidth()
        // 单个 16:9 画面的高度
        val singleMutilHeight = width * 9 / 16

        // 第一排展示 channel 0
        // 三通道时第二排并排展示两个半宽画面，否则第二排为一个整宽画面
        var expandHeight = singleMutilHeight + if (channelCount == 3) singleMutilHeight / 2 else singleMutilHeight
        // 清空 dimensionRatio，由子视图的约束决定布局
        binding.channelPlayContainer.apply {
            layoutParams = (binding.channelPlayContainer.layoutParams as ConstraintLayout.LayoutParams).apply { height = expandHeight; dimensionRatio = null }
        }

        // Reordering happens after the container height is set; only the position order below
        // depends on it.
        resetCameraIndexIdCache()

        // 只排列前 channelCount 个位置
        LinkedHashMap<Int, ChannelPlayerContainerView?>().apply {
            for (entry in cameraIndexIdCache.entries){
                val key = entry.key
                if (key < channelCount) { this[entry.key] = entry.value }
            }
        }.forEach {
            val key = it.key
            val value = it.value!!

            applyConstraintSet.clear(value.id)
            applyConstraintSet.setDimensionRatio(value.id, "H,16:9")
            applyConstraintSet.setElevation(value.id, 1F)

            when(key) {
                0 -> {
                    applyConstraintSet.constrainWidth(value.id, LayoutParams.MATCH_PARENT)
                    applyConstraintSet.connect(value.id, ConstraintSet.TOP, binding.channelPlayContainer.id, ConstraintSet.TOP)
                    applyConstraintSet.connect(value.id, ConstraintSet.LEFT, binding.channelPlayContainer.id, ConstraintSet.LEFT)
                }
                1 -> {
                    // With two channels position 1 spans the full width; with three it takes half
                    // so that position 2 fits beside it.
                    if (channelCount == 2) {
                        applyConstraintSet.constrainWidth(value.id, LayoutParams.MATCH_PARENT)
                    }else{
                        applyConstraintSet.constrainWidth(value.id, ConstraintSet.MATCH_CONSTRAINT)
                        applyConstraintSet.constrainPercentWidth(value.id, 0.5f)
                    }
                    cameraIndexIdCache[0]?.apply {
                        applyConstraintSet.connect(value.id, ConstraintSet.LEFT, id, ConstraintSet.LEFT)
                        applyConstraintSet.connect(value.id, ConstraintSet.TOP, id, ConstraintSet.BOTTOM)
                    }

                }
                2 -> {
                    // 处理 channel2（与 channel1 同排）
                    applyConstraintSet.constrainWidth(value.id, ConstraintSet.MATCH_CONSTRAINT)
                    // Half of the container width, placed to the right of position 1 with its top
                    // aligned.
                    applyConstraintSet.constrainPercentWidth(value.id, 0.5f)

                    // 获取 channel1 的引用
                    cameraIndexIdCache[1]?.apply {
                        // 位于 channel1 右侧并顶部对齐
                        applyConstraintSet.connect(value.id, ConstraintSet.LEFT, id, ConstraintSet.RIGHT)
                        applyConstraintSet.connect(value.id, ConstraintSet.TOP, id, ConstraintSet.TOP)
                    }
                }
            }

        }

        // 应用约束集
        applyConstraintSet.applyTo(binding.channelPlayContainer)

        updateOrientationView()
        // In COLLAPSE the selection frame is shown around the selected camera.
        updateSelectedChannelView(currentChannelIndex)

        videoPlayer.resize()
    }

    override fun openPIP() {
        // Unlike expand and collapse this does not reorder the cache, so the large picture is
        // whatever position 0 already holds.
        setLayoutStyle(LayoutStyle.PIP)
        selfChangePIP()
    }

    /**
     * Rebuilds the PIP constraints. isChange is true only when changePIP has just swapped views,
     * and it triggers the hide-then-fade sequence.
     */
    private fun selfChangePIP(isChange: Boolean = false){

        LinkedHashMap<Int, ChannelPlayerContainerView?>().apply {
            for (entry in cameraIndexIdCache.entries){
                val key = entry.key
                if (key < channelCount) { this[entry.key] = entry.value }
            }
        }.forEach {
            val key = it.key
            val value = it.value!!

            applyConstraintSet.clear(value.id)
            applyConstraintSet.setDimensionRatio(value.id, "H,16:9")

            when(key) {
                0 -> {
                    applyConstraintSet.constrainWidth(value.id, LayoutParams.MATCH_PARENT)
                    // Position 0 takes full width and screen height at elevation 1; the small
                    // pictures sit above it at elevation 2.
                    applyConstraintSet.constrainHeight(value.id, ScreenUtils.getScreenHeight())
                    applyConstraintSet.connect(
                        value.id,
                        ConstraintSet.TOP,
                        binding.channelPlayContainer.id,
                        ConstraintSet.TOP
                    )
                    applyConstraintSet.connect(
                        value.id,
                        ConstraintSet.LEFT,
                        binding.channelPlayContainer.id,
                        ConstraintSet.LEFT
                    )
                    applyConstraintSet.setElevation(value.id, 1f)

                    // 切换时先隐藏大画面的播放容器，稍后再淡入
                    value.playContainer.apply {
                        // On a swap the large play container stays invisible until the constraints
                        // are applied, then pipAnim fades it in.
                        visibility = if (isChange) View.INVISIBLE else View.VISIBLE
                    }
                }
                1 -> {
                    applyConstraintSet.constrainWidth(value.id, ConstraintSet.MATCH_CONSTRAINT)
                    applyConstraintSet.setElevation(value.id, 2f)
                    // Position 1 is a 16:9 thumbnail at 20% of the width, 56 dp from position 0's
                    // left edge and 74 dp above its bottom.
                    applyConstraintSet.constrainPercentWidth(value.id, 0.2f)
                    cameraIndexIdCache[0]?.apply {
                        applyConstraintSet.connect(
                            value.id,
                            ConstraintSet.LEFT,
                            id,
                            ConstraintSet.LEFT,
                            SizeUtils.dp2px(56f)
                        )

                        applyConstraintSet.connect(
                            value.id,
                            ConstraintSet.BOTTOM,
                            id,
                            ConstraintSet.BOTTOM,
                            SizeUtils.dp2px(
                                74f
                            )
                        )
                    }

                }
                2 -> {
                    applyConstraintSet.constrainWidth(value.id, ConstraintSet.MATCH_CONSTRAINT)
                    // Position 2 is another 20% thumbnail, 2 dp to the right of position 1 and
                    // aligned with its bottom.
                    applyConstraintSet.constrainPercentWidth(value.id, 0.2f)
                    applyConstraintSet.setElevation(value.id, 2f)
                    cameraIndexIdCache[1]?.apply {
                        applyConstraintSet.connect(
                            value.id,
                            ConstraintSet.LEFT,
                            id,
                            ConstraintSet.RIGHT,
                            SizeUtils.dp2px(2f)
                        )
                        applyConstraintSet.connect(
                            value.id,
                            ConstraintSet.BOTTOM,
                            id,
                            ConstraintSet.BOTTOM,
                            0
                        )
                    }

                }
            }
        }


        applyConstraintSet.applyTo(binding.channelPlayContainer)
        binding.channelPlayContainer.apply { layoutParams = (binding.channelPlayContainer.layoutParams as? ConstraintLayout.LayoutParams)?.apply { height = LayoutParams.WRAP_CONTENT; dimensionRatio = null } }

        // PIP shows no selection frame.
        updateSelectedChannelView(currentChannelIndex, false)
        updateOrientationView()

        videoPlayer.resize()

        // 开始大屏播放的动画
        cameraIndexIdCache[0]?.apply {
            playContainer?.apply {
                // Only a swap restarts the fade; a plain openPIP leaves the container visible
                // without animation.
                if (isChange) {
                    visibility = View.VISIBLE
                    clearAnimation()
                    startAnimation(pipAnim)
                }
            }
        }
    }

    fun switchMediaRenderType(type: MediaRenderType){
        // Hides the orientation view and reapplies the shared constraint set.
        updateOrientationView()
    }

    private fun updateOrientationView(){
        LogUtils.d("updateOrientationView channelCount = $channelCount, layoutStyle == $layoutStyle")
        // 方位视图始终隐藏
        binding.orientationView.visibility = View.GONE

        // Reapplying pushes every constraint collected so far in the shared set, not only changes
        // made by this method.
        applyConstraintSet.applyTo(binding.channelPlayContainer)
    }


    private fun updateSelectedChannelView(id: Int, isSelected: Boolean = true){
        LogUtils.d("updateSelectedChannelView id:${id}, isSelected:$isSelected")

        applyConstraintSet.clear(binding.selectStateView.id)
        // The elevation is one more than the container's child count, which puts the frame above
        // every channel container.
        applyConstraintSet.setElevation(binding.selectStateView.id, binding.channelPlayContainer.childCount + 1F)

        binding.selectStateView.isSelected = isSelected
        // When deselecting, the frame's constraints are only cleared; it is not reconnected.
        if (isSelected){
            applyConstraintSet.constrainWidth(binding.selectStateView.id, ConstraintSet.MATCH_CONSTRAINT)
            applyConstraintSet.constrainHeight(binding.selectStateView.id, ConstraintSet.MATCH_CONSTRAINT)

            // 选中框约束到对应渠道视图的四边
            for (entry in cameraIndexIdCache.entries){
                val value = entry.value!!
                // Pins the frame to all four sides of the container with the matching cameraIndex.
                // If no container matches, the frame stays unconstrained.
                if (value.cameraIndex == id){
                    applyConstraintSet.connect(binding.selectStateView.id, ConstraintSet.LEFT, value.id, ConstraintSet.LEFT)
                    applyConstraintSet.connect(binding.selectStateView.id, ConstraintSet.TOP, value.id, ConstraintSet.TOP)
                    applyConstraintSet.connect(binding.selectStateView.id, ConstraintSet.RIGHT, value.id, ConstraintSet.RIGHT)
                    applyConstraintSet.connect(binding.selectStateView.id, ConstraintSet.BOTTOM, value.id, ConstraintSet.BOTTOM)
                }
            }

        }

        applyConstraintSet.applyTo(binding.channelPlayContainer)
    }

    private fun createPIPLayoutParams(): ConstraintLayout.LayoutParams {
        return ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT).apply {
            dimensionRatio = "H,16:9"
            matchConstraintPercentWidth = 0.25f
            bottomToBottom = ConstraintSet.PARENT_ID
        }
    }


    /**
     * 根据方位视图的坐标让 PTZ 转动
     */
    private fun moveToPosition(cameraIndex: Int, x: Float, y: Float) {
        // The turn target comes from the orientation view's converted point, which
        // onCameraTouchEvent moved during the drag. Nothing is sent unless videoPlayer implements
        // IPtzInstruction.
        val orientationRotatePoint = binding.orientationView.convertPoint()
        LogUtils.e("moveToPosition [${orientationRotatePoint.x}, ${orientationRotatePoint.y}]")

        (videoPlayer as? IPtzInstruction)?.turnTo(orientationRotatePoint.x, orientationRotatePoint.y)
    }

    override fun currentLayoutStyle(): LayoutStyle {
        return layoutStyle
    }

    override fun currentChannelIndex(): Int {
        LogUtils.e("currentChannelIndex = $currentChannelIndex")
        return currentChannelIndex
    }

    fun isScreenFull(): Boolean {
        return isFullScreen
    }

    fun enterScreenFull(): Boolean {
        // Returns false and does nothing if already full screen. Otherwise it locks landscape and
        // full screen on the hosting activity, when one is found, and switches to NONE.
        if (isFullScreen) {
            return false
        }

        channelZoomableTextureViewsList.forEach { it.restore() }
        isFullScreen = true
        getAppCompatActivity(parentView.context)?.let {
            it.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            ScreenUtils.setFullScreen(it)
        }
        // Layout is deferred to the queue while the controller is notified right away, so
        // onScreenChange(true) runs before showNone.
        binding.channelPlayContainer.post {
            // 放到消息队列后再切换布局
            showNone()
        }
        controller?.onScreenChange(true)
        return true
    }

    fun exitScreenFull(): Boolean {
        // Returns false if not full screen. Otherwise it restores portrait and non-full-screen
        // mode, then rebuilds EXPAND immediately with the PTZ camera reordered to position 0.
        if (!isFullScreen) {
            return false
        }

        channelZoomableTextureViewsList.forEach { it.restore() }
        isFullScreen = false
        getAppCompatActivity(parentView.context)?.let {
            it.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            ScreenUtils.setNonFullScreen(it)
        }

        expand()
        controller?.onScreenChange(false)

        return true
    }

    /**
     * 交给手势检测处理，单击切换控制器显示
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Every touch is consumed, so the parent view receives the whole gesture and the detector
        // can report single taps.
        gestureDetector.onTouchEvent(event)

        return true
    }

    internal fun observeFirstFrameRendered(cameraIndex: Int) {
        // Reruns the selection update for the currently selected channel, notifying the controller
        // and redrawing the frame in EXPAND or COLLAPSE.
        checkUpdateSelectedChannelView(currentChannelIndex)
    }

}
