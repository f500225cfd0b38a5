/*
 * Drives the PTZ control panel of a multi-camera player. Pad, zoom and preset or cruise popups
 * turn user input into PtzInstruction moves on the attached player, or into requests through the
 * device view models. initData loads device attributes. These set which buttons show and fill the
 * fields the popups read later: the preset type, the index cap and the watch idle time. The host
 * must call attach and setPtzCameraIndex; until then the main pad, zoom and cruise stop send
 * nothing. Camera selection changes and onResume show the PTZ container only while the selected
 * camera equals ptzCameraIndex. A speed-limit banner and a points mall strip sit on the same view.
 */
package com.braradex.app.device.activity.play.multi.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.content.ContextCompat
import androidx.core.util.Consumer
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.airbnb.mvrx.activityViewModel
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.example.MarketingBannerManager
import com.braradex.app.device.R
import com.braradex.app.device.activity.play.fragment.ICameraPlayView
import com.braradex.app.device.activity.play.multi.SharedChannelPlayActivity
import com.braradex.app.device.activity.play.popup.CustomCruisePopup
import com.braradex.app.device.databinding.FragmentChannelYunControlBinding
import com.braradex.app.device.domain.model.PSPoint
import com.braradex.app.device.event.PresetCountEvent
import com.braradex.app.device.event.PresetDeleteEvent
import com.braradex.app.device.popup.CommonActionBottom
import com.braradex.app.device.popup.CommonActionItem
import com.braradex.app.device.popup.CustomPresetPointAddPopup
import com.braradex.app.device.popup.CustomPresetPointPopup
import com.braradex.app.device.popup.CustomPresetPointPopupV2
import com.braradex.app.device.utils.NavigationManager
import com.braradex.app.device.utils.ServiceConfiguration
import com.braradex.app.device.vm.DeviceControlState
import com.braradex.app.device.vm.DeviceControlViewModel
import com.braradex.app.device.vm.DevicePlayViewModel
import com.braradex.app.device.vm.PresetPointScreen
import com.braradex.app.device.vm.PresetPointViewModel
import com.braradex.core.common.base.BaseBindingFragment
import com.braradex.core.common.ktx.atViewRect
import com.braradex.core.common.ktx.bindEventBus
import com.braradex.core.common.ktx.showNoneToast
import com.braradex.core.common.ktx.showSuccessToast
import com.braradex.core.data.database.model.isSupportCruise
import com.braradex.core.data.database.model.isSupportWatchPos
import com.braradex.core.data.result.LatteResult
import com.braradex.core.data.result.isSuccess
import com.braradex.core.network.method.SpeedLimitManager
import com.braradex.core.ui.view.pan.PanView
import com.braradex.core.ui.widget.channelplayer.controller.IControlChannelComponent
import com.braradex.core.ui.widget.videoplayer.controller.IPtzInstruction
import com.braradex.core.ui.widget.videoplayer.controller.IVideoPlayerControl
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.impl.ConfirmPopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.brirolin.core.device.facade.DeviceFacade
import com.brirolin.core.device.facade.Status
import com.brirolin.core.universal.instructions.CruiseInstruction
import com.brirolin.core.universal.instructions.PresetInstruction
import com.brirolin.core.universal.instructions.PtzInstruction
import com.brirolin.core.universal.instructions.WatchPointInstruction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe

/**
 * As an IControlChannelComponent, the multi-camera host hands this fragment a player through
 * attach, the PTZ-capable camera through setPtzCameraIndex, and selection changes through
 * onCameraSelectedChange.
 */
class PtzFragment : BaseBindingFragment<FragmentChannelYunControlBinding>(),
    IControlChannelComponent {
    override fun getComponentView(): View? = null

    private var videoPlayer: IVideoPlayerControl? = null

    val rootVM: DevicePlayViewModel by activityViewModel()

    val controlViewModel: DeviceControlViewModel by activityViewModel()

    /**
     * Index of the camera that takes PTZ commands. It stays null until setPtzCameraIndex runs, and
     * the main pad, zoom and cruise-stop handlers skip their work while it is null.
     */
    private var ptzCameraIndex: Int? = null
    /**
     * Selected camera, written 50 ms after each selection change. onResume compares it with
     * ptzCameraIndex.
     */
    private var currentIndex: Int = 0
    /**
     * Pending delayed selection update. Each new selection cancels it, so only the last change
     * inside the 50 ms window applies.
     */
    private var cameraChangeJob: Job? = null

    /**
     * Preset type name taken from the ability_type attribute. It decides whether turnTo sends a
     * coordinate and which PresetType a new preset gets.
     */
    private var abilityTypeName: String = PresetInstruction.PresetType.BY_INDEX_NO_NAME.name
    /**
     * Sent with every watch point update. It stays 0 until the attributes load.
     */
    private var watchIdleTime: Int = 0 // 注视点超时
    /**
     * Device preset list filled by loadPspList. presetTurnTo only moves to an index found here.
     */
    private var pspList = listOf<PresetInstruction.PresetPoint>()

    private val presetPointVM: PresetPointViewModel by activityViewModel()

    /**
     * Main-thread scope for the delayed selection update, so binding is only touched on the UI
     * thread.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    init {
        bindEventBus(this)
    }

    // Space left below this view, used as the max height of the cruise popup
    private val popupMaxHeight: Int
        get() = ScreenUtils.getScreenHeight() - binding.root.atViewRect().top

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = FragmentChannelYunControlBinding.inflate(inflater, container, false)


    /**
     * Only the banner is set up here. Button visibility waits for the attributes in initData.
     */
    override fun initView() {
        showChannelBanner()
    }

    /**
     * Attributes arrive as a flow. Each Success emission resets button visibility and popup
     * limits. Other results are ignored, so the views keep their layout defaults.
     */
    override fun initData() {
        rootVM.deviceFacadeDelegate?.let { deviceFacadeDelegate ->
            observeOnEach(rootVM.getDeviceAndAttr(deviceFacadeDelegate.deviceId)) {
                when (it) {
                    is LatteResult.Success -> {
                        val attr = it.data.attr
                        val attrValue = it.data.attrValue
                        // Missing attribute values become an empty map, so each key read below
                        // falls back to its default.
                        val data = attrValue?.data ?: mutableMapOf()
                        abilityTypeName = data["ability_type"] as? String
                            ?: PresetInstruction.PresetType.BY_INDEX_NO_NAME.name

                        // The pad shows only when attr exists and supports PTZ. Its zoom buttons
                        // are always hidden here.
                        binding.panView.isVisible = attr?.isSupportPTZ() == true
                        binding.panView.setZoomVisible(false)
                        // The preset and cruise buttons need device ownership as well as the
                        // matching ability.
                        binding.btnLookLocal.isVisible =
                            it.data.device.isOwner && attr?.isSupportPTZPresetPos() == true
                        binding.btnCruise.isVisible = it.data.device.isOwner && attr?.isSupportCruise() == true

                        // ability_max caps the preset index, but never above 6. For example, 8
                        // gives 6, 4 gives 4, and an absent value gives 6.
                        val maxIndex = data["ability_max"] as? Number ?: 6
                        presetPointPopup.setMaxIndex(minOf(6, maxIndex.toInt()))
                        presetPointAddPopup.setMaxIndex(minOf(6, maxIndex.toInt()))
                        presetPointPopup.setSupportWatchPos(attr.isSupportWatchPos())
                        // An absent watch_point becomes -1. The per-preset settings popup later
                        // reads it back through getWatchPoint.
                        presetPointPopup.setWatchPoint((data["watch_point"] as? Number)?.toInt() ?: -1)
                        watchIdleTime = (data["watch_point_idle_time"] as? Number)?.toInt() ?: 0

                        // Each Success emission sets this again, so a strip closed with
                        // btnMallClose can reappear on the next attribute update.
                        binding.itemMall.isGone = !ServiceConfiguration.isShowPlayPageMall(deviceFacadeDelegate.deviceId)
                        binding.itemMallText.text = ServiceConfiguration.getPointsMallText()
                        // Glide plays the mall icon as a GIF, bound to the activity's lifecycle.
                        Glide.with(requireActivity())
                            .asGif()
                            .load(R.mipmap.ic_mall_exchange)
                            .into(binding.itemMallIcon)
                    }
                    else -> {}
                }
            }
        }

        controlViewModel.onAsync(
            DeviceControlState::cruiseTrack,
            onSuccess = {
            }
        )
    }

    override fun initClicks() {
        super.initClicks()
        // Main pad mapping: 1 is left, 2 is up, 3 is right, and every other value is down.
        // Position 5 is the centre and is filtered out first.
        binding.panView.setOnPositionChange(object : PanView.OnPositionChangeListener {
            override fun onLongPress(position: Int) {
                if (5 == position) {
                    return
                }
                // A long press starts a continuous move on the PTZ camera. The matching STOP comes
                // from onClickUp with isLongPress true.
                ptzCameraIndex?.let {
                    val direction = when (position) {
                        1 -> PtzInstruction.Direction.LEFT
                        2 -> PtzInstruction.Direction.UP
                        3 -> PtzInstruction.Direction.RIGHT
                        else -> PtzInstruction.Direction.DOWN
                    }
                    (videoPlayer as? IPtzInstruction)?.move(direction, it)
                }
            }

            override fun onClickUp(position: Int, isLongPress: Boolean) {
                // A tap on the centre (5) sends nothing, as on long press.
                if (!isLongPress && 5 == position) return
                val ptz = (videoPlayer as? IPtzInstruction)
                // A short tap sends a single SHORT_* step. Releasing after a long press sends
                // STOP, even at the centre, because the early return only covers taps.
                if (!isLongPress) {
                    ptzCameraIndex?.let {
                        val direction = when (position) {
                            1 -> PtzInstruction.Direction.SHORT_LEFT
                            2 -> PtzInstruction.Direction.SHORT_UP
                            3 -> PtzInstruction.Direction.SHORT_RIGHT
                            else -> PtzInstruction.Direction.SHORT_DOWN
                        }
                        ptz?.move(direction, it)
                    }
                } else {
                    ptzCameraIndex?.let {
                        ptz?.move(PtzInstruction.Direction.STOP, it)
                    }
                }
            }
        })
        // Zoom codes: 0 stops, 1 calls updateZoomValue with its default flag, 2 calls it with
        // false, 3 zooms in and 4 zooms out. Other codes do nothing, and both a facade and
        // ptzCameraIndex are required.
        binding.panView.setOnClickEventListener {
            rootVM.deviceFacadeDelegate?.deviceFacade?.let { facade ->
                ptzCameraIndex?.let { ptzCameraIndex ->
                    when (it) {
                        0 -> {
                            controlViewModel.updateZoomStop(facade, ptzCameraIndex)
                        }
                        1 -> {
                            controlViewModel.updateZoomValue(facade, ptzCameraIndex)
                        }
                        2 -> {
                            controlViewModel.updateZoomValue(facade, ptzCameraIndex, false)
                        }
                        3 -> {
                            controlViewModel.updateZoomIn(facade, ptzCameraIndex)
                        }
                        4 -> {
                            controlViewModel.updateZoomOut(facade, ptzCameraIndex)
                        }
                    }
                }
            }
        }
        debouncedClicks(binding.btnLookLocal) {
            showPopup()
        }

        debouncedClicks(binding.btnCruise) {
            showCruisePopup()
        }

        // The listener removes itself on its first call, so only the height from the first layout
        // is recorded.
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                contentHeight = binding.root.measuredHeight
                LogUtils.d("height >>> $contentHeight")
            }
        })


        debouncedClicks(binding.btnMallClose) {
            binding.itemMall.isGone = true
        }
        debouncedClicks(binding.itemMallText) {
            // The points mall, without a title bar (PointsMallClick).
            ARouter.getInstance().build("/web/main")
                .withString("url", ServiceConfiguration.getPointsMallUrl())
                .withBoolean("showTitle", false)
                .navigation()
        }
    }

    /**
     * Re-applies the container visibility, since the selection can change while paused. Before any
     * selection currentIndex is 0, so the container shows only if camera 0 is the PTZ camera.
     */
    override fun onResume() {
        super.onResume()
        LogUtils.d("onResume ptzCameraIndex: $ptzCameraIndex currentIndex: $currentIndex")
        binding.ptzContainer.isVisible = ptzCameraIndex == currentIndex
    }

    /**
     * Callbacks are re-registered on each open. The list popup appears only when the preset query
     * returns Success, and an Error only shows a toast.
     */
    private fun showPopup() {
        presetPointPopup.setOnClickEventListener(onClickEventListener)

        presetPointPopup.setOnPositionChange(onPositionChangeListener)

        // "More" opens the per-preset settings, titled with the preset's name or, when the name is
        // null, its index, and passes the current watch point.
        presetPointPopup.setOnMoreClickListener {
            customPresetPointPopup.setTitle(getString(R.string.psp_setting_title, it.name
                ?: it.pspIndex.toString()))
                .setPoint(it.pspIndex, presetPointPopup.getWatchPoint())
                .show()
        }

        presetPointPopup.setOnSendPresetPoint {
            // Position-based types send the stored coordinate with the index. Index-based types
            // send the index with a null coordinate.
            if (abilityTypeName == PresetInstruction.PresetType.BY_POSITION_NO_NAME.name || abilityTypeName == PresetInstruction.PresetType.BY_POSITION.name) {
                (videoPlayer as? IPtzInstruction)?.turnTo(it.sendIndex, it.sendCoordinate)
            } else {
                (videoPlayer as? IPtzInstruction)?.turnTo(it.sendIndex, null)
            }
        }

        presetPointPopup.setOnSendDeletePoint { psp ->
            onShowDeletePspDialog(psp)
        }

        presetPointPopup.setOnAddPresetPoint(this::onAddPresetPoint)

        rootVM.deviceFacadeDelegate?.deviceFacade?.let { facade ->
            observeOnEach(presetPointVM.queryAll(facade)) { result ->
                if (result is LatteResult.Success) {
                    // The add popup's list of used indexes is refreshed from the same result
                    // before the list popup shows.
                    presetPointAddPopup.updateUseIndexList(result.data.map { it.pspIndex })

                    presetPointPopup.submit(result.data).show()
                } else if (result is LatteResult.Error) {
                    ToastUtils.showShort(result.message)
                }
            }
        }
    }

    /**
     * Clicks on the preset popup's own buttons pass their position to presetTurnTo inside the
     * lifecycle scope.
     */
    private val onClickEventListener = Consumer<Int> { event ->
        lifecycleScope.launch {
            presetTurnTo(event)
        }
    }

    /**
     * Only positions present in pspList are sent. pspList stays empty until loadPspList succeeds,
     * so before then every click shows the preset-not-set toast. Position 3 matches a preset whose
     * index is 3 as a Short.
     */
    private fun presetTurnTo(position: Int) {
        LogUtils.d("presetTurnTo position: $position")
        // 选择本地云上预置位
        val psp = pspList.firstOrNull { it.index == position.toShort() }
        if (psp != null) {
            (videoPlayer as? IPtzInstruction)?.turnTo(position, null)
        } else {
            requireActivity().showNoneToast(R.string.preset_not_set)
        }
    }

    /**
     * Opens the preset list route for the current device, and does nothing without a delegate.
     */
    private fun openPspList() {
        rootVM.deviceFacadeDelegate?.let {
            ARouter.getInstance()
                .build("/device/psp_list")
                .withString("deviceId", it.deviceId)
                .navigation()
        }
    }

    /**
     * Saves the current view as preset position. If updatePreset returns null, the let block ends
     * without observing. On success, pspCount grows by one, which selectCruiseTrack reads, and
     * pspList is reloaded.
     */
    private fun setPsp(position: Int) {
        rootVM.deviceFacadeDelegate?.let { delegate ->
            observeOnEach(
                delegate.updatePreset(abilityTypeName, position) ?: return@let)
            {
                if (it.isSuccess) {
                    controlViewModel.pspCount += 1
                }

                if (it.isSuccess) {
                    loadPspList()
                    requireActivity().showSuccessToast(R.string.set_preset_success)
                }
            }
        }
    }

    /**
     * On success pspList is replaced, and a null array becomes an empty list. Errors keep the old
     * list.
     */
    private fun loadPspList() {
        rootVM.deviceFacadeDelegate?.deviceFacade?.let { facade ->
            observeOnEach(controlViewModel.queryPresetAll(facade)) {
                if (it is LatteResult.Success) {
                    pspList = it.data.array ?: listOf()
                }
            }
        }
    }

    /**
     * Built lazily on first use in initData or showPopup, when requireActivity can resolve. Its
     * inner height is half the screen, for example 1200 px on a 2400 px screen.
     */
    internal val presetPointPopup by lazy {
        xPopup
            .enableDrag(false)
            .hasShadowBg(false)
            .asCustom(CustomPresetPointPopupV2(requireActivity()).apply {
                setInnerMaxHeight(ScreenUtils.getScreenHeight() / 2)
            }) as CustomPresetPointPopupV2
    }

    /**
     * Root height from the first layout, used only for logging.
     */
    private var contentHeight: Int = 0

    /**
     * Forwards to the hosting activity when it implements ICameraPlayView; otherwise block never
     * runs.
     */
    fun withDeviceFacade(block: (DeviceFacade) -> Unit) {
        (requireActivity() as? ICameraPlayView)?.withDeviceFacade(block)
    }

    val presetPointAddPopup by lazy {
        xPopup
            .asCustom(CustomPresetPointAddPopup(requireActivity())) as CustomPresetPointAddPopup
    }

    /**
     * Maps abilityTypeName to a PresetType, and any unmatched name becomes BY_INDEX. It then asks
     * a SharedChannelPlayActivity host for a capture, with a coordinate for position-based types,
     * and opens the add dialog on Success. Other hosts get no dialog.
     */
    internal fun onAddPresetPoint(index: Int) {
        val type = when {
            abilityTypeName == PresetInstruction.PresetType.BY_INDEX_NO_NAME.name -> { PresetInstruction.PresetType.BY_INDEX_NO_NAME }
            abilityTypeName == PresetInstruction.PresetType.BY_POSITION.name -> { PresetInstruction.PresetType.BY_POSITION }
            abilityTypeName == PresetInstruction.PresetType.BY_POSITION_NO_NAME.name -> { PresetInstruction.PresetType.BY_POSITION_NO_NAME }
            else -> PresetInstruction.PresetType.BY_INDEX
        }

        val control = videoPlayer as? IPtzInstruction
        (requireActivity() as? SharedChannelPlayActivity)?.getPresetPointScreen(
            type == PresetInstruction.PresetType.BY_POSITION || type == PresetInstruction.PresetType.BY_POSITION_NO_NAME,
            control!!
        )?.let { flow ->
            observeOnEach(flow) { result ->
                if (result is LatteResult.Success) {
                    onShowAddDialog(type, index, result.data)
                }
            }
        }
    }

    /**
     * The confirm text is recoloured when the popup is created. Only confirm calls onDeletePsp,
     * and cancel has no action.
     */
    private fun onShowDeletePspDialog(psp: PSPoint) {
        xPopup
            .setPopupCallback(object : SimpleCallback() {
                override fun onCreated(popupView: BasePopupView?) {
                    super.onCreated(popupView)
                    (popupView as? ConfirmPopupView)?.let {
                        it.confirmTextView?.setTextColor(ContextCompat.getColor(requireContext(), com.braradex.core.common.R.color.global_customize_fixed_color_orange))
                    }
                }
            })
            .asConfirm(getString(R.string.delete_tip), "",
                getString(R.string.action_cancel), getString(R.string.confirm),
                { onDeletePsp(psp) }, null, false)
            .show()
    }

    /**
     * Deleting from the settings popup is turned off there. A watch point change goes to
     * onWatchPointChange.
     */
    private val customPresetPointPopup by lazy {
        xPopup
            .asCustom(CustomPresetPointPopup(requireActivity()).apply {
                setCanDelete(false)
                setOnWatchPointChange(this@PtzFragment::onWatchPointChange)
            }) as CustomPresetPointPopup
    }

    /**
     * Sends the chosen point together with watchIdleTime. The loading indicator is hidden on every
     * emission, whatever the result.
     */
    internal fun onWatchPointChange(point: Int) {
        val deviceFacadeDelegate = rootVM.deviceFacadeDelegate ?: return
        showLoading()
        observeOnEach(deviceFacadeDelegate.updateWatchPointFlow(WatchPointInstruction.WatchPoint(point, watchIdleTime))) {
            hideLoading()
        }
    }

    /**
     * A single cruise popup is reused, so the selection it shows carries over between openings.
     */
    private val customCruisePopup by lazy {
        xPopup
            .hasShadowBg(false)
            .enableDrag(false)
            .asCustom(CustomCruisePopup(requireActivity())) as CustomCruisePopup
    }

    /**
     * The track list is the first element of the result pair. On Success the popup height is
     * capped at popupMaxHeight, and item clicks go to checkTrackState with the popup's active
     * state.
     */
    private fun showCruisePopup() {
        val deviceFacadeDelegate = rootVM.deviceFacadeDelegate ?: return
        customCruisePopup.setDeviceId(deviceFacadeDelegate.deviceId)
        observeOnEach(controlViewModel.queryCruiseTrack(deviceFacadeDelegate)) {
            when (val result = it.first) {
                is LatteResult.Success -> {
                    customCruisePopup.setMaxHeight(popupMaxHeight)
                        .setCruiseTrack(result.data)
                        .setOnItemClickListener { track, active -> checkTrackState(track, active) }
                        .show()
                }
                is LatteResult.Error -> {
                    ToastUtils.showShort(result.message)
                }
                else -> {}
            }
        }
    }

    /**
     * Loading starts when collection starts and ends on each emission. Success refreshes both
     * popups from the returned list without reopening them.
     */
    private fun onDeletePsp(psp: PSPoint) {
        rootVM.deviceFacadeDelegate?.deviceFacade?.let { facade ->
            observeOnEach(presetPointVM.deletePsp(facade, psp)
                .onStart { showLoading() }
            ) { result ->
                hideLoading()
                if (result is LatteResult.Success) {
                    presetPointAddPopup.updateUseIndexList(result.data.map { it.pspIndex })

                    presetPointPopup.submit(result.data)

                } else if (result is LatteResult.Error) {
                    ToastUtils.showShort(result.message)
                }
            }
        }
    }

    /**
     * The pad inside the preset popup uses the same mapping as the main pad, with values outside
     * 1–3 going down. It always targets camera 0 and does not read ptzCameraIndex.
     */
    private val onPositionChangeListener = object : PanView.OnPositionChangeListener {
        override fun onLongPress(position: Int) {
            val direction = when (position) {
                1 -> PtzInstruction.Direction.LEFT
                2 -> PtzInstruction.Direction.UP
                3 -> PtzInstruction.Direction.RIGHT
                else -> PtzInstruction.Direction.DOWN
            }
            LogUtils.d("多目预置位云台长按 position:$position direction:$direction")
            (videoPlayer as? IPtzInstruction)?.move(direction, 0)
        }

        override fun onClickUp(position: Int, isLongPress: Boolean) {
            LogUtils.d("多目预置位云台单击 position:$position, longPress:$isLongPress")
            val ptz = (videoPlayer as? IPtzInstruction)
            if (!isLongPress) {
                val direction = when (position) {
                    1 -> PtzInstruction.Direction.SHORT_LEFT
                    2 -> PtzInstruction.Direction.SHORT_UP
                    3 -> PtzInstruction.Direction.SHORT_RIGHT
                    else -> PtzInstruction.Direction.SHORT_DOWN
                }
                ptz?.move(direction, 0)
            } else {
                (videoPlayer as? IPtzInstruction)?.move(PtzInstruction.Direction.STOP, 0)
            }
        }

    }

    /**
     * Each saved PSPoint gets the id deviceId_index; for example, device "abc" with index 2 gives
     * "abc_2". The callback pair carries the name first and the index second. x, y and z are null
     * when the capture has no coordinate.
     */
    private fun onShowAddDialog(type: PresetInstruction.PresetType, index: Int, screenShot: PresetPointScreen) {
        presetPointAddPopup.type = type

        presetPointAddPopup.setOnPresetPointAdd {
            rootVM.deviceFacadeDelegate?.deviceFacade?.let { facade ->
                observeOnEach(presetPointVM.updatePsp(facade, PSPoint(
                    deviceId = facade.deviceId + "_" + it.second,
                    brirolinDeviceId = facade.deviceId,
                    pspIndex = it.second,
                    type = type,
                    name = it.first,
                    screenShotPath = screenShot.path,
                    x = screenShot.coordinate?.x,
                    y = screenShot.coordinate?.y,
                    z = screenShot.coordinate?.z))
                ) { result ->
                    if (result is LatteResult.Success) {
                        presetPointAddPopup.updateUseIndexList(result.data.map { it.pspIndex })

                        requireActivity().showSuccessToast(R.string.set_preset_success)

                        presetPointPopup.submit(result.data)
                    } else if (result is LatteResult.Error) {
                        ToastUtils.showShort(result.message)
                    }
                }
            }
        }
        // The dialog opens with the index as the default name, next to the captured screenshot.
        presetPointAddPopup
            .setName(index.toString(), index)
            .setScreenShot(screenShot.path)
            .show()
    }

    /**
     * Debounced by 50 ms: selecting 1 then 2 within 50 ms cancels the first job, so only 2
     * applies. The isAdded check keeps binding access off a detached fragment, and exceptions are
     * logged instead of thrown.
     */
    override fun onCameraSelectedChange(cameraIndex: Int) {
        super.onCameraSelectedChange(cameraIndex)

        cameraChangeJob?.cancel()
        cameraChangeJob = scope.launch {
            delay(50)
            currentIndex = cameraIndex
            if (isAdded) {
                try {
                    LogUtils.d("onCameraSelectedChange cameraIndex: $cameraIndex ptzCameraIndex: $ptzCameraIndex")
                    val isPtzCamera = ptzCameraIndex == cameraIndex
                    // The PTZ container and the no-PTZ title are always opposite.
                    binding.ptzContainer.isVisible = isPtzCamera
                    binding.noPtzTitle.isGone = isPtzCamera
                } catch (e: Exception) {
                    LogUtils.e("onCameraSelectedChange e:$e")
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Overwrites the shared preset count, which selectCruiseTrack checks before starting track -1.
     */
    @Subscribe
    fun onPresetCountEvent(event: PresetCountEvent) {
        controlViewModel.pspCount = event.count
    }

    /**
     * Asked when another track is running. Only the change item calls selectCruiseTrack.
     */
    private fun showChangeActionPop(track: CruiseInstruction.Track) {
        cruiseChangePopup.setOnItemClickListener {
            if (it.label == R.string.action_change) {
                selectCruiseTrack(track)
            }
        }.show()
    }

    private val cruiseChangePopup by lazy {
        xPopup
            .asCustom(CommonActionBottom(requireActivity())
                .setTitle(requireContext().getString(R.string.cruise_action_change_title))
                .submit(mutableListOf(CommonActionItem(R.string.action_change,
                    com.braradex.core.ui.R.color.global_customize_main_color), CommonActionItem(label = R.string.action_cancel)))) as CommonActionBottom
    }

    /**
     * Stop sends STOP to the PTZ camera and clears the popup selection with Short.MIN_VALUE.
     * Nothing happens while ptzCameraIndex is null.
     */
    private fun showStopActionPop(track: CruiseInstruction.Track) {
        cruiseStopPopup.setOnItemClickListener {
            if (it.label == R.string.action_stop) {
                ptzCameraIndex?.let { index ->
                    (videoPlayer as? IPtzInstruction)?.move(PtzInstruction.Direction.STOP, index)
                    customCruisePopup.setSelected(Short.MIN_VALUE)
                }
            }
        }.show()
    }

    private val cruiseStopPopup by lazy {
        xPopup
            .asCustom(CommonActionBottom(requireActivity())
                .setTitle(requireContext().getString(R.string.cruise_action_stop_title))
                .submit(mutableListOf(CommonActionItem(R.string.action_stop,
                    com.braradex.core.ui.R.color.global_customize_main_color), CommonActionItem(label = R.string.action_cancel)))) as CommonActionBottom
    }

    /**
     * Examples: Short.MIN_VALUE starts the track. State 3 with track 5 asks to change, and state 5
     * with track 5 asks to stop. State 0 starts the track unless the track's index is also 0, in
     * which case it asks to stop.
     */
    fun checkTrackState(track: CruiseInstruction.Track, cruiseState: Short) {
        if (cruiseState == Short.MIN_VALUE) {
            selectCruiseTrack(track)
        } else if (cruiseState != 0.toShort() && track.index != cruiseState) {
            showChangeActionPop(track)
        } else if (cruiseState == track.index) {
            showStopActionPop(track)
        } else {
            selectCruiseTrack(track)
        }
    }

    /**
     * Track -1 needs at least two presets, so with a pspCount of 1 only a tip shows. The track is
     * marked selected before the request and reset to Short.MIN_VALUE on Error.
     */
    private fun selectCruiseTrack(track: CruiseInstruction.Track) {
        if (track.index.toInt() == -1 && controlViewModel.pspCount < 2) {
            ToastUtils.showShort(R.string.cruise_track_psp_create_tip)
            return
        }
        rootVM.deviceFacadeDelegate?.let { delegate ->
            customCruisePopup.setSelected(track.index)
            observeOnEach(controlViewModel.selectCruiseTrack(delegate, track)) { result ->
                if (result is LatteResult.Error) {
                    customCruisePopup.setSelected(Short.MIN_VALUE)
                }
            }
        }
    }

    /**
     * The log prints the previous index before it is replaced.
     */
    override fun setPtzCameraIndex(index: Int) {
        super.setPtzCameraIndex(index)
        LogUtils.d("setPtzCameraIndex 1 ptzCameraIndex:$ptzCameraIndex")
        this.ptzCameraIndex = index
    }

    /**
     * The stored player is cast to IPtzInstruction at each use. A player without that interface
     * makes every move and turnTo call a no-op.
     */
    override fun attach(videoPlayer: IVideoPlayerControl) {
        this.videoPlayer = videoPlayer
    }

    override fun invalidate() {

    }

    /**
     * Reloads pspList so presetTurnTo stops accepting a deleted index.
     */
    @Subscribe
    fun onPresetDeleteEvent(event: PresetDeleteEvent) {
        loadPspList()
    }

    /**
     * Shows the banner once right away, then again for each non-null speed-limit value. Collection
     * is cancelled when the view drops below STARTED and restarts when it returns.
     */
    private fun showChannelBanner() {
        baseChannelBanner()
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Any new speed-limit model shows the banner again (ShowChannelBannerCollector).
                SpeedLimitManager.speedLimitFlow.collect { if (it != null) baseChannelBanner() }
            }
        }
    }

    /**
     * Does nothing unless SpeedLimitManager allows the real-time activity. A banner click emits
     * the device id on rootVM.io and drops blank ids. It then opens the service page for the
     * stored device, if one is found, using the activity URL.
     */
    fun baseChannelBanner() {
        if (SpeedLimitManager.showRealTimeActivity()) {
            MarketingBannerManager.show(
                binding.root,
                SpeedLimitManager.getRealTimeActivityImageUrl(),
                SpeedLimitManager.getBannerDelayedShowTime()
            ) {
                rootVM.deviceFacadeDelegate?.let { deviceFacadeDelegate ->
                    observeOnEach(
                        flow { emit(deviceFacadeDelegate.deviceId) }
                            .filterNot { it.isBlank() }
                            .flowOn(rootVM.io)
                    ) { id ->
                        // The stored device opens its service page (BaseChannelBanner*).
                        rootVM.daoWrapper.deviceDao.getDevice(id)?.let {
                            NavigationManager.openService(requireActivity(), it, "realTimePageBanner", SpeedLimitManager.getRealTimeGoToUrl(), "realTimePageBanner")
                        }
                    }
                }
            }
        }
    }

}
