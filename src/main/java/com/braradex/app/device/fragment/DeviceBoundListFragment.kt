/*
 * Shows the user's bound devices in a pull-to-refresh list with an optional banner header and an
 * ad footer, and routes each card button to live view, playback, settings, sharing, service
 * purchase or customer service. DeviceBoundViewModel, shared at activity scope, owns the data: the
 * fragment sends it QueryListAction and other actions, and its deviceListState flow feeds
 * updateList, which submits lists to DeviceItemAdapter. Other screens reach the fragment through
 * EventBus events, which mostly trigger a re-query, and through local ring broadcasts, which open
 * a full-screen call popup. A sticky OpenDeviceEvent that arrives before any device is listed is
 * held in pendingOpenDeviceEvent and replayed after a non-empty list is submitted.
 */
package com.braradex.app.device.fragment

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import com.airbnb.mvrx.activityViewModel
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseDifferAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.QuickAdapterHelper
import com.chad.library.adapter.base.viewholder.QuickViewHolder
import com.example.channel_base.AdManagerFactory
import com.braradex.app.device.R
import com.braradex.app.device.databinding.FragmentDeviceListV2Binding
import com.braradex.app.device.databinding.LayoutDeviceBoundItemBinding
import com.braradex.app.device.event.AddBackHomePageEvent
import com.braradex.app.device.event.ShareNotifyDeviceEvent
import com.braradex.app.device.event.UnbindDeviceEvent
import com.braradex.app.device.event.UpdateDeviceName
import com.braradex.app.device.popup.CustomFullScreenCallPopup
import com.braradex.app.device.utils.NavigationManager
import com.braradex.app.device.utils.NotifyManager
import com.braradex.app.device.utils.ServiceConfiguration
import com.braradex.app.device.utils.WechatRelatedUtils
import com.braradex.app.device.utils.getBatteryImage
import com.braradex.app.device.view.RefreshCustomHeader
import com.braradex.app.device.vm.DeviceBoundAction
import com.braradex.app.device.vm.DeviceBoundEvent
import com.braradex.app.device.vm.DeviceBoundViewModel
import com.braradex.core.common.base.BaseBindingFragment
import com.braradex.core.common.event.OpenDeviceEvent
import com.braradex.core.common.ktx.bindEventBus
import com.braradex.core.common.utils.AccountPreference
import com.braradex.core.common.utils.UrlCommon
import com.braradex.core.common.utils.showNotificationPermission
import com.braradex.core.data.database.model.DeviceEntity
import com.braradex.core.data.result.LatteResult
import com.braradex.core.network.method.CloudStrategyManager
import com.lxj.xpopup.XPopup
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.brirolin.core.sharing.DeviceSharing
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 已绑定设备列表
 * 管理入口：添加设备、服务、云存、共享删除、播放
 */
class DeviceBoundListFragment : BaseBindingFragment<FragmentDeviceListV2Binding>() {
    /**
     * Log tag for this fragment; the nested classes are not inner and cannot read it, so they
     * repeat the same literal.
     */
    private val tag = "DeviceBoundListFragment"
    /**
     * Holds the device cards. Most click and event handlers look devices up in its items, so a
     * device is only reachable once a list has been submitted here.
     */
    private val deviceAdapter = DeviceItemAdapter()
    /**
     * Scoped to the host activity, so other fragments of that activity share this view model and
     * its device list state.
     */
    internal val vm: DeviceBoundViewModel by activityViewModel()
    /**
     * Single-row footer that hosts the feed ad container, placed after the device rows by
     * initListView.
     */
    private val footerAdapter = FooterAdapter()
    /**
     * Zero- or one-row header that shows the configured top banner, placed before the device rows
     * by initListView.
     */
    private val headerAdapter = HeaderAdapter()
    /**
     * Registered with LocalBroadcastManager in initView and unregistered in onDestroy, so ring
     * broadcasts are handled between those calls, including while the fragment is stopped.
     */
    private var ringReceiver = LocalBroadcastReceiver()

    companion object {
        // Action and extra keys shared with the senders of ring broadcasts: INTENT_ACTION_RING
        // needs both PARAM_DEVICE_ID and PARAM_DEVICE_IMAGE, while INTENT_ACTION_RING_CANCEL reads
        // only PARAM_DEVICE_ID.
        const val INTENT_ACTION_RING = "ring_request"
        const val INTENT_ACTION_RING_CANCEL = "INTENT_ACTION_RING_CANCEL"
        const val PARAM_DEVICE_ID = "device_id"
        const val PARAM_DEVICE_IMAGE = "device_image"
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentDeviceListV2Binding {
        // attachToParent is false because the fragment framework adds the returned root view to
        // the container itself.
        return FragmentDeviceListV2Binding.inflate(inflater, container, false)
    }

    init {
        // Runs in the constructor, so it happens once per fragment instance and before any view or
        // binding exists.
        bindEventBus()
    }

    override fun initView() {
        val activity = requireActivity()
        // Lets content draw behind the system bars. The listener below then pads only the title
        // bar, by the status-bar height; for example a 24 px status bar gives the title bar 24 px
        // of top padding.
        WindowCompat.setDecorFitsSystemWindows(activity.window, false)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val statusBarInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            val navigationBarInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            // 设置 Toolbar 顶部 padding
            binding.titleBar.setPadding(0, statusBarInsets.top, 0, 0)
            // Returning CONSUMED stops the insets from being dispatched to child views, so no
            // other view in this layout adds its own system-bar padding.
            WindowInsetsCompat.CONSUMED
        }

        // initListView also starts collecting deviceListState, so list updates can arrive as soon
        // as this returns.
        initListView()
        initRefreshView()

        // The receiver's when branches cover only these two actions.
        val filter = IntentFilter().apply {
            addAction(INTENT_ACTION_RING)
            addAction(INTENT_ACTION_RING_CANCEL)
        }
        LocalBroadcastManager
            .getInstance(requireContext())
            .registerReceiver(ringReceiver, filter)

        // A debounced tap on a card body opens live preview with the default tab 0; a null item at
        // that position is ignored.
        deviceAdapter.debouncedItemClicks { position ->
            deviceAdapter.getItem(position)?.let {
                openDeviceLive(it)
            }
        }
        deviceAdapter.addOnItemChildClickListener(R.id.btn_enter_play) { _, _, position ->
            deviceAdapter.getItem(position)?.let {
                openDeviceLive(it, 0)
            }
        }
        // Overseas accounts always get the online support web page. Other accounts go through the
        // view model with the device at this position in vm.userDevicesList, which is indexed
        // directly rather than through the adapter.
        deviceAdapter.addOnItemChildClickListener(R.id.btn_contact_service) { _, _, position ->
            if (AccountPreference.isOversea) {
                ARouter.getInstance().build("/web/main")
                    .withString("url", UrlCommon.onlineCustomerServiceUrl())
                    .withString("title", getString(R.string.online_customer_service))
                    .navigation()
                return@addOnItemChildClickListener
            }
            val deviceInfo = vm.userDevicesList[position]
            vm.jumpCustomerService(deviceInfo)
        }
        // Settings open only for a device with a non-null deviceId; otherwise the tap does
        // nothing.
        deviceAdapter.addOnItemChildClickListener(R.id.btn_settings) { _, _, position ->
            deviceAdapter.getItem(position)?.let {
                it.deviceId?.let { deviceId ->
                    ARouter.getInstance()
                        .build("/device/settings")
                        .withString("deviceId", deviceId)
                        .navigation()
                }
            }
        }
        // 设备分享、删除共享设备
        deviceAdapter.addOnItemChildClickListener(R.id.btn_share) { _, _, position ->
            deviceAdapter.getItem(position)?.let {
                // Owners go to the share screen; for a device shared with the user, this asks
                // whether to leave the share.
                actionShare(it)
            }
        }
        // Copies the raw device id, not the "camera id:" text shown on the card, and confirms with
        // a toast.
        deviceAdapter.addOnItemChildClickListener(R.id.device_id) { _, _, position ->
            deviceAdapter.getItem(position)?.let {
                it.deviceId?.let { deviceId ->
                    ClipboardUtils.copyText(deviceId)
                    ToastUtils.showShort(R.string.device_info_copy)
                }

            }

        }

        deviceAdapter.addOnItemChildClickListener(R.id.btn_playback) { _, _, position ->
            deviceAdapter.getItem(position)?.let {
                // A device whose 4G data has run out is sent to the service page with an empty
                // service type; otherwise the live screen opens at tab 2, which openDeviceLive
                // documents as playback.
                if (it.isFlow4GExpired()) {
                    // 设备已超没有流量
                    NavigationManager.openService(requireActivity(), it, "", eventPath = "homePage-bottom")
                } else {
                    // 未超期跳直播，切换回放
                    openDeviceLive(it, 2)
                }
            }
        }
        // Cloud storage purchase uses the "cloudstore" service type; the eventPath marks the tap
        // as coming from the card's bottom buttons.
        deviceAdapter.addOnItemChildClickListener(R.id.btn_service) { _, _, position ->
            deviceAdapter.getItem(position)?.let {
                // 跳云存购买
                NavigationManager.openService(requireActivity(), it, "cloudstore", eventPath = "homePage-bottom")
            }
        }
        // SIM recharge opens the same service page as expired data, with an empty service type.
        deviceAdapter.addOnItemChildClickListener(R.id.btn_service_4g_recharge) { _, _, position ->
            deviceAdapter.getItem(position)?.let {
                // 跳4G续充
                NavigationManager.openService(requireActivity(), it, "", eventPath = "homePage-bottom")
            }
        }
        // 重新开启
        deviceAdapter.addOnItemChildClickListener(R.id.btn_open) { _, _, position ->
            deviceAdapter.getItem(position)?.let {
                // This button sits in the card's closed-state layout, shown only when isOpen is
                // false, and asks the view model to reopen the device.
                vm.openDevice(it.deviceId)
            }
        }
        // Same destination as an expired device's playback button, but tagged "homePage-card" for
        // the event path.
        deviceAdapter.addOnItemChildClickListener(R.id.no_services_4g) { _, _, position ->
            deviceAdapter.getItem(position)?.let {
                // 设备已超没有流量
                NavigationManager.openService(requireActivity(), it, "", eventPath = "homePage-card")
            }
        }

        // The empty-state button and the toolbar add icon both go to the same scan screen.
        binding.btnEmptyAdd.debouncedClicks {
            // 添加设备
            addDevice()
        }

        binding.addDevicesIcon.debouncedClicks {
            // 添加设备
            addDevice()
        }

        binding.fourScreenIcon.debouncedClicks {
            fourScreenIconClick()
        }

        // The cloud tip at the top of a card opens cloud purchase, tagged "homePage-top" so it can
        // be told apart from the bottom button.
        deviceAdapter.addOnItemChildClickListener(R.id.top_cloud_tips) { _, _, position ->
            deviceAdapter.getItem(position)?.let {
                NavigationManager.openService(requireActivity(), it, "cloudstore", eventPath = "homePage-top")
            }
        }
        // Overseas accounts open the support page at once. Otherwise a single device goes straight
        // to customer service, and two or more devices show a picker first.
        binding.customerServiceIcon.debouncedClicks {
            if (AccountPreference.isOversea) {
                ARouter.getInstance().build("/web/main")
                    .withString("url", UrlCommon.onlineCustomerServiceUrl())
                    .withString("title", getString(R.string.online_customer_service))
                    .navigation()
                return@debouncedClicks
            }
            if (vm.userDevicesList.size == 1) {
                val deviceInfo = vm.userDevicesList[0]
                vm.jumpCustomerService(deviceInfo)
                return@debouncedClicks
            }

            // 将 userDevicesList 中的设备名称转换为 Array<String>
            val items = vm.userDevicesList.toTypedArray()

            // The picker is at most half the app screen height; a 2000 px screen caps it at 1000
            // px.
            XPopup.Builder(context)
                .maxHeight(ScreenUtils.getAppScreenHeight() / 2)
                .asCenterList(
                    context?.getString(R.string.select_device_consult),
                    items
                ) { index, text ->
                    // 回调处理
                    LogUtils.d(tag, "customerServiceIcon onSelect:" + index + " text:" + text)
                    // items was built from vm.userDevicesList in the same order, so the picked
                    // index selects the matching device.
                    val deviceInfo = vm.userDevicesList[index]
                    vm.jumpCustomerService(deviceInfo)
                }.show()
        }
        // 跳客服
        deviceAdapter.addOnItemChildClickListener(R.id.item_customer_service) { _, _, position ->
            if (AccountPreference.isOversea) {
                ARouter.getInstance().build("/web/main")
                    .withString("url", UrlCommon.onlineCustomerServiceUrl())
                    .withString("title", getString(R.string.online_customer_service))
                    .navigation()
                return@addOnItemChildClickListener
            }
            // Same oversea / view-model split as btn_contact_service, with the device taken from
            // vm.userDevicesList by position.
            val deviceInfo = vm.userDevicesList[position]
            vm.jumpCustomerService(deviceInfo)
        }
        deviceAdapter.addOnItemChildClickListener(R.id.no_services_customer_service) { _, _, position ->
            // 跳客服
            if (AccountPreference.isOversea) {
                ARouter.getInstance().build("/web/main")
                    .withString("url", UrlCommon.onlineCustomerServiceUrl())
                    .withString("title", getString(R.string.online_customer_service))
                    .navigation()
                return@addOnItemChildClickListener
            }
            // This button and item_customer_service are only visible when the item's
            // showCustomerService is true; the routing matches the other support buttons.
            val deviceInfo = vm.userDevicesList[position]
            vm.jumpCustomerService(deviceInfo)
        }
        // Only entries of type "xiaoyouxi" have an effect: each makes frogGameIcon visible and
        // binds its click to the entry's url, passing an empty string for a null url. Other types,
        // and a null topMenu, leave the icon as laid out.
        AccountPreference.appServerConfig.topMenu?.forEach { item ->
            when (item.type) {
                "xiaoyouxi" -> {
                    // 小游戏入口
                    binding.frogGameIcon.apply {
                        visibility = View.VISIBLE
                        setOnClickListener {
                            WechatRelatedUtils.starWechatMiniProgram(
                                requireActivity(),
                                item.url ?: ""
                            )
                        }
                    }
                }
            }
        }

        // 点击设备离线的卡片
        deviceAdapter.addOnItemChildClickListener(R.id.device_offline_status) { _, _, position ->
            deviceAdapter.getItem(position)?.let {
                // An offline card still opens live preview at tab 0; the check for expired data in
                // openDeviceLive still applies.
                openDeviceLive(it, 0)
            }
        }

        // 点击服务信息跳客服
        deviceAdapter.addOnItemChildClickListener(R.id.item_service) { _, _, position ->
            if (AccountPreference.isOversea) {
                ARouter.getInstance().build("/web/main")
                    .withString("url", UrlCommon.onlineCustomerServiceUrl())
                    .withString("title", getString(R.string.online_customer_service))
                    .navigation()
                return@addOnItemChildClickListener
            }
            // Same routing as the other customer service buttons, by position in
            // vm.userDevicesList.
            val deviceInfo = vm.userDevicesList[position]
            vm.jumpCustomerService(deviceInfo)
        }

        // Runs after all listeners are set, on every initView call.
        checkNotifyWindow()
    }

    /**
     * Does nothing when notifications are enabled. Otherwise the first visit shows a permission
     * prompt, and later visits hand the check to NotifyManager.checkNotifyState.
     */
    private fun checkNotifyWindow() {
        LogUtils.d(
            tag,
            "checkNotifyWindow isShowNotifyToast:${AccountPreference.isShowNotifyToast} areNotificationsEnabled:${NotifyManager.isNotifyEnabled()}"
        )
        if (NotifyManager.isNotifyEnabled()) return
        if (!AccountPreference.isShowNotifyToast) {
            // 提示弹窗
            xPopup.showNotificationPermission(requireContext()) { isConfirm ->
                AccountPreference.isShowNotifyToast = true
                // The prompt flag is set before this check, whichever button was pressed, so the
                // prompt appears at most once; only a confirm opens the app notification settings.
                if (isConfirm) {
                    NotifyManager.openAppNotifySettings()
                }
            }
        } else {
            NotifyManager.checkNotifyState(requireActivity())
        }

    }

    /**
     * 点击跳转分屏。
     */
    private fun fourScreenIconClick() {
        ARouter.getInstance().build("/device/split_screen").navigation()
    }

    /**
     * 添加设备
     */
    private fun addDevice() {
        ARouter.getInstance().build("/device_bind/quit_scan").navigation()
    }

    /**
     * The list is composed as banner header, then device rows, then ad footer, all inside one
     * concatenated adapter from QuickAdapterHelper.
     */
    private fun initListView() {
        binding.list.layoutManager = LinearLayoutManager(requireContext())
        // 组合多个 Adapter
        val concatAdapter = QuickAdapterHelper.Builder(deviceAdapter)
            .build() // 添加头部
        concatAdapter.addBeforeAdapter(headerAdapter)
        // 添加底部
        concatAdapter.addAfterAdapter(footerAdapter)
        binding.list.adapter = concatAdapter.adapter

        // Only Success results reach updateList; loading and error results are ignored by this
        // collector.
        vm.deviceListState.observeOnEach {
            if (it is LatteResult.Success) {
                updateList(it.data)
            }
        }
    }

    private fun initRefreshView() {
        binding.smartRefresh.setRefreshHeader(RefreshCustomHeader(requireContext()))
        binding.smartRefresh.setRefreshFooter(ClassicsFooter(requireContext()))
        // A pull-down refresh issues a plain QueryListAction, the same action sent on first load
        // and after events.
        binding.smartRefresh.setOnRefreshListener { it ->
            vm.handle(DeviceBoundAction.QueryListAction())
        }
        binding.smartRefresh.setOnLoadMoreListener {
            // The true argument marks a load-more request. The plain action above is a refresh
            // from the start.
            vm.handle(DeviceBoundAction.QueryListAction(true))
        }
    }

    private fun actionShare(deviceInfo: DeviceEntity) {
        if (deviceInfo.isOwner) {
            ARouter.getInstance().build("/device/share")
                .withString("deviceId", deviceInfo.deviceId).navigation()
        } else {
            // Empty title, cancel and remove labels, and quitShare as the confirm action. The null
            // cancel listener simply closes the dialog, and false keeps the cancel button shown.
            xPopup.asConfirm(
                "",
                getString(R.string.settings_exit_share_confirm),
                getString(R.string.action_cancel),
                getString(R.string.action_remove),
                {
                    quitShare(deviceInfo.deviceId)
                },
                null, false
            ).show()
        }
    }

    /**
     * The loading indicator stays up until DeviceSharing.quit calls back. On success the list is
     * queried again so the removed device disappears; on failure the returned message is shown as
     * a toast.
     */
    private fun quitShare(deviceId: String?) {
        showLoading()
        DeviceSharing.quit(deviceId) {
            hideLoading()
            if (it.success) {
                vm.handle(DeviceBoundAction.QueryListAction())
            } else {
                ToastUtils.showShort(it.message)
            }
        }
    }

    // Runs in the collector, one list after the other: a list launched on its own could resume
    // from awaitState after a later one and be submitted last, so the earlier list stayed shown.
    private suspend fun updateList(list: List<DeviceEntity>) {
        // Suspends until the view model's current state is available. Lists arriving while
        // initLoading is true are dropped, and any pending open event stays cached.
        val state = vm.awaitState()
        if (state.initLoading) return

        vm.openNotifyClick()
        showListOrEmpty(list)
        // The callback runs after the diff is applied, so handleOpenDeviceEvent searches the new
        // items, not the previous ones.
        deviceAdapter.submitList(list) {
            // 列表提交完成后处理缓存的打开设备事件
            lifecycleScope.launch {
                // An empty list leaves pendingOpenDeviceEvent in place for a later, non-empty
                // submission.
                if (list.isNotEmpty()) {
                    pendingOpenDeviceEvent?.let { event ->
                        pendingOpenDeviceEvent = null
                        handleOpenDeviceEvent(event)
                    }
                }
            }
        }
    }

    override fun initData() {
        // After 50 ms, plays only the refresh header animation without firing the refresh
        // listener; the query itself is sent on the next line, so no second request is made.
        binding.smartRefresh.postDelayed({
            binding.smartRefresh.autoRefreshAnimationOnly()
        }, 50)

        vm.handle(DeviceBoundAction.QueryListAction())
        // Collects view-model state and reacts only once neither initial loading nor a refresh is
        // in progress, so the refresh header is not closed early.
        vm.onEach { state ->
            if (state.initLoading) return@onEach
            if (state.refreshing) return@onEach

            // total == 0 shows the empty layout, disables load-more and shrinks the footer instead
            // of loading an ad.
            binding.llEmpty.isVisible = state.total == 0
            binding.smartRefresh.finishRefresh(500)
            // Finishes load-more after 500 ms as successful; when hasMore is false the third
            // argument marks that no more data remains, so further pulls show the end state.
            binding.smartRefresh.finishLoadMore(500, true, !state.hasMore)
            // 设备为0时禁用加载更多
            binding.smartRefresh.setEnableLoadMore(state.total != 0)
            // 设备为0时显示空布局，否则显示底部广告
            if (state.total != 0) {
                // Called each time a settled state has devices, so the ad container is cleared and
                // refilled on each of those updates.
                footerAdapter.loadAndShowInfoFlowAd(requireActivity())
            } else {
                footerAdapter.setFooterHeight()
            }
        }

        lifecycleScope.launch {
            // The block runs each time the fragment reaches STARTED, for example on return from
            // another screen, so a changed banner URL is picked up.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // 页面可见时刷新顶部横幅
                headerAdapter.init()
            }
        }

        // 收集 showCustomerService
        vm.showCustomerService.observeOnEach { value ->
            LogUtils.d(tag, "initData showCustomerService:$value")
            // The icon follows the flag here, but updateList also sets it when the list changes.
            binding.customerServiceIcon.visibility =
                if (value) View.VISIBLE else View.GONE
            // Copies every item with the new flag. showCustomerService is part of
            // areContentsTheSame, so each card whose value changed is rebound and shows or hides
            // its support buttons.
            val oldList = deviceAdapter.items
            val newList = oldList.map {
                it.copy(showCustomerService = value)
            }
            deviceAdapter.submitList(newList)
            // The banner is reloaded here as well as on each start.
            headerAdapter.init()
        }

        // 业务相关观察
        vm.observeViewEvents { vmData ->
            when (vmData) {
                is DeviceBoundEvent.EnterPlaybackEvent -> {
                    // Looks the device up in the adapter items and opens live view at tab 0; an id
                    // not in the list is ignored.
                    deviceAdapter.items.firstOrNull { it.deviceId == vmData.deviceId }?.let {
                        openDeviceLive(it, 0)
                    }
                }

                is DeviceBoundEvent.ToastMessage -> ToastUtils.showShort(vmData.message)

                is DeviceBoundEvent.CustomerServiceUpdated -> {

                }

                is DeviceBoundEvent.CloudStrategyUpdated -> {
                    // Cloud switch and title are read from CloudStrategyManager at bind time and
                    // are not compared by the diff, so every row is forced to rebind to pick up
                    // the new strategy.
                    deviceAdapter.forceRefreshUI()
                }

                is DeviceBoundEvent.DataPlansStateUpdate -> {
                    // Only the matching device is copied with the new flowExpired flag and text;
                    // flowExpired is compared by the diff, so that card is rebound.
                    val list = deviceAdapter.items.map {
                        if (it.deviceId == vmData.deviceId) {
                            LogUtils.d(
                                tag,
                                "DataPlansStateUpdate deviceId:${vmData.deviceId} flowExpired:${vmData.isAbnormal} flowExpiredText:${vmData.title}"
                            )
                            it.copy(
                                flowExpired = vmData.isAbnormal,
                                flowExpiredText = vmData.title
                            )
                        } else {
                            it
                        }
                    }
                    // Items with other ids are reused unchanged, so the diff leaves their rows
                    // alone.
                    deviceAdapter.submitList(list)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        LogUtils.i(tag, ">>>>>>> onResume <<<<<<<")
        // Thumbnails are requested again on every resume.
        waitRefreshThumbnail()
    }

    private fun waitRefreshThumbnail() {
        // A one-value flow runs the block once through the fragment's observeOnEach. Device ids
        // are read from the adapter when it runs; with no items, no action is sent.
        flow {
            emit(true)
        }.observeOnEach {
            deviceAdapter.items.map { it.deviceId }.also { deviceIds ->
                if (deviceIds.isNotEmpty()) {
                    vm.handle(DeviceBoundAction.RefreshThumbnailAction(deviceIds))
                }
            }
        }
    }

    override fun initClicks() {
        super.initClicks()
        // Disables the title bar's left view, so it does not react to taps on this screen.
        binding.titleBar.getLeftView().isEnabled = false
    }


    /**
     * Only logs; the list and other views are updated by the flow collectors in initListView and
     * initData.
     */
    override fun invalidate() {
        LogUtils.d(tag, "_____________invalidate___________")
    }

    /**
     * @param tabIndex 0:预览  2:回放
     */
    private fun openDeviceLive(entity: DeviceEntity, tabIndex: Int = 0) {
        LogUtils.d(tag, "openDeviceLive entity:${entity}")
        // Devices with expired 4G data never open a player; they go to the service page instead.
        if (entity.isFlow4GExpired()) {
            LogUtils.w(tag, "openDeviceLive 流量4G已过期")
            // 设备已超没有流量
            NavigationManager.openService(requireActivity(), entity, "", eventPath = "homePage-card")
        } else {
            // Channel count is taken from extra: "a-3-composed" gives 3, "x-2ch" or "2-composed"
            // gives 2, and a null extra or any other text gives 1. The 3 check runs first, so text
            // holding both markers gives 3.
            val channelCount = if (entity.extra?.let { extra -> extra.contains("3-composed") } == true) {
                3
            } else if (entity.extra?.let { extra ->
                    extra.contains("-2ch") || extra.contains("2-composed")
                } == true) {
                2
            } else {
                1
            }

            // Only the multi-channel route receives channelCount, isBattery and
            // virtualTrinocularChannel. The single-lens routes get neither.
            if (channelCount > 1) {
                // tabIndex travels as openIndex. Null limitSD and interstitialAd are sent as
                // false.
                ARouter.getInstance().build("/device/channel_player")
                    .withString("deviceId", entity.deviceId)
                    .withInt("openIndex", tabIndex)
                    .withInt("channelCount", channelCount)
                    .withBoolean("isWifi", entity.isWifi())
                    .withBoolean("isBattery", entity.isBattery())
                    .withInt("virtualTrinocularChannel", entity.virtualChannel)
                    .withBoolean("limitSD", entity.limitSD ?: false)
                    .withBoolean(
                        "interstitialAd", entity.interstitialAd ?: false
                    ).withString("deviceName", entity.name).navigation()
            } else {
                // A doorbell opens its own live screen, with the same extras.
                ARouter.getInstance().build(if (entity.isDoorbell()) "/device/doorbell_player" else "/device/cam_player")
                    .withString("deviceId", entity.deviceId)
                    .withInt("openIndex", tabIndex)
                    .withBoolean("isWifi", entity.isWifi())
                    .withBoolean("limitSD", entity.limitSD ?: false)
                    .withBoolean(
                        "interstitialAd", entity.interstitialAd ?: false
                    ).withString("deviceName", entity.name).navigation()
            }
        }
    }


    @Subscribe
    fun onEvent(event: UnbindDeviceEvent) {
        // The cached entry is removed before the re-query, so the unbound device does not reappear
        // from the cache.
        vm.removeCache(event.deviceId)
        vm.handle(DeviceBoundAction.QueryListAction())
    }

    @Subscribe
    fun onBindEvent(event: AddBackHomePageEvent) {
        // Adding a device and then returning home triggers a fresh list query.
        vm.handle(DeviceBoundAction.QueryListAction())
    }

    @Subscribe
    fun onBindEvent(event: ShareNotifyDeviceEvent) {
        LogUtils.i(tag, "ShareNotifyDeviceEvent event:$event")
        // Share notifications re-query the list so new or removed shared devices appear.
        vm.handle(DeviceBoundAction.QueryListAction())
    }

    @Subscribe
    fun onBindEvent(event: UpdateDeviceName) {
        //更新设备名称
        vm.handle(DeviceBoundAction.QueryListAction())
    }

    /**
     * Two rows are the same device when their deviceId matches, so a device keeps its row across
     * list updates.
     */
    class DeviceDiffCallback : DiffUtil.ItemCallback<DeviceEntity>() {
        override fun areItemsTheSame(oldItem: DeviceEntity, newItem: DeviceEntity) =
            oldItem.deviceId == newItem.deviceId

        override fun areContentsTheSame(oldItem: DeviceEntity, newItem: DeviceEntity): Boolean {
            // 先对比不带参数的 URL 路径
            val oldPath = Uri.parse(oldItem.thumbnail ?: "").path
            val newPath = Uri.parse(newItem.thumbnail ?: "").path
            // 打印调试日志
            LogUtils.d(
                "DeviceBoundListFragment",
                "areContentsTheSame:[${oldItem.deviceId}] " +
                        "flowExpired old:${oldItem.flowExpired} new:${newItem.flowExpired} " +
                        "showCustomerService old:${oldItem.showCustomerService} new:${newItem.showCustomerService} " +
                        "refreshData old:${oldItem.refreshData} new:${newItem.refreshData} "
            )
            // A row is rebound only when one of these fields differs. Other fields, such as qoe,
            // charging or offlineTime, do not by themselves cause a rebind; refreshData exists so
            // forceRefreshUI can force one.
            return oldItem.name == newItem.name && oldItem.online == newItem.online && oldItem.isOpen == newItem.isOpen && oldItem.isOwner == newItem.isOwner && oldPath == newPath && oldItem.flowExpired == newItem.flowExpired && oldItem.showCustomerService == newItem.showCustomerService && oldItem.refreshData == newItem.refreshData
        }
    }

    /**
     * Binds each DeviceEntity to a card, with DeviceDiffCallback deciding which rows rebind on
     * each submitList.
     */
    class DeviceItemAdapter :
        BaseDifferAdapter<DeviceEntity, DeviceItemAdapter.VH>(DeviceDiffCallback()) {

        class VH(internal val binding: LayoutDeviceBoundItemBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(
            context: Context, parent: ViewGroup, viewType: Int
        ): VH = VH(
            LayoutDeviceBoundItemBinding.inflate(
                LayoutInflater.from(context), parent, false
            )
        )

        override fun onBindViewHolder(holder: VH, position: Int, item: DeviceEntity?) {
            /**
             * A null item leaves the holder showing whatever it showed before.
             */
            item ?: return
            holder.binding.apply {
                deviceName.text = item.name
                shareLabel.isVisible = !item.isOwner
                // Shown as the localized camera id label, a colon and the raw id; the copy button
                // copies only the id.
                deviceId.text = context.getString(R.string.camera_id) + ":" + item.deviceId
                //加载缩略图、失败占位
                Coil.imageLoader(deviceShot.context).enqueue(ImageRequest.Builder(deviceShot.context)
                    .data(item.thumbnail)
                    .target(deviceShot)
                    .apply {
                        // The placeholder and the error image are the same, so a missing or
                        // failing thumbnail shows the default shot.
                        placeholder(R.mipmap.ic_default_shot)
                        error(R.mipmap.ic_default_shot)
                    }.build())

                //设备离线相关
                if (!item.online) {
                    deviceOfflineStatus.visibility = View.VISIBLE
                    // A null offlineTime hides the time line; its text is still set and would read
                    // "null" if shown.
                    tvOfflineTime.visibility =
                        if (item.offlineTime == null) View.GONE else View.VISIBLE
                    // 显示离线时间
                    tvOfflineTime.text =
                        context.getString(R.string.device_offline_time) + ":" + item.offlineTime
                } else {
                    deviceOfflineStatus.visibility = View.GONE
                    tvOfflineTime.visibility = View.GONE
                }

                // The share button is selected for devices shared with the user, and its label
                // switches between share and delete share.
                btnShare.isSelected = !item.isOwner
                btnShare.setText(if (item.isOwner) R.string.action_share else R.string.share_delete)
                // 是否SIM卡
                val isSim = item.networkMode == "sim"
                //云存
                btnService.isVisible = CloudStrategyManager.getCloudSwitch(item.deviceId) && !isSim
                // SIM卡续充
                btnService4gRecharge.isVisible = isSim
                // Playback is always shown. The cloud button needs the cloud switch on and a
                // non-SIM device, while SIM devices show the recharge button in its place.
                btnPlayback.isVisible = true

                // isOpen == false shows the closed-state layout; a null isOpen is treated as open.
                llDeviceCloseState.isVisible = item.isOpen == false

                LogUtils.d(
                    "DeviceBoundListFragment",
                    "DeviceItemAdapter item deviceId:${item.deviceId} qoe: ${item.qoe} isFlow4GExpired: ${item.isFlow4GExpired()}"
                )
                // 设置电池图标
                if (item.isBattery()) {
                    // Charging counts only for an online device with a known charging value; an
                    // offline device or a null value gives false.
                    val isCharging: Boolean? =
                        if (item.online && item.charging != null) item.charging else false
                    // A null qoe is shown as level 10, which is below 20 and so drawn red.
                    val battery = item.qoe ?: 10
                    val batteryBgId = getBatteryImage(battery, isCharging ?: false)
                    serviceBattery.setImageResource(batteryBgId)
                    // 当电量 <20 时变为红色
                    if (battery < 20) {
                        // For example battery 19 is tinted red and battery 20 white.
                        serviceBattery.setColorFilter(Color.RED)  // 设置红色滤镜
                    } else {
                        serviceBattery.setColorFilter(Color.WHITE) // 设置白色滤镜
                    }
                    serviceBattery.visibility = View.VISIBLE
                } else {
                    serviceBattery.visibility = View.GONE
                }

                //超出流量设置
                if (item.isFlow4GExpired()) {
                    LogUtils.d(
                        "DeviceBoundListFragment",
                        "onBindViewHolder noServices4g deviceId:${item.deviceId} flowExpiredText: ${item.flowExpiredText}"
                    )
                    // 设备已超没有流量
                    noServices4g.visibility = View.VISIBLE
                    // Shows the expired-data text supplied by DataPlansStateUpdate, or the one
                    // already on the entity.
                    text4gExpired.text = item.flowExpiredText
                } else {
                    // 正常
                    noServices4g.visibility = View.GONE
                }

                // 云存提示
                topCloudTips.visibility =
                    if (CloudStrategyManager.getCloudSwitch(item.deviceId)) View.VISIBLE else View.GONE
                // Falls back to the server_tip_summary string when the cloud title is null or
                // empty.
                val cloudTitle = CloudStrategyManager.getCloudTitle(item.deviceId)
                topCloudTipsTitle.text = if (!cloudTitle.isNullOrEmpty()) {
                    CloudStrategyManager.getCloudTitle(item.deviceId)
                } else {
                    context.getString(R.string.server_tip_summary)
                }

                // 设备list判断服务信息跟客服信息是否展示tab
                itemCustomerService.isVisible = item.showCustomerService == true
                // 无服务无限制流量展示客服
                noServicesCustomerService.isVisible = item.showCustomerService == true
            }
        }

        /**
         * 翻转每个条目的 refreshData 标记，强制全部条目刷新 UI
         */
        fun forceRefreshUI() {
            // Flipping refreshData makes every item differ in areContentsTheSame, so the whole
            // list rebinds and reads CloudStrategyManager again. A null flag counts as false, so
            // the first call sets it to true.
            val logTag = "DeviceBoundListFragment"
            LogUtils.w(logTag, "forceRefreshUI refreshData")
            // 获取当前数据集
            val currentList = items
            // 创建带有刷新标记的新列表（不修改原数据）
            val updatedList = currentList.map { entity ->
                // 创建新对象，不修改原对象
                entity.copy(refreshData = !(entity.refreshData ?: false))
            }
            // 提交新列表触发更新
            submitList(updatedList)
        }
    }

    class FooterViewHolder(view: View) : QuickViewHolder(view) {
        /**
         * Looked up once when the holder is created; FooterAdapter keeps its own reference to the
         * same view.
         */
        val adContainer: FrameLayout = view.findViewById(R.id.footer_container)
    }

    /**
     * Holds exactly one dummy item so the footer row always exists, with or without an ad.
     */
    class FooterAdapter : BaseQuickAdapter<Any, FooterViewHolder>() {
        /**
         * Set in onCreateViewHolder and null until the footer row is first inflated; both methods
         * below do nothing while it is null.
         */
        private var mFeedContainer: FrameLayout? = null

        init {
            // The value 1 is never read; it only gives the adapter one row.
            submitList(listOf(1))
        }

        fun loadAndShowInfoFlowAd(activity: Activity) {
            //异常信息流调用打印错误日志
            try {
                // If the footer row has not been created yet, no ad is loaded.
                val adView = mFeedContainer ?: return
                // 关闭全部广告、海外、关闭首页信息流时不加载
                if (AccountPreference.adsConfig.isCloseAllAd || AccountPreference.isOversea || AccountPreference.adsConfig.isCloseFeedHomeAd) {
                    return
                }

                //清理容器避免连续点击重复添加
                adView.removeAllViews()
                // Wrap content lets the loaded ad size the container; setFooterHeight later resets
                // it to a fixed height.
                adView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                adView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT

                LogUtils.d(
                    "DeviceBoundListFragment",
                    "loadAndShowInfoFlowAd adPlatform:${AccountPreference.adsConfig.adPlatform}"
                )

                //广告预留穿山甲
                when (AccountPreference.adsConfig.adPlatform) {
                    "mangolm" -> {
                        // Each recognized adPlatform key calls its own loader with the footer
                        // container. Only "csj" and the fallback pass an ad id and the phone
                        // brand; the others pass nulls. Each loader gets setFooterHeight as its
                        // trailing callback.
                        AdManagerFactory.mangolm().loadInfoFlowAd(
                            activity,
                            adView,
                            null,
                            null
                        ) {
                            setFooterHeight()
                        }
                    }

                    "beizi" -> {
                        AdManagerFactory.beizi().loadInfoFlowAd(
                            activity,
                            adView,
                            null,
                            null
                        ) {
                            setFooterHeight()
                        }
                    }

                    "fission" -> {
                        AdManagerFactory.fission().loadInfoFlowAd(
                            activity,
                            adView,
                            null,
                            null
                        ) {
                            setFooterHeight()
                        }
                    }

                    "csj" -> {
                        AdManagerFactory.csj().loadInfoFlowAd(
                            activity,
                            adView,
                            AccountPreference.adsConfig.csj?.informationFlowId,
                            AccountPreference.phoneBrand
                        ) {
                            setFooterHeight()
                        }
                    }

                    else -> { // 配置信息中未选择后台以及配置错误默认走穿山甲信息流广告
                        // A null or unrecognized adPlatform uses the same loader and arguments as
                        // "csj".
                        AdManagerFactory.csj().loadInfoFlowAd(
                            activity,
                            adView,
                            AccountPreference.adsConfig.csj?.informationFlowId,
                            AccountPreference.phoneBrand
                        ) {
                            setFooterHeight()
                        }
                    }
                }
            } catch (e: Exception) {
                // Any exception from setup or a loader is logged and otherwise ignored, so list
                // display continues without an ad.
                LogUtils.e("DeviceBoundListFragment", "loadAndShowInfoFlowAd error:${e.message}")
            }
        }

        /** 设置Footer高度为75并清空广告 */
        fun setFooterHeight() {
            if (mFeedContainer != null) {
                // Layout params are in pixels, so the footer becomes 75 px tall on every screen
                // density, and its ad views are removed.
                mFeedContainer?.layoutParams?.height = (1 * 75)
                mFeedContainer?.removeAllViews()
            }
        }

        override fun onCreateViewHolder(
            context: Context, parent: ViewGroup, viewType: Int
        ): FooterViewHolder {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.layout_main_footer, parent, false) as FrameLayout

            val viewHolder = FooterViewHolder(view)
            // A later inflation replaces this reference, so ad loads always target the most recent
            // footer view.
            mFeedContainer = view.findViewById(R.id.footer_container)
            return viewHolder
        }

        /**
         * Nothing to bind; the row's content is filled only by the ad loaders.
         */
        override fun onBindViewHolder(holder: FooterViewHolder, position: Int, item: Any?) {

        }
    }

    class HeaderHolder(view: View) : QuickViewHolder(view) {
        val headerView: CardView = view.findViewById(R.id.main_list_header)
        val headerImage: ImageView = view.findViewById(R.id.header_image)
    }

    /**
     * Shows the top banner when a URL is configured; the list holds one URL or none.
     */
    class HeaderAdapter : BaseQuickAdapter<String, HeaderHolder>() {

        fun init() {
            // A null or blank URL empties the list, which removes the header row instead of
            // leaving an empty gap.
            val imgUrl = ServiceConfiguration.getAppTopImageUrl()
            if (!imgUrl.isNullOrBlank()) {
                submitList(listOf(imgUrl))
            } else {
                submitList(emptyList())
            }
        }

        //载图展示
        override fun onCreateViewHolder(
            context: Context, parent: ViewGroup, viewType: Int
        ): HeaderHolder {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.layout_main_header, parent, false)

            return HeaderHolder(view)
        }

        override fun onBindViewHolder(holder: HeaderHolder, position: Int, imgUrl: String?) {
            // The else branch covers a null or blank URL passed to bind, hiding the card.
            if (!imgUrl.isNullOrBlank()) {
                // 显示 Header View 并加载图片
                holder.headerView.visibility = View.VISIBLE
                // The request follows the item view's lifecycle, and DiskCacheStrategy.ALL caches
                // both the original and the transformed image.
                Glide.with(holder.itemView)
                    .load(imgUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)// 缓存原图
                    .into(holder.headerImage)

                // 点击图片 跳转网页
                holder.headerView.setOnClickListener {
                    // The target URL is read at click time, not at bind time, and the web page
                    // opens without a title bar.
                    ARouter.getInstance().build("/web/main")
                        .withString(
                            "url", ServiceConfiguration.getAppTopImageGoToUrl()
                        ).withBoolean("showTitle", false).navigation()
                }
            } else {
                // 隐藏 Header View
                holder.headerView.visibility = View.GONE
            }
        }
    }

    // ======================= 共享消息通知事件 ================

    internal var callPopup: CustomFullScreenCallPopup? = null
    /**
     * Holds only the latest open event that arrived before any device was listed; a newer one
     * replaces it. updateList consumes it after a non-empty list is submitted.
     */
    internal var pendingOpenDeviceEvent: OpenDeviceEvent? = null
    /**
     * 打开设备事件
     */
    @Subscribe(sticky = true)
    fun onOpenDeviceEvent(event: OpenDeviceEvent) {
        // A sticky subscription also receives the last OpenDeviceEvent posted before this fragment
        // subscribed.
        LogUtils.i(tag, "onOpenDeviceEvent event:${event}")
        // 检查数据是否已加载
        if (deviceAdapter.items.isNotEmpty()) {
            // With devices already listed the event is handled now; otherwise it waits in
            // pendingOpenDeviceEvent.
            handleOpenDeviceEvent(event)
        } else {
            // 缓存未处理事件
            pendingOpenDeviceEvent = event
        }
    }

    /**
     * Finds the device by id in the adapter items. When none matches, the error is logged and the
     * method returns before the sticky event is removed, so it can be delivered again.
     */
    internal fun handleOpenDeviceEvent(event: OpenDeviceEvent) {
        // 在已有的设备数据中查找目标设备
        val targetDevice = deviceAdapter.items.firstOrNull {
            it.deviceId == event.deviceId
        } ?: return LogUtils.e(tag, "找不到匹配的设备: ${event.deviceId}")
        // Handled once: a list made later (rotation, relaunch) must not open the device again.
        EventBus.getDefault().removeStickyEvent(event)
        // "doorbell" shows the full-screen call popup and "norvetec" opens the service page with
        // the event URL. Any other tag opens live preview.
        if (event.eventTag == "doorbell") {
            LogUtils.i(tag, "收到呼叫事件,弹出弹窗 deviceId: ${event.deviceId}")
            // The event's image is preferred, then the device thumbnail, then an empty string.
            val thumbnail = event.eventimagePath ?: targetDevice.thumbnail ?: ""
            // The view model is told to connect before the popup appears, and the popup's answer
            // and reject buttons report back to it.
            vm.callConnectDevice(event.deviceId)
            CustomFullScreenCallPopup(
                requireActivity(),
                thumbnail,
                onReceiveAnswerCallback = {
                    vm.callAnswered(event.deviceId, thumbnail)
                },
                onReceiveRejectCallback = {
                    vm.callRejected(event.deviceId)
                }).let {
                XPopup.Builder(requireContext()).run {
                    asCustom(it).show()
                }
            }
        } else if (event.eventTag == "norvetec") {
            LogUtils.i(
                tag,
                "收到影腾事件,打开云存页面deviceId: ${event.deviceId} ytUrl:${event.ytUrl}"
            )
            // Opens the service page with the "pushNotifyToBuy" type and the event's ytUrl.
            NavigationManager.openService(requireActivity(), targetDevice, "pushNotifyToBuy",event.ytUrl, eventPath = "pushNotifyToBuy")
        } else {
            openDeviceLive(targetDevice, 0)
        }
    }

    /**
     * Inner class, so it can reach vm and callPopup of the enclosing fragment.
     */
    inner class LocalBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                INTENT_ACTION_RING -> {
                    // A ring broadcast missing either extra is ignored.
                    val deviceId = intent.getStringExtra(PARAM_DEVICE_ID) ?: return
                    val deviceImage = intent.getStringExtra(PARAM_DEVICE_IMAGE) ?: return
                    LogUtils.d(tag, "onReceive deviceId:$deviceId deviceImage:$deviceImage")

                    vm.callConnectDevice(deviceId)

                    // Shown over whichever activity is on top, not necessarily this fragment's
                    // activity.
                    val activity = ActivityUtils.getTopActivity()
                    // callPopup holds the one active call popup; a second ring replaces the
                    // reference without dismissing the first popup.
                    callPopup = CustomFullScreenCallPopup(
                        activity, deviceImage,
                        onReceiveAnswerCallback = {
                            // 点击接听
                            LogUtils.d(tag, "onReceiveAnswerCallback:$deviceId $deviceImage")
                            vm.callAnswered(deviceId, deviceImage)

                            callPopup?.dismiss()
                            callPopup = null
                        },
                        onReceiveRejectCallback = {
                            // 点击拒绝
                            LogUtils.i(tag, "onReceiveRejectCallback $deviceId")
                            callPopup?.dismiss()
                            callPopup = null

                            vm.callRejected(deviceId)
                        })
                    // The popup is allowed to show while the app is in the background.
                    val xPopup = XPopup.Builder(activity).enableShowWhenAppBackground(true)
                    xPopup.asCustom(callPopup!!).show()
                }

                INTENT_ACTION_RING_CANCEL -> {
                    val deviceId = intent.getStringExtra(PARAM_DEVICE_ID) ?: return
                    LogUtils.i(tag, "onReceive cancel deviceId:$deviceId")
                    // Cancel dismisses whatever call popup is current, whichever device rang; the
                    // device id is required and logged but not compared.
                    callPopup?.dismiss()
                    callPopup = null
                }
            }
        }
    }

    /**
     * Unregisters the ring receiver that initView registered, so broadcasts no longer reach this
     * fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        LogUtils.w(tag, "onDestroy")
        // 取消注册
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(ringReceiver)
    }
}
