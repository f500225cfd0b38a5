/*
 * Shows a paged list of alert messages for one day, filtered by a device selection and a category
 * selection, with pull-to-refresh and load-more. A horizontal strip of recent days ending today,
 * plus a calendar popup, picks the day; the device and type popups pick the filters, and each of
 * these changes resets curOffset to 0 and reloads. A full load runs from the bound-device list to
 * onLoadData, which queries the categories for the chosen devices, and then to queryMessageList,
 * which fetches one page. The isLoading flag is shared by every entry point: onLoadData will not
 * start while it is set, and the date, calendar and filter handlers ignore input meanwhile. Device
 * events from the event bus set hasEvent, which onResume uses to reload once isInit is set.
 */
package com.braradex.app.message.fragment

import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.RotateAnimation
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.airbnb.mvrx.activityViewModel
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.braradex.app.device.R
import com.braradex.app.device.activity.play.adapter.DateAdapter
import com.braradex.app.device.databinding.FragmentMessageListBinding
import com.braradex.app.device.view.RefreshCustomHeader
import com.braradex.app.device.vm.DeviceBoundViewModel
import com.braradex.app.message.adapter.AlertMessageAdapter
import com.braradex.app.message.event.DeviceMessageEvent
import com.braradex.app.message.popup.CalendarPopup
import com.braradex.app.message.popup.FilterDevicePopup
import com.braradex.app.message.popup.FilterTypePopup
import com.braradex.app.message.vm.AlarmMessage
import com.braradex.app.message.vm.AlertMessageListActions
import com.braradex.app.message.vm.AlertMessageListViewModel
import com.braradex.core.common.base.BaseBindingFragment
import com.braradex.core.common.ktx.bindEventBus
import com.braradex.core.data.database.model.DeviceEntity
import com.braradex.core.data.result.LatteResult
import com.braradex.core.ui.view.scheduletimeruler.dayFormat
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.impl.ConfirmPopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.michalsvec.singlerowcalendar.utils.DateUtils
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.brirolin.core.cloud.message.CloudMessage
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean

class MessageListFragment : BaseBindingFragment<FragmentMessageListBinding>() {

    /**
     * Backs the horizontal date strip; its selectedPosition marks the day whose messages are
     * listed.
     */
    private val dateAdapter: DateAdapter = DateAdapter()

    /**
     * Both view models are activity-scoped, so their state is shared with anything else in the
     * same activity that asks for them.
     */
    private val vm: AlertMessageListViewModel by activityViewModel()
    private val deviceBoundViewModel: DeviceBoundViewModel by activityViewModel()

    private val messageAdapter: AlertMessageAdapter = AlertMessageAdapter()

    /**
     * Built lazily on first use. On confirm it stores the selection and updates the label, then
     * goes through onLoadData rather than queryMessageList, because the category list depends on
     * which devices are chosen.
     */
    private val filterDevicePopup: FilterDevicePopup by lazy {
        FilterDevicePopup(requireActivity())
            .onClickListener { selectList ->
                filterDevicePopup.selectedDevices = selectList
                updateDeviceFilterText()
                curOffset = 0
                onLoadData()
            }
    }

    /**
     * A type change keeps the device selection, so only the message page is requeried and the
     * category list is left as it is.
     */
    private val filterTypePopup: FilterTypePopup by lazy {
        FilterTypePopup(requireActivity())
            .onConfirmListener {
                updateCategoryFilterText()
                curOffset = 0
                queryMessageList()
            }
    }

    /**
     * Day being listed. initCalender replaces it with today when it no longer falls inside the
     * date strip.
     */
    private var curDate = Date()

    /**
     * Number of non-empty pages loaded since the last reset. When it is 0, the next query replaces
     * the list instead of appending to it.
     */
    private var curOffset = 0

    /**
     * Messages removed locally since the last reset. The count is subtracted from the next page's
     * server offset so that rows which moved up after a delete are not skipped.
     */
    private var deletedCount = 0

    /**
     * Set by onEvent, or by initCalender when the listed day is not today; onResume clears it when
     * it reloads.
     */
    private val hasEvent: AtomicBoolean = AtomicBoolean(false)

    /**
     * Only initCalender sets this, and only when the listed day is not today. Until then, onResume
     * never reloads, even if hasEvent is set.
     */
    private val isInit: AtomicBoolean = AtomicBoolean(false)

    /**
     * True from the start of a load until its callback returns. It is cleared on every finishing
     * path of onLoadData and queryMessageList.
     */
    private val isLoading = AtomicBoolean(false)


    init {
        // Registers this fragment at construction, so onEvent receives DeviceMessageEvent.
        bindEventBus(this)
    }

    override fun initView() {
        // Draws edge to edge and pads only the title bar by the status bar height. Returning
        // CONSUMED stops the insets from reaching child views.
        WindowCompat.setDecorFitsSystemWindows(requireActivity().window, false)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val statusBarInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            binding.titleBar.setPadding(0, statusBarInsets.top, 0, 0)
            WindowInsetsCompat.CONSUMED
        }
        initRefresh()

        binding.list.layoutManager = LinearLayoutManager(requireContext())
        binding.list.adapter = messageAdapter

        debouncedClicks(binding.btnShowCalender) {
            showCalendar()
        }

        debouncedClicks(binding.llDeviceFilter) {
            showDeviceFilterDialog()
        }

        debouncedClicks(binding.llTypeFilter) {
            showTypeFilterDialog()
        }

        messageAdapter.addOnItemChildClickListener(R.id.container) { _, _, position ->
            // 跳转 到消息详情
            val item = messageAdapter.getItem(position)
            if (item == null){
                return@addOnItemChildClickListener
            }

            // 仅当消息所属设备在设备列表中时才跳转
            val hasDevice = filterDevicePopup.deviceList.any {
                it.deviceId == item.message.deviceId
            }

            if (!hasDevice) {
                return@addOnItemChildClickListener
            }
            // Passes the whole message object to the detail route, so the detail screen does not
            // have to reload it.
            ARouter.getInstance().build("/message/detail")
                .withObject("message", item.message)
                .navigation()
        }

        messageAdapter.addOnItemChildClickListener(R.id.btn_delete) { _, _, position ->
            // 弹框提示 是否确认删除消息
            val item = messageAdapter.getItem(position)
            if (item == null){
                return@addOnItemChildClickListener
            }
            // The row is looked up again by item after the request returns, so deleteMessage
            // removes this message even if the list changed while the dialog was open.
            showDeleteDialog(item, position)
        }

        with(binding.calenderList) {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            adapter = dateAdapter
            // Delayed so the scroll runs after the layout manager and adapter set just above have
            // taken effect.
            postDelayed({
                scrollToPosition(dateAdapter.selectedPosition)
            }, 50)
        }
    }

    override fun initClicks() {
        super.initClicks()
        // The title bar's left view is disabled, so tapping it does nothing.
        binding.titleBar.leftView.isEnabled = false

        debouncedItemClicks(dateAdapter) { position ->
            if (isLoading.get()) {
                return@debouncedItemClicks
            }

            // Tapping the day that is already selected does nothing, so no duplicate reload
            // starts.
            if (dateAdapter.selectedPosition == position) {
                return@debouncedItemClicks
            }
            dateAdapter.selectedPosition = position
            val selectedDate = dateAdapter.getItem(position)
            if (selectedDate != null) {
                // Shows the refresh animation without firing the refresh listener, so the query
                // below is the only load triggered.
                binding.smartRefresh.autoRefreshAnimationOnly()
                curDate = selectedDate
                curOffset = 0
                queryMessageList()
            }
        }
    }

    private fun showDeleteDialog(item: AlarmMessage, position: Int) {
        // Styles the confirm popup when it is created: a dark cancel label, centered content text
        // and an orange confirm label.
        xPopup.setPopupCallback(object : SimpleCallback() {
            override fun onCreated(popupView: BasePopupView?) {
                super.onCreated(popupView)
                (popupView as? ConfirmPopupView)?.let { popupView ->
                    val context = checkNotNull(context)
                    popupView.cancelTextView.apply {
                        // 设置文本颜色
                        setTextColor(
                            ContextCompat.getColor(
                                context,
                                com.braradex.core.ui.R.color.black90
                            )
                        )
                    }
                    popupView.contentTextView.apply {
                        gravity = Gravity.CENTER
                    }
                    popupView.confirmTextView.apply {
                        setTextColor(
                            ContextCompat.getColor(
                                context,
                                com.braradex.core.common.R.color.global_customize_fixed_color_orange
                            )
                        )
                    }
                }
            }
        }).asConfirm(
            "",
            getString(R.string.message_delete_tip),
            {
                // Only confirm deletes; the cancel lambda is a no-op and leaves the list
                // unchanged.
                deleteMessage(item, position)
            },
            {  }).show()
    }

    private fun deleteMessage(item: AlarmMessage, position: Int) {
        // A message without an id cannot be deleted. The method returns before the loading
        // indicator is shown.
        val mid = item.message.id ?: return
        showLoading()
        CloudMessage.deleteMessageById(mid) { ret ->
            hideLoading()
            if (ret.success) {
                // Looks the row up by the item itself, using equals; if the list was reset
                // meanwhile, index is -1 and nothing is removed.
                val index = messageAdapter.items.indexOf(item)
                if (index >= 0) {
                    messageAdapter.removeAt(index)
                    // For example, after one full page and two deletes, the next page starts at
                    // PAGE_SIZE - 2. Otherwise the two rows that moved up into the first page
                    // would be skipped.
                    deletedCount++
                }
            } else {
                // On failure, the server's message is shown and the list is left untouched.
                ToastUtils.showShort(ret.message)
            }
        }
    }

    override fun initData() {
        // 监听已绑定设备列表
        observeOnEach(deviceBoundViewModel.deviceListState) {
            when (it) {
                is LatteResult.Success -> {
                    messageAdapter.setDeviceList(it.data)
                    filterDevicePopup.submitList(it.data)
                    // Skips the reload while a load is running or while the fragment is hidden; a
                    // later emission or onResume can load instead.
                    if (isLoading.get().not() && isHidden.not()) {
                        onLoadData()
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * 更新设备筛选框文本显示
     */
    private fun updateDeviceFilterText() {
        val selectedDevices = getFilterDevices()
        // "_all_" marks the entry standing for every device. When it is selected, its name is the
        // label and the count is hidden.
        val allDevice = selectedDevices.find { it.deviceId == "_all_" }
        val realDevices = selectedDevices.filter { it.deviceId != "_all_" }

        // For example, selecting devices A and B shows "A,B" with "(2)"; selecting only A shows
        // "A" with the count hidden.
        binding.btnAllDevice.text = when {
            allDevice != null -> allDevice.name
            realDevices.size == 1 -> realDevices[0].name
            else -> realDevices.map { it.name }.joinToString(",")
        }
        binding.deviceCount.text = "(${realDevices.size})"
        binding.deviceCount.visibility = when {
            allDevice != null -> View.GONE
            realDevices.size > 1 -> View.VISIBLE
            else -> View.GONE
        }
    }

    /**
     * 更新类型筛选框文本显示
     */
    private fun updateCategoryFilterText() {
        // Works like updateDeviceFilterText, but for categories, keyed on categoryLabel.
        val selectedList = filterTypePopup.selectedTypeList
        val allCategory = selectedList.find { it.categoryLabel == "_all_" }
        val realCategories = selectedList.filter { it.categoryLabel != "_all_" }

        binding.btnAllType.text = when {
            allCategory != null -> allCategory.categoryName
            realCategories.size == 1 -> realCategories[0].categoryName
            else -> realCategories.map { it.categoryName }.joinToString(",")
        }
        binding.typeCount.text = "(${realCategories.size})"
        // Unlike the device label, the count shows whenever more than one real category is
        // selected, even when "_all_" is also selected.
        binding.typeCount.visibility = if (realCategories.size > 1) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun showDeviceFilterDialog() {
        // Does not open while loading, or before the bound-device list has arrived.
        if (isLoading.get() || filterDevicePopup.deviceList.isEmpty()) {
            return
        }
        // UI箭头向下
        rotateArrow(binding.allDeviceArrow, false)
        xPopup.setPopupCallback(object : SimpleCallback() {
            override fun onDismiss(popupView: BasePopupView?) {
                super.onDismiss(popupView)
                // UI箭头向上
                rotateArrow(binding.allDeviceArrow, true)
            }

            override fun onCreated(popupView: BasePopupView?) {
                super.onCreated(popupView)

                // 获取底部导航栏高度
                val insets = ViewCompat.getRootWindowInsets(requireView())
                    ?.getInsets(WindowInsetsCompat.Type.navigationBars())
                // Pads the popup bottom by the navigation bar height; if the root insets are
                // unavailable, it uses 0.
                var bottomInset = insets?.bottom ?: 0

                // On API 35 and later the padding is set to 0.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM){
                    bottomInset = 0
                }

                // 为 popupView 设置底部 padding
                popupView?.setPadding(0, 0, 0, bottomInset)
            }
        }).asCustom(filterDevicePopup).show()
    }

    private fun showTypeFilterDialog() {
        if (isLoading.get() || filterTypePopup.typeList.isEmpty()) {
            return
        }
        // Uses the same arrow and navigation-bar padding handling as showDeviceFilterDialog, but
        // for the type popup.
        rotateArrow(binding.allTypeArrow, false)
        xPopup.setPopupCallback(object : SimpleCallback() {
            override fun onDismiss(popupView: BasePopupView?) {
                super.onDismiss(popupView)
                rotateArrow(binding.allTypeArrow, true)
            }

            override fun onCreated(popupView: BasePopupView?) {
                super.onCreated(popupView)

                // 获取底部导航栏高度
                val insets = ViewCompat.getRootWindowInsets(requireView())
                    ?.getInsets(WindowInsetsCompat.Type.navigationBars())
                var bottomInset = insets?.bottom ?: 0
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM){
                    bottomInset = 0
                }

                // 为 popupView 设置底部 padding
                popupView?.setPadding(0, 0, 0, bottomInset)
            }
        }).asCustom(filterTypePopup).show()
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentMessageListBinding {
        return FragmentMessageListBinding.inflate(inflater, container, false)
    }

    private fun initCalender() {
        // A non-today day sets both flags, so the onResume that called this reloads the list for
        // that day.
        if (!TimeUtils.isToday(curDate)) {
            // 判断是不是今天，如果不是，标记处理onResume
            isInit.set(true)
            hasEvent.set(true)
        }
        // 时间区间
        val beforeDateList = DateUtils.getPastDates(30).toMutableList()
        beforeDateList.reverse()
        val dateList = beforeDateList + Date()
        dateAdapter.submitList(dateList)
        val curDateStr = dayFormat.format(curDate)
        // Days are compared by their formatted day string, so the time of day is ignored.
        var curIndex = dateList.indexOfFirst {
            dayFormat.format(it) == curDateStr
        }

        // For example, if curDate is older than the oldest day in the strip, the selection falls
        // back to the last entry, today, and curDate becomes that date.
        if (curIndex < 0) {
            curDate = dateList.last()
            curIndex = dateList.size - 1
        }

        dateAdapter.setSelectedPosition(curIndex)
    }

    private fun initRefresh() {
        binding.smartRefresh.setRefreshHeader(RefreshCustomHeader(requireContext()))
        binding.smartRefresh.setRefreshFooter(ClassicsFooter(requireContext()))
        // Pull-to-refresh restarts at the first page with the current categories; it does not
        // requery the categories.
        binding.smartRefresh.setOnRefreshListener {
            curOffset = 0
            queryMessageList()
        }
        // Load-more stays off until a non-empty page sets curOffset above 0.
        binding.smartRefresh.setEnableLoadMore(false)
        binding.smartRefresh.setOnLoadMoreListener {
            queryMessageList()
        }
        // 打开刷新动画,但是不触发监听事件
        binding.smartRefresh.autoRefreshAnimationOnly()
    }

    private fun onRefreshListener() {
        lifecycleScope.launch {
        }
    }

    private fun showCalendar() {
        // The popup opens on the day selected in the strip.
        val selectDate = dateAdapter.selectedDate

        val popup = CalendarPopup(
            requireActivity()
        )
            .setSelectDate(selectDate)
            .onDateChange {
                // Date changes made while a load is running are dropped; the strip and curDate
                // stay as they were.
                if (isLoading.get()) {
                    return@onDateChange
                }
                curDate = it
                dateAdapter.setSelectDate(it)
                // Keeps the strip in step with the date picked in the calendar.
                binding.calenderList.smoothScrollToPosition(dateAdapter.selectedPosition)
                curOffset = 0
                queryMessageList()
            }
        // Centered horizontally and placed 136dp down from its default position.
        xPopup
            .isCenterHorizontal(true)
            .offsetY(SizeUtils.dp2px(136f))
            .asCustom(popup).show()
    }

    override fun onResume() {
        // Runs before super.onResume on every resume, rebuilding the strip so it always ends on
        // the current day.
        initCalender()
        super.onResume()
        LogUtils.d("---------onResume----------")
        // hasEvent is consumed atomically, so one event or one day change causes at most one
        // reload here.
        if (isInit.get() && hasEvent.compareAndSet(true, false)) {
            hasEvent.set(false)
            onLoadData()
        }
    }

    /**
     * 加载数据
     */
    private fun onLoadData() {
        // If another load holds the flag, this only stops the refresh animation after 500 ms and
        // returns.
        if (isLoading.compareAndSet(false, true).not()) {
            binding.smartRefresh.finishRefresh(500)
            return
        }

        if (binding.smartRefresh.isRefreshing.not()) {
            binding.smartRefresh.autoRefreshAnimationOnly()
        }

        // With no bound devices, nothing is queried; the flag is released and the empty view is
        // shown.
        if (filterDevicePopup.deviceList.isEmpty()){
            isLoading.set(false)
            binding.smartRefresh.finishRefresh()
            binding.smartRefresh.finishLoadMore()
            binding.llEmpty.visibility = View.VISIBLE
            return
        }

        val filterDevices = getFilterDevices()

        // On success, the type popup gets the new categories with an empty second list, then the
        // message query runs with isLoading still held. On error, the flag is released.
        vm.queryCategory(filterDevices) {
            if (it is LatteResult.Success){
                filterTypePopup.submitList(it.data, arrayListOf())
                queryMessageList()
            } else if (it is LatteResult.Error) {
                binding.smartRefresh.finishRefresh(500)
                binding.smartRefresh.finishLoadMore(500)
                isLoading.set(false)
            }
        }
    }

    /**
     * Returns a new list. An empty selection means all bound devices, and the selection is then
     * replaced with a fresh empty list.
     */
    private fun getFilterDevices(): MutableList<DeviceEntity> {
        val selectedDevices = filterDevicePopup.selectedDevices
        val filterDevices = mutableListOf<DeviceEntity>()
        if (selectedDevices.isEmpty()) {
            filterDevices.addAll(filterDevicePopup.deviceList)
            filterDevicePopup.selectedDevices = arrayListOf()
        } else {
            filterDevices.addAll(selectedDevices)
        }
        return filterDevices
    }

    /**
     * 查询消息列表
     */
    private fun queryMessageList() {
        // The first page clears the list and the delete count before the request, so stale rows
        // are not shown meanwhile.
        if (curOffset == 0) {
            messageAdapter.submitList(arrayListOf())
            deletedCount = 0
        }

        if (filterDevicePopup.deviceList.isEmpty()){
            isLoading.set(false)
            binding.smartRefresh.finishRefresh(500)
            binding.smartRefresh.finishLoadMore(500)
            binding.llEmpty.visibility = View.VISIBLE
            return
        }

        // Set here as well, because pull-to-refresh, the date handlers and the type popup call
        // this directly, without going through onLoadData.
        isLoading.set(true)

        val filterDevices = getFilterDevices()

        // 获取需要查询的分类
        val selectedCategory = filterTypePopup.selectedTypeList

        // The server offset is curOffset * PAGE_SIZE - deletedCount. For example, with a PAGE_SIZE
        // of 20, two loaded pages and 3 deletes give an offset of 37.
        vm.queryFilterMassageList(
            filterDevices,
            selectedCategory,
            curDate,
            curOffset * AlertMessageListViewModel.PAGE_SIZE - deletedCount
        ) {
            if (it is LatteResult.Success) {
                val data = it.data
                if (curOffset == 0) {
                    messageAdapter.submitList(data.message)
                } else {
                    messageAdapter.addAll(data.message)
                }
                binding.llEmpty.visibility = if (
                    curOffset == 0 && data.message.isEmpty()
                ) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                binding.smartRefresh.finishRefresh(500)
                // An empty page marks the footer "no more data" and leaves curOffset unchanged, so
                // another load-more asks for the same offset.
                if (data.message.isEmpty()) {
                    binding.smartRefresh.finishLoadMoreWithNoMoreData()
                } else {
                    curOffset++
                    binding.smartRefresh.finishLoadMore(500)
                }

                // Load-more is enabled only after at least one non-empty page.
                binding.smartRefresh.setEnableLoadMore(curOffset > 0)

                LogUtils.d("message total:${data.total}")
            } else {
                binding.smartRefresh.finishRefresh(500)
                binding.smartRefresh.finishLoadMore(500)
            }
            // Cleared on both success and failure, so the date and filter controls respond again.
            isLoading.set(false)
        }
    }

    /**
     * 执行箭头旋转动画
     * @param up false-向下, true-向上
     */
    private fun rotateArrow(arrow: ImageView, up: Boolean) {
        // The pivot is given in absolute pixels from the view's current size.
        val pivotX = arrow.width / 2f
        val pivotY = arrow.height / 2f

        // Down turns from 0 to 180 degrees; up turns from 180 to 360, ending at the original
        // orientation.
        val fromDegrees = if (up) 180f else 0f
        val toDegrees = if (up) 360f else 180f

        val rotateAnim = RotateAnimation(
            fromDegrees, toDegrees,
            pivotX, pivotY
        )
        rotateAnim.duration = 300
        // Keeps the arrow at its final angle after the animation ends.
        rotateAnim.fillAfter = true

        arrow.startAnimation(rotateAnim)
    }

    /**
     * 订阅设备消息事件，更新筛选设备
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DeviceMessageEvent) {
        // Runs on the main thread. It flags a reload for the next onResume (once isInit is set)
        // and passes the event's device info to the view model as a filter update.
        hasEvent.set(true)
        vm.handle(
            AlertMessageListActions.UpdateFilterDeviceAction(
                event.deviceInfoBasic
            )
        )
    }

    override fun invalidate() {

    }

}
