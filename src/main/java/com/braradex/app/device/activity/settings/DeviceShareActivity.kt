/*
 * Shows the users a device is shared with, and lets the user add a share, remove one after a
 * confirm dialog, or open a sharing QR code. initData sends two requests to the view model: one
 * loads the share list and one creates the QR code. Each state the view model emits then drives
 * the loading indicator, the empty view, the list title and the adapter contents. Toast events
 * arrive on a separate event stream. Every action carries deviceId, so it has to be set before
 * initData runs.
 */
package com.braradex.app.device.activity.settings

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.mvrx.viewModel
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.braradex.app.device.R
import com.braradex.app.device.databinding.ActivityShareDeviceBinding
import com.braradex.app.device.databinding.LayoutShareDeviceItemBinding
import com.braradex.app.device.popup.CustomShareDevicePopup
import com.braradex.app.device.popup.CustomShareQrPopup
import com.braradex.app.device.vm.DeviceShareAction
import com.braradex.app.device.vm.DeviceShareEvent
import com.braradex.app.device.vm.DeviceShareViewModel
import com.braradex.core.common.base.BaseBindingActivity
import com.brirolin.core.sharing.ShareInfo
import kotlinx.coroutines.launch

class DeviceShareActivity : BaseBindingActivity<ActivityShareDeviceBinding>() {

    /**
     * The state is read in two ways: continuously through onEach, and once on demand through
     * awaitState when the QR button is pressed.
     */
    private val vm: DeviceShareViewModel by viewModel()

    @JvmField
    var deviceId: String = ""

    override fun getStatusColor(): Int = android.R.color.white

    override fun getBinding(inflater: LayoutInflater): ActivityShareDeviceBinding =
        ActivityShareDeviceBinding.inflate(inflater)

    override fun initView() {
        super.initView()

        binding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar?) {
                super.onLeftClick(titleBar)
                finish()
            }

            override fun onRightClick(titleBar: TitleBar?) {
                super.onRightClick(titleBar)
                showAddPopup()
            }
        })

        binding.list.layoutManager = LinearLayoutManager(applicationContext)
        binding.list.adapter = shareAdapter
        // The title bar's right button and btnShare both open the same add popup.
        binding.btnShare.debouncedClicks { showAddPopup() }
        // Only taps on the row's btn_more child open the delete confirmation, for the row at that
        // adapter position.
        shareAdapter.addOnItemChildClickListener(R.id.btn_more) { _, _, position ->
            showDeletePopup(position)
        }

        binding.btnSharingQr.debouncedClicks {
            // awaitState suspends to read the current state. If CreateQR from initData has not yet
            // produced a code, qrCode is null or blank and only the failure toast is shown.
            lifecycleScope.launch {
                val state = vm.awaitState()
                val qrCode = state.qrCode
                if (!qrCode.isNullOrBlank()) {
                    xPopup.asCustom(CustomShareQrPopup(this@DeviceShareActivity, qrCode)).show()
                } else {
                    ToastUtils.showShort(R.string.qr_failed_tips)
                }
            }
        }
    }

    // 分享列表
    private val shareAdapter = ShareAdapter()

    override fun initData() {
        super.initData()
        // Query fills shareList and CreateQR fills qrCode; both are keyed by the same deviceId.
        vm.handle(DeviceShareAction.Query(deviceId))

        vm.handle(DeviceShareAction.CreateQR(deviceId))
    }

    override fun initObserve() {
        super.initObserve()

        vm.onEach {
            toggleLoading(it.isLoading)
            // The empty view stays hidden during the initial load so it does not flash before data
            // arrives. For example, with isInitLoading false and shareList null or empty, it
            // becomes visible and listTitle is hidden.
            binding.llEmpty.visibility = if (it.isInitLoading || !it.shareList.isNullOrEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }
            binding.listTitle.visibility = if (!it.shareList.isNullOrEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }
            shareAdapter.submitList(it.shareList)
        }

        vm.observeViewEvents {
            if (it is DeviceShareEvent.ToastEvent){
                ToastUtils.showShort(it.message)
            }
        }
    }

    private fun showAddPopup() {
        xPopup
            .asCustom(CustomShareDevicePopup(this).setOnClickListener {
                // The value chosen in the popup is sent, together with deviceId, as a Share
                // action.
                vm.handle(DeviceShareAction.Share(it, deviceId))
            })
            .show()
    }

    private fun showDeletePopup(position: Int) {
        // A position with no item, such as one from a list that has since changed, makes getItem
        // return null, and no dialog is shown.
        val item = shareAdapter.getItem(position) ?: return
        xPopup
            .asConfirm(
                "",
                getString(R.string.delete_share_tip, item.nickName),
                "",
                getString(R.string.delete_device_confirm),
                {
                    // A missing shareId or shareType is sent as 0.
                    vm.handle(DeviceShareAction.Remove(deviceId, item.shareId ?: 0, item.shareType ?: 0))
                },
                null,
                false
            )
            .show()
    }

    class ShareAdapter : BaseQuickAdapter<ShareInfo, ShareAdapter.VH>() {

        class VH(internal val binding: LayoutShareDeviceItemBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
            val binding = LayoutShareDeviceItemBinding
                .inflate(LayoutInflater.from(context), parent, false)
            return VH(binding)
        }

        override fun onBindViewHolder(holder: VH, position: Int, item: ShareInfo?) {
            item ?: return
            // Falls back from nickName to userId as text, then to an empty string. For example,
            // nickName null and userId 42 shows "42".
            holder.binding.title.text = item.nickName ?: item.userId?.toString() ?: ""
        }
    }
}
