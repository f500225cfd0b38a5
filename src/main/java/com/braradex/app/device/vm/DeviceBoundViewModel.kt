/*
 * Keeps the signed-in user's device list. Each query takes one page of device info and merges
 * online, battery and thumbnail results with the cached row. It then writes the result to Room,
 * and screens read the list through deviceListState, not from the query. A first-page refresh also
 * fetches service configuration and 4G plan state before writing. After writing it queries the ads
 * strategy and the service-tab device list, then posts DeviceListLoadFinishEvent. The devices
 * field holds the flow's last list, and userDevicesList, jumpCustomerService and QueryAdsStrategy
 * read it. Doorbell calls and the device switch go through per-device delegates from
 * DeviceGlobalManager.
 */
package com.braradex.app.device.vm

import android.content.Context
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.hilt.AssistedViewModelFactory
import com.airbnb.mvrx.hilt.HiltMavericksViewModelFactory
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.braradex.app.device.R
import com.braradex.app.device.domain.DeviceBatteryQueryUseCase
import com.braradex.app.device.domain.DeviceInfoListQueryUseCase
import com.braradex.app.device.domain.DeviceOnlineStatusUseCase
import com.braradex.app.device.domain.DeviceServiceQueryUseCase
import com.braradex.app.device.domain.DeviceSimpleInfoUseCase
import com.braradex.app.device.domain.DeviceThumbnailUseCase
import com.braradex.app.device.domain.ServiceUrlUseCase
import com.braradex.app.device.domain.model.isSupport4G
import com.braradex.app.device.event.DeviceListLoadFinishEvent
import com.braradex.app.device.manager.DeviceGlobalManager
import com.braradex.app.device.utils.ServiceConfiguration
import com.braradex.app.device.utils.WechatRelatedUtils
import com.braradex.core.common.dispatcher.Dispatcher
import com.braradex.core.common.dispatcher.LatteDispatchers
import com.braradex.core.common.event.OpenDeviceEvent
import com.braradex.core.common.ktx.postEvent
import com.braradex.core.common.platform.LatteViewModel
import com.braradex.core.common.utils.AccountPreference
import com.braradex.core.data.database.DaoWrapper
import com.braradex.core.data.database.model.DeviceEntity
import com.braradex.core.data.result.LatteResult
import com.braradex.core.network.method.CloudStrategyManager
import com.braradex.core.network.model.CurrentServicePackageModel
import com.braradex.core.network.repository.YTAccountRepository
import com.braradex.core.network.repository.YTAppLogRepository
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import javax.inject.Inject
import kotlin.coroutines.cancellation.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The signed-in account's devices: pages from the cloud, kept in Room by user, with online state,
 * battery and thumbnails; after a refresh, the services configured for them (customer service,
 * cloud storage, 4G plans, the Service and Mall tabs). Also answers a doorbell ring.
 */
class DeviceBoundViewModel @AssistedInject constructor(
    @Assisted initialState: DeviceBoundState,
    private val deviceInfoQueryUseCase: DeviceInfoListQueryUseCase,
    private val deviceOnlineStatusUseCase: DeviceOnlineStatusUseCase,
    private val deviceThumbnailUseCase: DeviceThumbnailUseCase,
    private val deviceBatteryQueryUseCase: DeviceBatteryQueryUseCase,
    private val serviceUrlUseCase: ServiceUrlUseCase,
    private val deviceSimpleInfoUseCase: DeviceSimpleInfoUseCase,
    private val deviceServiceQueryUseCase: DeviceServiceQueryUseCase,
    private val deviceFacadeManager: DeviceGlobalManager,
    private val daoWrapper: DaoWrapper,
    private val context: Context,
    private val ytAccountRepository: YTAccountRepository,
    private val ytAppLogRepository: YTAppLogRepository,
) : LatteViewModel<DeviceBoundState, DeviceBoundAction, DeviceBoundEvent>(initialState) {

    /**
     * Mavericks obtains instances through Hilt, which builds them with the assisted Factory and
     * the initial state.
     */
    companion object : MavericksViewModelFactory<DeviceBoundViewModel, DeviceBoundState> by HiltMavericksViewModelFactory(
        DeviceBoundViewModel::class.java
    ) {
        /**
         * Rows asked per page; page numbers start at 1.
         */
        const val PAGE_SIZE = 20
    }

    @AssistedFactory
    interface Factory : AssistedViewModelFactory<DeviceBoundViewModel, DeviceBoundState> {
        override fun create(state: DeviceBoundState): DeviceBoundViewModel
    }

    /**
     * Field-injected after construction; queries and cache writes run on it.
     */
    @Inject
    @Dispatcher(LatteDispatchers.IO)
    lateinit var io: CoroutineDispatcher

    private val tag = "DeviceBoundViewModel"
    /**
     * Read once when the view model is built; rows are stored and listed under this name.
     */
    private val userId = AccountPreference.accountName
    private val deviceDao get() = daoWrapper.deviceDao
    /**
     * Empty until deviceListState has been collected and has emitted.
     */
    private var devices: List<DeviceEntity> = emptyList()

    /** The cached list of this user; sent again once the first load has settled. */
    val deviceListState: Flow<LatteResult<List<DeviceEntity>>> =
        combine(deviceDao.getDeviceListFlow(userId), stateFlow.map { it.initLoading }.distinctUntilChanged()) { list, _ ->
            devices = list
            LatteResult.Success(list)
        }

    /**
     * Starts from the stored configuration and changes when a config response arrives.
     */
    private val _showCustomerService = MutableStateFlow(ServiceConfiguration.isShowCustomer())
    val showCustomerService: Flow<Boolean> = _showCustomerService

    /** Names of the listed devices, in list order (the customer-service picker's entries). */
    val userDevicesList: List<String>
        get() = devices.map { it.name }

    override fun handle(action: DeviceBoundAction) {
        when (action) {
            is DeviceBoundAction.QueryListAction -> queryList(action.loadMore)
            is DeviceBoundAction.RefreshThumbnailAction -> refreshThumbnail(action.ids)
            is DeviceBoundAction.QueryAdsStrategy -> viewModelScope.launch(io) {
                // Uses the devices known at this moment; with load set, a refresh follows.
                queryAdsStrategy(devices.map { it.deviceId })
                if (action.load) queryList(false)
            }
        }
    }

    private fun queryList(loadMore: Boolean) = viewModelScope.launch(io) {
        setState(SetRefreshing)
        try {
            // A load-more asks for the page after the state's offset, so offset 2 gives page 3; a
            // refresh always asks for page 1.
            val page = if (loadMore) awaitState().offset + 1 else 1
            val result = deviceInfoQueryUseCase(page, PAGE_SIZE)
            val ids = result.list.map { it.deviceId }
            // An empty page skips the three status calls.
            val online = if (ids.isEmpty()) emptyMap() else deviceOnlineStatusUseCase(ids)
            val battery = if (ids.isEmpty()) emptyMap() else deviceBatteryQueryUseCase(ids)
            val thumbnails = if (ids.isEmpty()) emptyMap() else deviceThumbnailUseCase(ids)
            // What the cards show besides the SDK's answers is asked before the page is stored: the
            // list screen reworks its current rows on these events, which must not race the new page.
            val plans = if (loadMore) emptyMap() else queryCardServices(ids, result.list.filter { it.isSupport4G() }.map { it.deviceId })
            val ads = AccountPreference.adsConfig
            val list = result.list.map { info ->
                val id = info.deviceId
                // The cached row supplies fallbacks: thumbnail, flow fields, and isOpen, which is
                // true for a device not cached before.
                val old = deviceDao.getDevice(id)
                val status = online[id]
                val power = battery[id]
                DeviceEntity(
                    deviceId = id, useId = userId, isOwner = info.isOwner, name = info.name,
                    thumbnail = thumbnails[id]?.url ?: AccountPreference.getSaveThumbnailPath(id) ?: old?.thumbnail ?: info.thumbnail,
                    // A sleeping battery camera is not online but alive: it wakes on connect.
                    online = status?.let { it.isOnline == true || it.dormantStatus?.isAlive == true } ?: info.online,
                    isOpen = old?.isOpen ?: true,
                    networkMode = if (info.isSupport4G()) "sim" else "wifi",
                    extra = info.deviceAttributes,
                    qoe = power?.level ?: -1, low = power?.low, charging = power?.charging,
                    flowExpired = plans[id]?.isAbnormal ?: old?.flowExpired,
                    flowExpiredText = plans[id]?.packageStatusTitle ?: old?.flowExpiredText,
                    limitSD = ads.isLimitSD.contains(id), interstitialAd = ads.isInterstitialAd.contains(id),
                    batteryCam = info.batteryCam, category = info.category,
                    batteryManagement = info.batteryManagement, extraAttributes = info.extraAttributes,
                    showCustomerService = ServiceConfiguration.isShowCustomer(),
                )
            }
            if (!loadMore) {
                // A refresh starts the list again: devices gone from the first page leave the cache.
                deviceDao.deleteDevices(deviceDao.getDeviceList(userId).map { it.deviceId } - ids.toSet())
            }
            deviceDao.upsertDevices(list)
            val cached = deviceDao.getDeviceList(userId)
            AccountPreference.deviceList = cached.map { it.deviceId }
            // Counted from the cache after the write, so rows of earlier pages are included.
            val count = Ref.LongRef().apply { element = deviceDao.deviceListCount(userId) }
            setState(QueryPageResult(result.total, count, page))
            // Service queries use the cached list as it stands after the write.
            if (!loadMore) queryServices(cached)
        } catch (e: CancellationException) {
            // Rethrown so a cancelled load ends quietly instead of showing an error toast.
            throw e
        } catch (e: Exception) {
            LogUtils.e(tag, "queryList error:$e")
            setState(SetCrashException)
            _viewEvents.post(DeviceBoundEvent.ToastMessage(e.message ?: ""))
        }
    }

    private fun refreshThumbnail(ids: List<String>) = viewModelScope.launch(io) {
        try {
            val thumbnails = deviceThumbnailUseCase(ids)
            // Devices with no URL or saved path are skipped, as are uncached rows and rows already
            // showing that URL, so only real changes are written.
            val changed = ids.mapNotNull { id ->
                val url = thumbnails[id]?.url ?: AccountPreference.getSaveThumbnailPath(id) ?: return@mapNotNull null
                deviceDao.getDevice(id)?.takeIf { it.thumbnail != url }?.copy(thumbnail = url)
            }
            if (changed.isNotEmpty()) deviceDao.updateDevices(changed)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            LogUtils.e(tag, "refreshThumbnail error:$e")
        }
    }

    /** Customer service, mall and service tab, cloud storage offers and 4G plans of the devices. */
    private suspend fun queryCardServices(ids: List<String>, simIds: List<String>): Map<String, QueryCurrentPackageResult> {
        val token = AccountPreference.yTAccessToken
        // Each part goes through runPart, so a failed one is logged and the rest still run.
        runPart("config") {
            ytAccountRepository.getMallAndServerUrl(token, ids).body()?.string()?.let {
                ServiceConfiguration.update(it)
                _showCustomerService.value = ServiceConfiguration.isShowCustomer()
                // Sent only when the response had a body.
                _viewEvents.post(DeviceBoundEvent.CustomerServiceUpdated)
            }
        }
        runPart("cloud strategy") {
            ytAccountRepository.getCloudStrategy(token, ids).body()?.string()?.let {
                CloudStrategyManager.update(it)
                _viewEvents.post(DeviceBoundEvent.CloudStrategyUpdated)
            }
        }
        val plans = mutableMapOf<String, QueryCurrentPackageResult>()
        simIds.forEach { id ->
            runPart("4G plan $id") {
                val plan = ytAccountRepository.getCurrentServicePackage(id).body()?.string()
                    ?.let { GsonUtils.fromJson(it, CurrentServicePackageModel::class.java) } ?: return@runPart
                val result = QueryCurrentPackageResult(
                    plan.cardState != "normal" || plan.devicePackage == null,
                    plan.devicePackage?.surplusDayTip?.takeIf { it.isNotEmpty() } ?: context.getString(R.string.service_expired),
                    plan.devicePackage?.packageStatus ?: -1,
                )
                // Only devices whose plan was parsed get an entry; the others keep cached values
                // in queryList.
                plans[id] = result
                _viewEvents.post(DeviceBoundEvent.DataPlansStateUpdate(id, result.isAbnormal, result.packageStatusTitle))
            }
        }
        return plans
    }

    /** The ads rules and the TG service's list for the Service tab; then the tabs may change. */
    private suspend fun queryServices(list: List<DeviceEntity>) {
        val ids = list.map { it.deviceId }
        queryAdsStrategy(ids)
        // Stays empty when there are no devices, the call fails, or no infos come back.
        var deviceList = ""
        runPart("TG device list") {
            if (ids.isEmpty()) return@runPart
            // Called with the first device only; its result is not used here.
            serviceUrlUseCase(ids.first())
            val infos = deviceSimpleInfoUseCase(mapOf("token" to AccountPreference.token))
            if (infos is LatteResult.Success && infos.data.isNotEmpty()) {
                // A JSON array of objects with name and sn keys, one per device.
                deviceList = GsonUtils.toJson(infos.data.map { mapOf("name" to it.name, "sn" to it.deviceId) })
            }
        }
        // Its subscriber (MainFragment) changes the tabs, so it is posted on the main thread.
        withContext(Dispatchers.Main) {
            DeviceListLoadFinishEvent(deviceList, ServiceConfiguration.getBaseServiceUrl(), ServiceConfiguration.getPointsMallUrl()).postEvent()
        }
    }

    private suspend fun queryAdsStrategy(ids: List<String>) = runPart("ads strategy") {
        ytAccountRepository.getAdsStrategy(AccountPreference.yTAccessToken, AccountPreference.phoneBrand, ids).body()?.string()?.let {
            // Parsed into the same class as the current config; no body keeps the old config.
            AccountPreference.adsConfig = GsonUtils.fromJson(it, AccountPreference.adsConfig.javaClass)
        }
    }

    /**
     * Catches everything except cancellation, which is rethrown so the coroutine still stops.
     */
    private suspend fun runPart(name: String, block: suspend () -> Unit) {
        try {
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            LogUtils.w(tag, "$name: $e")
        }
    }

    /** Opens the device a tapped notification named, once the list is there to open it from. */
    fun openNotifyClick() {
        val deviceId = AccountPreference.willOpenNotifyDeviceId
        if (deviceId.isEmpty()) return
        // Cleared before posting, so each stored id opens a device once.
        AccountPreference.willOpenNotifyDeviceId = ""
        OpenDeviceEvent(deviceId).post()
    }

    /** Customer service for the device of that name: the WeCom chat when configured, else its web page. */
    fun jumpCustomerService(deviceName: String) {
        // The first device with that name is used; an unknown name does nothing.
        val deviceId = devices.firstOrNull { it.name == deviceName }?.deviceId ?: return
        val url = ServiceConfiguration.getCustomerServiceUrl(deviceId)
        val corpId = ServiceConfiguration.getCustomerServiceCompanyId(deviceId)
        // The chat needs both a URL and a company id; otherwise the H5 page, then the plain URL,
        // and with neither nothing opens.
        if (!url.isNullOrEmpty() && !corpId.isNullOrEmpty()) {
            WechatRelatedUtils.starCustomerService(corpId, url)
            return
        }
        val h5 = ServiceConfiguration.getCustomerServiceH5Url(deviceId)?.takeIf { it.isNotEmpty() } ?: url ?: return
        ARouter.getInstance().build("/web/main")
            .withString("url", h5)
            .withString("title", context.getString(R.string.online_customer_service))
            .navigation()
    }

    /** A ring came in: connect now, so that answering shows the picture at once. */
    fun callConnectDevice(deviceId: String) {
        deviceFacadeManager.getDelegate(deviceId, daoWrapper).connect()
    }

    fun callAnswered(deviceId: String, deviceImage: String) {
        // The call is answered before the call screen opens.
        deviceFacadeManager.getDelegate(deviceId, daoWrapper).callAnswer()
        ARouter.getInstance().build("/device/doorbell_call")
            .withString("deviceId", deviceId)
            .withString("deviceThumbnail", deviceImage)
            .navigation()
    }

    fun callRejected(deviceId: String) {
        deviceFacadeManager.getDelegate(deviceId, daoWrapper).callReject()
    }

    fun removeCache(deviceId: String) {
        // Removes only the cached row.
        viewModelScope.launch(io) { deviceDao.deleteDevices(listOf(deviceId)) }
    }

    /** Turns a closed device on, then enters its live view. */
    fun openDevice(deviceId: String?) {
        deviceId ?: return
        // Runs on viewModelScope's own dispatcher. Success opens the live view and an error shows
        // its message; other results are ignored.
        viewModelScope.launch {
            deviceFacadeManager.getDelegate(deviceId, daoWrapper).updateDeviceSwitch(true).collect {
                if (it.isSuccess) _viewEvents.post(DeviceBoundEvent.EnterPlaybackEvent(deviceId))
                else if (it is LatteResult.Error) _viewEvents.post(DeviceBoundEvent.ToastMessage(it.message))
            }
        }
    }
}
