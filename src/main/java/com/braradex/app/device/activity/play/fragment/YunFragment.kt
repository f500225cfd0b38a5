/*
 * Runs the pan-tilt control tab of the camera play screen. It links the direction pad, preset
 * points, cruise tracks, call, pets and points-mall controls to popups and to the hosting
 * activity. initData loads the device and its attribute map, which decides which controls show and
 * sets abilityTypeName, the preset limit and the watch-point values that later preset actions
 * read. Device commands go through rootVM.deviceFacadeDelegate, and pad moves go to the activity
 * as ICameraPlayView; most paths are skipped when either is absent. Popups are built lazily and
 * reused, while EventBus handlers refresh cruise tracks, the preset count and the preset list.
 */
package com.braradex.app.device.activity.play.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

import androidx.core.content.ContextCompat
import androidx.core.util.Consumer
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.airbnb.mvrx.activityViewModel
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.example.MarketingBannerManager
import com.braradex.app.device.R
import com.alibaba.android.arouter.launcher.ARouter
import com.braradex.app.device.manager.DeviceFacadeDelegate
import com.braradex.app.device.utils.NavigationManager
import com.brirolin.core.universal.instructions.PtzInstruction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull
import com.braradex.app.device.activity.play.CameraPlayActivity
import com.braradex.app.device.activity.play.popup.CustomCruisePopup
import com.braradex.app.device.activity.play.popup.CustomPSPopup
import com.braradex.app.device.databinding.FragmentYunControlBinding
import com.braradex.app.device.domain.model.PSPoint
import com.braradex.app.device.event.CruiseActionEvent
import com.braradex.app.device.event.PresetCountEvent
import com.braradex.app.device.event.PresetDeleteEvent
import com.braradex.app.device.popup.CommonActionBottom
import com.braradex.app.device.popup.CommonActionItem
import com.braradex.app.device.popup.CustomPetsPopup
import com.braradex.app.device.popup.CustomPresetPointAddPopup
import com.braradex.app.device.popup.CustomPresetPointPopup
import com.braradex.app.device.popup.CustomPresetPointPopupV2
import com.braradex.app.device.utils.ServiceConfiguration
import com.braradex.app.device.vm.AlarmInsViewModel
import com.braradex.app.device.vm.DeviceControlViewModel
import com.braradex.app.device.vm.DevicePlayViewModel
import com.braradex.app.device.vm.PresetPointScreen
import com.braradex.app.device.vm.PresetPointViewModel
import com.braradex.core.common.base.BaseBindingFragment
import com.braradex.core.common.ktx.atViewRect
import com.braradex.core.common.ktx.bindEventBus
import com.braradex.core.common.ktx.showNoneToast
import com.braradex.core.common.ktx.showSuccessToast
import com.braradex.core.data.database.model.DeviceEntity
import com.braradex.core.data.database.model.isSupportCruise
import com.braradex.core.data.database.model.isSupportWatchPos
import com.braradex.core.data.result.LatteResult
import com.braradex.core.data.result.isSuccess
import com.braradex.core.network.method.SpeedLimitManager
import com.braradex.core.ui.view.pan.PanView
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.impl.ConfirmPopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.brirolin.core.device.facade.DeviceFacade
import com.brirolin.core.universal.instructions.CruiseInstruction
import com.brirolin.core.universal.instructions.PresetInstruction
import com.brirolin.core.universal.instructions.WatchPointInstruction

import kotlin.math.min
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.Subscribe

class YunFragment : BaseBindingFragment<FragmentYunControlBinding>() {

    /**
     * activityViewModel scopes these view models to the host activity, so state such as
     * controlViewModel.pspCount is shared with anything else in that activity using the same
     * model.
     */
    private val controlViewModel: DeviceControlViewModel by activityViewModel()
    internal val rootVM: DevicePlayViewModel by activityViewModel()

    /**
     * Filled from the attribute map's watch_point_idle_time in initData, 0 when absent, and sent
     * with every watch-point change in onWatchPointChange.
     */
    private var watchIdleTime = 0

    /**
     * Written once, by the first global layout in initView, as the root's measured height.
     */
    private var contentHeight: Int = 0
    /**
     * Null until initData gets a successful result, so the pets popup receives null if opened
     * before that.
     */
    private var deviceEntity: DeviceEntity? = null

    /**
     * Compared against PresetType names in onAddPresetPoint and sendPresetPointAction, and passed
     * as text to updatePreset in setPsp; it keeps BY_INDEX_NO_NAME until initData reads
     * ability_type.
     */
    internal var abilityTypeName: String = PresetInstruction.PresetType.BY_INDEX_NO_NAME.name

    private val presetPointVM: PresetPointViewModel by activityViewModel()

    private val alarmInsViewModel: AlarmInsViewModel by activityViewModel()

    /**
     * The max height is the root's measuredHeight plus 46dp, taken when the panel opens: initData
     * also touches this popup, possibly before the first layout, when the root measures 0.
     */
    internal val presetPointPopup: CustomPresetPointPopupV2 by lazy {
        val builder = xPopup.enableDrag(false)
            .hasShadowBg(false)
        val popup = CustomPresetPointPopupV2(requireActivity())
        builder.asCustom(popup) as CustomPresetPointPopupV2
    }

    /**
     * One instance serves showPopup, onDeletePsp and the add flow; each keeps its list of used
     * indexes current from the latest preset list.
     */
    internal val presetPointAddPopup: CustomPresetPointAddPopup by lazy {
        xPopup.asCustom(CustomPresetPointAddPopup(requireActivity())) as CustomPresetPointAddPopup
    }

    /**
     * Opened from a preset's more action with deletion turned off; a watch-point choice made in it
     * goes to onWatchPointChange.
     */
    private val customPresetPointPopup: CustomPresetPointPopup by lazy {
        xPopup.asCustom(
            CustomPresetPointPopup(
                requireActivity()
            ).apply {
                setCanDelete(false)
                setOnWatchPointChange(customPresetWatchPointChange(this@YunFragment))
            }
        ) as CustomPresetPointPopup
    }

    private val customPetsPopup: CustomPetsPopup by lazy {
        xPopup.asCustom(CustomPetsPopup(requireActivity())) as CustomPetsPopup
    }

    init {
        bindEventBus()
    }

    private val customPSPopup: CustomPSPopup by lazy {
        xPopup.hasShadowBg(false)
            .enableDrag(false)
            .asCustom(
                CustomPSPopup(
                    requireActivity()
                ).setOnSetPsp(setPspCallback(this))
                    .setOnShowList(showListCallback(this))
            ) as CustomPSPopup
    }

    /**
     * Shadowless and not draggable; showCruisePopup sets its max height each time it opens, from
     * popupMaxHeight.
     */
    private val customCruisePopup: CustomCruisePopup by lazy {
        xPopup.hasShadowBg(false)
            .enableDrag(false)
            .asCustom(CustomCruisePopup(requireActivity())) as CustomCruisePopup
    }

    /**
     * Space from the top of the root's rect to the screen bottom; for example a 2400px screen with
     * the root's top at 900 gives 1500.
     */
    private fun popupMaxHeight(): Int {
        val rect = binding.root.atViewRect()
        return ScreenUtils.getScreenHeight() - rect.top
    }

    /**
     * Asked when another track is already running; showChangeActionPop replaces its click listener
     * on each use, so the captured track is the one last tapped.
     */
    private val cruiseChangePopup: CommonActionBottom by lazy {
        xPopup.asCustom(
            CommonActionBottom(requireActivity())
                .setTitle(requireContext().getString(R.string.cruise_action_change_title))
                .submit(
                    mutableListOf(
                        CommonActionItem(
                            R.string.action_change,
                            com.braradex.core.ui.R.color.global_customize_main_color
                        ),
                        CommonActionItem(R.string.action_cancel)
                    )
                )
        ) as CommonActionBottom
    }

    /**
     * Asked when the tapped track is the running one; like the change sheet, it gets a fresh
     * listener each time it is shown.
     */
    private val cruiseStopPopup: CommonActionBottom by lazy {
        xPopup.asCustom(
            CommonActionBottom(requireActivity())
                .setTitle(requireContext().getString(R.string.cruise_action_stop_title))
                .submit(
                    mutableListOf(
                        CommonActionItem(
                            R.string.action_stop,
                            com.braradex.core.ui.R.color.global_customize_main_color
                        ),
                        CommonActionItem(R.string.action_cancel)
                    )
                )
        ) as CommonActionBottom
    }

    override fun initView() {
        // showPopup gives the preset popup these same two listeners, so its pad and this one send
        // identical commands.
        binding.panView.setOnPositionChange(onPositionChangeListener)
        binding.panView.setOnClickEventListener(onClickEventListener)
        binding.btnLookLocal.debouncedClicks { showPopup() }
        binding.btnCruise.debouncedClicks { showCruisePopup() }
        // Goes through the activity's withDeviceFacade, so nothing happens when the host is not an
        // ICameraPlayView.
        binding.btnCall.debouncedClicks { withDeviceFacade(callDeviceAction) }
        binding.btnMallClose.debouncedClicks {
            // Hides the mall row; a later successful initData result would set its visibility
            // again from ServiceConfiguration.
            binding.itemMall.setVisibility(View.GONE)
        }
        binding.itemMallText.debouncedClicks(itemMallTextAction)

        binding.root.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself on its first call, so contentHeight holds the height
                // from the first layout pass only.
                binding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                contentHeight = binding.root.measuredHeight
                LogUtils.d("YunFragment contentHeight: $contentHeight")
            }
        })

        // The five labels pair by position with the five icons; a choice is only logged, and
        // initData hides this item once device data loads.
        binding.itemPetVoice.debouncedClicks {
            xPopup.atView(binding.itemPetVoice).asAttachList(
                arrayOf("自定义", "铃铛声", "老鼠声", "狗叫声", "小猫声"),
                intArrayOf(
                    R.mipmap.ic_voice_custom,
                    R.mipmap.ic_voice_bell,
                    R.mipmap.ic_voice_mouse,
                    R.mipmap.ic_voice_dog,
                    R.mipmap.ic_voice_cat
                )
            ) { position, text ->
                LogUtils.d("itemPetVoice position: $position text:$text")
            }.show()
        }
        // Shows the banner at once and again on each speed-limit emission while the view is
        // started.
        showBanner()

        binding.btnPets.debouncedClicks {
            // The facade is null when there is no delegate, and deviceEntity stays null until
            // initData succeeds.
            customPetsPopup.setDeviceEntity(deviceEntity).setDeviceFacade(rootVM.deviceFacadeDelegate?.deviceFacade)
                .setAlarmInsViewModel(alarmInsViewModel).show()
        }
    }

    private fun showPopup() {
        presetPointPopup.setInnerMaxHeight(binding.root.measuredHeight + SizeUtils.dp2px(46f))
        // The popup is one lazy instance, so these listeners are set again on every opening and
        // replace the earlier ones.
        presetPointPopup.setOnClickEventListener(onClickEventListener)
        presetPointPopup.setOnPositionChange(onPositionChangeListener)
        presetPointPopup.setOnMoreClickListener {
            // The title uses the point's name or, if that is null, its index as text; setPoint
            // also passes the popup's current watch point.
            customPresetPointPopup
                .setTitle(
                    getString(
                        R.string.psp_setting_title,
                        it.name ?: it.pspIndex.toString()
                    )
                )
                .setPoint(it.pspIndex, presetPointPopup.getWatchPoint())
                .show()
        }
        presetPointPopup.setOnSendPresetPoint(sendPresetPointAction(this))
        presetPointPopup.setOnSendDeletePoint {
            onShowDeletePspDialog(it)
        }
        presetPointPopup.setOnAddPresetPoint(addPresetPointAction(this))
        // Without a facade nothing is queried and the list does not open.
        rootVM.deviceFacadeDelegate?.deviceFacade?.let {
            presetPointVM.queryAll(it).observeOnEach { result ->
                if (result is LatteResult.Success) {
                    // The add popup learns the taken indexes before the list appears, so a later
                    // add sees the same data the list shows.
                    presetPointAddPopup.updateUseIndexList(result.data.map { it.pspIndex })
                    presetPointPopup.submit(result.data).show()
                } else if (result is LatteResult.Error) {
                    ToastUtils.showShort(result.message)
                }
            }
        }
    }

    internal fun onAddPresetPoint(index: Int) {
        // Only exact name matches select a type, and any other text, including BY_INDEX or an
        // unknown value, falls to BY_INDEX; for example "BY_POSITION" gives BY_POSITION.
        val type = when {
            abilityTypeName == PresetInstruction.PresetType.BY_INDEX_NO_NAME.name -> {
                PresetInstruction.PresetType.BY_INDEX_NO_NAME
            }
            abilityTypeName == PresetInstruction.PresetType.BY_POSITION.name -> {
                PresetInstruction.PresetType.BY_POSITION
            }
            abilityTypeName == PresetInstruction.PresetType.BY_POSITION_NO_NAME.name -> {
                PresetInstruction.PresetType.BY_POSITION_NO_NAME
            }
            else -> PresetInstruction.PresetType.BY_INDEX
        }
        (requireActivity() as? CameraPlayActivity)?.getPresetPointScreen(
            type == PresetInstruction.PresetType.BY_POSITION
                    || type == PresetInstruction.PresetType.BY_POSITION_NO_NAME
        )?.observeOnEach { result ->
            if (result is LatteResult.Success) {
                // Position types ask the activity for a screen with coordinates, index types
                // without; the host must be CameraPlayActivity, and only a success opens the
                // dialog.
                onShowAddDialog(type, index, result.data)
            }
        }
    }

    private fun onShowAddDialog(
        type: PresetInstruction.PresetType,
        index: Int,
        pointScreen: PresetPointScreen
    ) {
        presetPointAddPopup.setType(type)
        // Set again on every dialog so the callback uses this call's type and screenshot;
        // pair.first is the entered name, pair.second the chosen index.
        presetPointAddPopup.setOnPresetPointAdd { pair ->
            rootVM.deviceFacadeDelegate?.deviceFacade?.let {
                // The row id joins the device id and index, so device "abc" with index 3 gives
                // "abc_3"; x, y and z stay null when the screen has no coordinate.
                val point = PSPoint(
                    deviceId = "${it.deviceId}_${pair.second}",
                    brirolinDeviceId = it.deviceId,
                    pspIndex = pair.second,
                    type = type,
                    name = pair.first,
                    screenShotPath = pointScreen.path,
                    x = pointScreen.coordinate?.x,
                    y = pointScreen.coordinate?.y,
                    z = pointScreen.coordinate?.z,
                )

                presetPointVM.updatePsp(it, point).observeOnEach(addPresetPointResultAction(this))
            }
        }
        // The index is prefilled as the default name, for example index 4 shows "4".
        presetPointAddPopup.setName(index.toString(), index)
            .setScreenShot(pointScreen.path).show()
    }

    private fun onShowDeletePspDialog(psp: PSPoint) {
        // The callback recolours the confirm button orange once the dialog is created; only
        // confirm runs onDeletePsp, and no cancel listener is given.
        xPopup.setPopupCallback(object : SimpleCallback() {
            override fun onCreated(popupView: BasePopupView) {
                super.onCreated(popupView)
                (popupView as? ConfirmPopupView)?.let {
                    it.confirmTextView?.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            com.braradex.core.common.R.color.global_customize_fixed_color_orange
                        )
                    )
                }
            }
        }).asConfirm(
            getString(R.string.delete_tip),
            "",
            getString(R.string.action_cancel),
            getString(R.string.confirm),
            {
                onDeletePsp(psp)
            },
            null,
            false
        ).show()
    }

    private fun onDeletePsp(psp: PSPoint) {
        rootVM.deviceFacadeDelegate?.deviceFacade?.let {
            // Loading shows when collection starts and hides on the first result of any kind; a
            // success refreshes both popups without reopening the list.
            presetPointVM.deletePsp(it, psp).onStart {
                showLoading()
            }.observeOnEach { result ->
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

    internal fun onWatchPointChange(point: Int) {
        // Returns before showing loading when there is no delegate; loading hides on each emission
        // whatever its result.
        if (rootVM.deviceFacadeDelegate == null) return
        showLoading()
        rootVM.deviceFacadeDelegate!!.updateWatchPointFlow(
            WatchPointInstruction.WatchPoint(
                point,
                watchIdleTime
            )
        ).observeOnEach {
            hideLoading()
        }
    }

    /**
     * Evaluates to Unit without a delegate; otherwise it tags the popup with the device id before
     * querying tracks.
     */
    private fun showCruisePopup() = if (rootVM.deviceFacadeDelegate == null) Unit else {
        customCruisePopup.setDeviceId(rootVM.deviceFacadeDelegate!!.deviceId)
        controlViewModel.queryCruiseTrack(rootVM.deviceFacadeDelegate!!).observeOnEach {
            // The query returns a pair and only its first part is used; each success sets the
            // height, tracks and listener again, then shows the popup.
            it.first.let { result ->
                when (result) {
                    is LatteResult.Success -> {
                        customCruisePopup.setMaxHeight(popupMaxHeight())
                            .setCruiseTrack(result.data)
                            .setOnItemClickListener(cruiseItemClickAction(this))
                            .show()
                    }

                    is LatteResult.Error -> {
                        ToastUtils.showShort(result.message)
                    }

                    else -> {}
                }
            }
        }
    }

    @Subscribe
    fun onEvent(event: CruiseActionEvent) {
        // Reloads the tracks into the cruise popup without showing it; errors are ignored.
        controlViewModel.queryCruiseTrack(rootVM.deviceFacadeDelegate!!).observeOnEach {
            val result = it.first
            if (result is LatteResult.Success) {
                customCruisePopup.setCruiseTrack(result.data)
            }
        }
    }

    @Subscribe
    fun onPresetCountEvent(event: PresetCountEvent) {
        // selectCruiseTrack checks this count; setPsp also raises it by one for each successful
        // preset.
        controlViewModel.pspCount = event.count
    }

    @Subscribe
    fun onPresetDeleteEvent(event: PresetDeleteEvent) {
        // Refreshes pspList from the device after a preset is deleted elsewhere.
        loadPspList()
    }

    // active: index of the running track, 0 when none is running
    internal fun checkTrackState(track: CruiseInstruction.Track, active: Short) {
        // Short.MIN_VALUE selects directly; for example with active 2, tapping track 3 asks to
        // change, tapping track 2 asks to stop, and with active 0 tapping track 3 selects it.
        when {
            active == Short.MIN_VALUE -> selectCruiseTrack(track)
            active != 0.toShort() && track.index != active -> {
                showChangeActionPop(track)
            }

            active == track.index -> showStopActionPop(track)
            else -> {
                selectCruiseTrack(track)
            }
        }
    }

    private fun selectCruiseTrack(track: CruiseInstruction.Track) {
        // Track index -1 needs at least two presets; with pspCount 1 the user only sees the tip
        // and no command is sent.
        if (track.index == (-1).toShort() && controlViewModel.pspCount < 2) {
            ToastUtils.showShort(R.string.cruise_track_psp_create_tip)
            return
        }
        rootVM.deviceFacadeDelegate?.let {
            // The selection is marked before the device answers and set back to Short.MIN_VALUE if
            // the command returns an error.
            customCruisePopup.setSelected(track.index)
            controlViewModel.selectCruiseTrack(it, track).observeOnEach { result ->
                if (result is LatteResult.Error) {
                    customCruisePopup.setSelected(Short.MIN_VALUE)
                }
            }
        }
    }

    private fun showChangeActionPop(track: CruiseInstruction.Track) {
        cruiseChangePopup.setOnItemClickListener {
            when (it.label) {
                // Only the change item acts; other items do nothing in this listener.
                R.string.action_change -> selectCruiseTrack(track)
            }
        }.show()
    }

    private fun showStopActionPop(track: CruiseInstruction.Track) {
        cruiseStopPopup.setOnItemClickListener {
            when (it.label) {
                // Only the stop item acts. Stopping goes through the hosting ICameraPlayView and
                // clears the running track in the cruise list.
                R.string.action_stop -> {
                    withCameraPlayView(stopCruiseAction(this))
                    customCruisePopup.setSelected(Short.MIN_VALUE)
                }
            }
        }.show()
    }

    private val onPositionChangeListener = object : PanView.OnPositionChangeListener {
        // A hold starts continuous movement; its release reaches onClickUp with isLongPress true,
        // which sends STOP.
        override fun onLongPress(position: Int) {
            LogUtils.e("onLongProgress >> $position")
            withCameraPlayView(longPressAction(position))
        }

        override fun onClickUp(position: Int, isLongPress: Boolean) {
            LogUtils.e("onChange >> $position, longPress >> $isLongPress")
            withCameraPlayView(clickUpAction(isLongPress, position))
        }
    }

    /**
     * The facade's device id opens the preset list page.
     */
    internal fun openPspList() = withDeviceFacade(openPspListAction)

    /**
     * Silently does nothing when the host activity is not an ICameraPlayView.
     */
    private fun withCameraPlayView(action: (ICameraPlayView) -> Unit) {
        (requireActivity() as? ICameraPlayView)?.let { action.invoke(it) }
    }

    private val onClickEventListener = Consumer<Int> {
        // Runs on the fragment's lifecycleScope, so a click is dropped once that scope is
        // cancelled.
        lifecycleScope.launch {
            handleClickEvent(it, this@YunFragment)
        }
    }

    override fun initData() {
        rootVM.deviceFacadeDelegate?.let { delegate ->
            rootVM.getDeviceAndAttr(delegate.deviceId).observeOnEach {
                if (it is LatteResult.Success) {
                    // Attribute values come as a loosely typed map; a missing map becomes empty,
                    // so every default below applies.
                    val data = it.data.attrValue?.data ?: mapOf()
                    val attr = it.data.attr
                    deviceEntity = it.data.device

                    abilityTypeName =
                        (data["ability_type"] as? String) ?: PresetInstruction.PresetType.BY_INDEX_NO_NAME.name
                    // Values are capped at 6: ability_max 10 gives 6, 4 gives 4, and a missing or
                    // non-number value gives 6.
                    val max = (data["ability_max"] as? Number)?.toInt() ?: 6
                    val realMax = min(max, 6)
                    presetPointPopup.setMaxIndex(realMax)
                    presetPointAddPopup.setMaxIndex(realMax)
                    presetPointPopup.setSupportWatchPos(attr.isSupportWatchPos())
                    // -1 is used when the map holds no numeric watch_point.
                    presetPointPopup.setWatchPoint((data["watch_point"] as? Number)?.toInt() ?: -1)
                    watchIdleTime = (data["watch_point_idle_time"] as? Number)?.toInt() ?: 0
                    // With a null attr the pad hides, as do the preset, cruise and call buttons
                    // below.
                    binding.panView.setVisibility(if (attr?.isSupportPTZ() == true) View.VISIBLE else View.GONE)
                    // Zoom controls stay hidden for every device.
                    binding.panView.setZoomVisible(false)
                    binding.btnLookLocal
                        .setVisibility(if (attr?.isSupportPTZPresetPos() == true) View.VISIBLE else View.GONE)
                    binding.btnCruise
                        .setVisibility(if (attr?.isSupportCruise() == true) View.VISIBLE else View.GONE)
                    binding.btnCall
                        .setVisibility(if (attr?.isSupportScreen() == true) View.VISIBLE else View.GONE)

                    // Mall visibility is decided per device id by ServiceConfiguration.
                    binding.itemMall.setVisibility(
                        if (ServiceConfiguration.isShowPlayPageMall(delegate.deviceId)) View.VISIBLE else View.GONE
                    )
                    binding.itemMallText.text = ServiceConfiguration.getPointsMallText()
                    Glide.with(requireActivity()).asGif().load(R.mipmap.ic_mall_exchange).into(binding.itemMallIcon)

                    // Laser and voice items are hidden for every loaded device.
                    binding.itemLaserPet.setVisibility(View.GONE)
                    binding.itemPetVoice.setVisibility(View.GONE)
                    binding.btnPets.setVisibility(
                        if (deviceEntity?.isPetDevice() == true) View.VISIBLE else View.GONE
                    )
                }
            }
        }
    }

    internal fun setPsp(position: Int) {
        // Without a delegate the call returns null and nothing runs.
        rootVM.deviceFacadeDelegate?.updatePreset(abilityTypeName, position)?.observeOnEach {
            // Each success adds one to the shared preset count used by the cruise check.
            if (it.isSuccess) controlViewModel.pspCount++
            if (it.isSuccess) {
                loadPspList()
                requireActivity().showSuccessToast(R.string.set_preset_success)
            }
        }
    }

    private fun presetTurnTo(position: Int) {
        withCameraPlayView { playView ->
            pspList.firstOrNull { it.index == position.toShort() }?.let {
                playView.ptzTurnTo(position)
            } ?: requireActivity().showNoneToast(R.string.preset_not_set)
        }
    }

    private var pspList: List<PresetInstruction.PresetPoint> = listOf()

    private fun loadPspList() {
        // Only a success replaces pspList, so an error keeps the previous list, and a null array
        // becomes empty.
        rootVM.deviceFacadeDelegate?.deviceFacade?.let {
            controlViewModel.queryPresetAll(it).observeOnEach { result ->
                if (result is LatteResult.Success) {
                    pspList = result.data.array ?: listOf()
                }
            }
        }
    }

    internal fun withDeviceFacade(block: (DeviceFacade) -> Unit) {
        (requireActivity() as? ICameraPlayView)?.withDeviceFacade(
            wrapDeviceFacadeAction(block)
        )
    }

    /** One device row for the banner (emitBannerDevice). */
    private suspend fun FlowCollector<DeviceEntity?>.bannerFlowBody(delegate: DeviceFacadeDelegate) {
        // Emits null when the device row is missing; filterNotBanner drops it, so a banner click
        // then does nothing.
        emit(rootVM.daoWrapper.deviceDao.getDevice(delegate.deviceId))
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentYunControlBinding {
        // attachToParent is false because the fragment manager attaches the root view itself.
        return FragmentYunControlBinding.inflate(inflater, container, false)
    }

    /**
     * The Mavericks state callback is left empty, since this fragment updates views from flows it
     * observes.
     */
    override fun invalidate() {
        // do nothing
    }

    private fun showBanner() {
        baseBanner()

        viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle cancels the collection when the view stops and starts it again on
            // the next start.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                showBannerFlow(this@YunFragment)
            }
        }
    }

    internal fun baseBanner() {
        // The banner appears only when the speed-limit manager allows the real-time activity, with
        // its image and delay.
        if (SpeedLimitManager.showRealTimeActivity()) {
            MarketingBannerManager.show(
                binding.root,
                SpeedLimitManager.getRealTimeActivityImageUrl(),
                SpeedLimitManager.getBannerDelayedShowTime()
            ) {
                // The click handler needs a delegate; the device is read on rootVM.io, off the
                // main thread.
                rootVM.deviceFacadeDelegate?.let { deviceFacadeDelegate ->
                    flow {
                        bannerFlowBody(deviceFacadeDelegate)
                    }.filterNotBanner()
                        .flowOn(rootVM.io)
                        .observeOnEach(bannerResultAction(this))
                }
            }
        }
    }
}

// The PTZ tab's callbacks, as the decompiled helpers beside this file hold them.

private fun customPresetWatchPointChange(fragment: YunFragment): (Int) -> Unit = { fragment.onWatchPointChange(it) }

private fun setPspCallback(fragment: YunFragment): (Int) -> Unit = { fragment.setPsp(it) }

private fun showListCallback(fragment: YunFragment): () -> Unit = { fragment.openPspList() }

/** Opens the call preview for the facade's device (CallPreviewNavigator). */
private val callDeviceAction: (DeviceFacade) -> Unit = {
    ARouter.getInstance().build("/device/call_preview").withString("deviceId", it.deviceId).navigation()
}

/** The points mall page, without a title (WebPointsMallOpener). */
private val itemMallTextAction: () -> Unit = {
    ARouter.getInstance().build("/web/main").withString("url", ServiceConfiguration.getPointsMallUrl()).withBoolean("showTitle", false).navigation()
}

/** Position presets also send their coordinate; the others turn by index alone (ShowPopupPtzAction). */
private fun sendPresetPointAction(fragment: YunFragment): (PSPoint) -> Unit = { psp ->
    (fragment.requireActivity() as? ICameraPlayView)?.let { view ->
        if (fragment.abilityTypeName == PresetInstruction.PresetType.BY_POSITION_NO_NAME.name || fragment.abilityTypeName == PresetInstruction.PresetType.BY_POSITION.name) {
            // Position types also send the stored coordinate, so the camera can aim even without
            // an index mapping.
            view.ptzTurnTo(psp.sendIndex, psp.sendCoordinate)
        } else {
            view.ptzTurnTo(psp.sendIndex)
        }
    }
}

/**
 * Passes the chosen index to onAddPresetPoint, which first fetches a screenshot before any dialog
 * opens.
 */
private fun addPresetPointAction(fragment: YunFragment): (Int) -> Unit = { fragment.onAddPresetPoint(it) }

/** After adding: the points again, or the error. */
private fun addPresetPointResultAction(fragment: YunFragment): suspend (LatteResult<List<PSPoint>>) -> Unit = { result ->
    if (result is LatteResult.Success) {
        // Same refresh as after a delete, plus a success toast.
        fragment.presetPointAddPopup.updateUseIndexList(result.data.map { it.pspIndex })
        fragment.presetPointPopup.submit(result.data)
        fragment.requireActivity().showSuccessToast(R.string.set_preset_success)
    } else if (result is LatteResult.Error) {
        ToastUtils.showShort(result.message)
    }
}

/**
 * Hands the tapped track and the running index to checkTrackState.
 */
private fun cruiseItemClickAction(fragment: YunFragment): (CruiseInstruction.Track, Short) -> Unit = { track, active ->
    fragment.checkTrackState(track, active)
}

/** Stopping a cruise stops the pan-tilt motion. */
private fun stopCruiseAction(fragment: YunFragment): (ICameraPlayView) -> Unit = { it.ptzMove(PtzInstruction.Direction.STOP) }

/** A held pad position moves on until release; the centre (5) does not move. */
private fun longPressAction(position: Int): (ICameraPlayView) -> Unit = { view ->
    if (position != 5) {
        // Position 4, and any value other than 1, 2, 3 or 5, moves DOWN.
        view.ptzMove(
            when (position) {
                1 -> PtzInstruction.Direction.LEFT
                2 -> PtzInstruction.Direction.UP
                3 -> PtzInstruction.Direction.RIGHT
                else -> PtzInstruction.Direction.DOWN
            }
        )
    }
}

/** A release after a hold stops; a tap steps once, or resets on the centre. */
private fun clickUpAction(isLongPress: Boolean, position: Int): (ICameraPlayView) -> Unit = { view ->
    when {
        // isLongPress is checked first, so releasing a held centre sends STOP rather than a reset.
        isLongPress -> view.ptzMove(PtzInstruction.Direction.STOP)
        position == 5 -> view.ptzReset()
        else -> view.ptzMove(
            when (position) {
                1 -> PtzInstruction.Direction.SHORT_LEFT
                2 -> PtzInstruction.Direction.SHORT_UP
                3 -> PtzInstruction.Direction.SHORT_RIGHT
                else -> PtzInstruction.Direction.SHORT_DOWN
            }
        )
    }
}

private val openPspListAction: (DeviceFacade) -> Unit = {
    ARouter.getInstance().build("/device/psp_list").withString("deviceId", it.deviceId).navigation()
}

/** Pad click codes: 0 resets, 1 to 4 step left, up, right, down (YunFragmentClickEvent). */
private fun handleClickEvent(code: Int, fragment: YunFragment) {
    // Computed before the range check; code 0 maps to null, which later selects ptzReset.
    val direction = when (code) {
        1 -> PtzInstruction.Direction.SHORT_LEFT
        2 -> PtzInstruction.Direction.SHORT_UP
        3 -> PtzInstruction.Direction.SHORT_RIGHT
        4 -> PtzInstruction.Direction.SHORT_DOWN
        else -> null
    }
    // Codes outside 0..4 return before any device work; for example 7 does nothing.
    if (code !in 0..4) return
    // The facade itself is not used; the move or reset runs only if the activity calls this block.
    fragment.withDeviceFacade {
        (fragment.requireActivity() as? ICameraPlayView)?.let { view -> direction?.let(view::ptzMove) ?: view.ptzReset() }
    }
}

/**
 * Wraps the block in a new lambda with the same behaviour.
 */
private fun wrapDeviceFacadeAction(block: (DeviceFacade) -> Unit): (DeviceFacade) -> Unit = { block(it) }

/** The marketing banner again each time the speed limit changes (collectSpeedLimitBanner). */
private suspend fun showBannerFlow(fragment: YunFragment) {
    // speedLimitFlow is collected until the lifecycle-scoped coroutine is cancelled, and each
    // emission re-runs baseBanner.
    SpeedLimitManager.speedLimitFlow.collect { fragment.baseBanner() }
}

/**
 * Drops null device rows so only a found device reaches bannerResultAction.
 */
private fun Flow<DeviceEntity?>.filterNotBanner(): Flow<DeviceEntity> = filterNotNull()

/** The banner opens the device's service page (BaseBannerOpenService). */
private fun bannerResultAction(fragment: YunFragment): suspend (DeviceEntity) -> Unit = { entity ->
    NavigationManager.openService(fragment.requireActivity(), entity, "realTimePageBanner", SpeedLimitManager.getRealTimeGoToUrl(), "realTimePageBanner")
}
