/*
 * Lists the ways to add one kind of device. The "type" extra selects the BindingConfig.bindingWay
 * entry whose type name matches; that entry's label becomes the title, and its stubConfig entries
 * fill the list. Tapping an AP, Wi-Fi QR code or 4G scan item opens the guide or QR-scan route;
 * any other type shows a toast. Back from the title bar or the system posts AddDeviceBackEvent
 * before closing, and AddBackHomePageEvent also closes the screen.
 */
package com.braradex.app.device.activity.binding

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.braradex.app.device.R
import com.braradex.app.device.databinding.ActivityAddChooseBinding
import com.braradex.app.device.databinding.LayoutBindingChooseStubItemBinding
import com.braradex.app.device.event.AddBackHomePageEvent
import com.braradex.app.device.event.AddDeviceBackEvent
import com.braradex.app.device.utils.BindingConfig
import com.braradex.app.device.utils.ChooseEntity
import com.braradex.app.device.utils.ChooseType
import com.braradex.core.common.base.BaseBindingActivity
import com.braradex.core.common.ktx.bindEventBus
import com.braradex.core.common.ktx.postEvent
import com.braradex.core.common.utils.PermissionInterceptor
import org.greenrobot.eventbus.Subscribe

class AddDeviceStubChooseActivity : BaseBindingActivity<ActivityAddChooseBinding>() {

    /**
     * One adapter per activity; initView attaches it to the list and feeds it the selected entry's
     * items.
     */
    private val stubChooseAdapter: StubBindAdapter = StubBindAdapter()

    init {
        bindEventBus(this)
    }

    /**
     * Must equal the enum name of an entry's type, such as "AP"; a value that matches no entry
     * leaves the screen without a matching entity.
     */
    @JvmField @Autowired(name = "type") var type: String = ""

    override fun getBinding(inflater: LayoutInflater): ActivityAddChooseBinding {
        // Inflates with the activity's own layout inflater instead of the passed one.
        return ActivityAddChooseBinding.inflate(getLayoutInflater())
    }

    override fun initView() {
        super.initView()
        binding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar) {
                super.onLeftClick(titleBar)
                postEvent(AddDeviceBackEvent)
                finish()
            }
        })
        binding.list.layoutManager = LinearLayoutManager(applicationContext)
        binding.list.adapter = stubChooseAdapter
        // firstOrNull takes the first matching entry if several share a type, and null if none
        // match.
        val entity = BindingConfig.bindingWay.firstOrNull {
            it.type.name == type
        }
        // With no matching entry, the title receives resource id 0 and the list receives null.
        binding.titleBar.setTitle(entity?.labelResId ?: 0)
        stubChooseAdapter.submitList(entity?.stubConfig)
        // The position comes from the click; getItem may return null, in which case the let below
        // does nothing.
        stubChooseAdapter.debouncedItemClicks { position ->
            val item = stubChooseAdapter.getItem(position)
            item?.let {
                when (it.type) {
                    // Passes "AP" as type; AddGuideActivity forwards it unchanged to the Wi-Fi
                    // configure route.
                    ChooseType.AP -> {
                        ARouter.getInstance().build("/device/add_guide")
                            .withString("type", "AP")
                            .navigation()
                    }

                    // No type extra is sent, so AddGuideActivity keeps its empty default type.
                    ChooseType.WIFI_QR_CODE -> {
                        ARouter.getInstance().build("/device/add_guide")
                            .navigation()
                    }

                    // Opens the QR scanner with scanDeviceId set to true.
                    ChooseType.G4_SCAN -> {
                        ARouter.getInstance().build("/device/qr_scan")
                            .withBoolean("scanDeviceId", true)
                            .navigation()
                    }

                    else -> {
                        ToastUtils.showLong("敬请期待")
                    }
                }
            }
        }
    }

    /**
     * Mirrors the title-bar back so both paths post AddDeviceBackEvent before closing.
     */
    override fun onBackPressed() {
        postEvent(AddDeviceBackEvent)
        finish()
    }

    /**
     * Runs block at once if fine location is granted; otherwise a confirm dialog either requests
     * the permission or runs block without it.
     */
    private fun checkPermission(block: () -> Unit) {
        if (XXPermissions.isGranted(this, Permission.ACCESS_FINE_LOCATION)) {
            block()
            return
        }
        xPopup
            .asConfirm("", getString(R.string.permission_request_configure_tips), { requestPermission(block) }, { block() })
            .show()
    }

    /**
     * block runs only when onGranted reports allGranted; no onDenied override is given, so a
     * denial triggers nothing here.
     */
    private fun requestPermission(block: () -> Unit) {
        XXPermissions.with(this)
                .permission(Permission.ACCESS_FINE_LOCATION)
                .interceptor(PermissionInterceptor(getString(R.string.permission_request_configure_tips)))
                .request(object : OnPermissionCallback {
                    override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                        if (allGranted) {
                            block()
                        }
                    }
                })
    }

    /**
     * Closes this chooser when any screen posts AddBackHomePageEvent.
     */
    @Suppress("UNUSED")
    @Subscribe
    fun onEvent(event: AddBackHomePageEvent) {
        finish()
    }

    /**
     * Binds each ChooseEntity's icon, label and summary resources into an inflated item layout.
     */
    class StubBindAdapter : BaseQuickAdapter<ChooseEntity, StubBindAdapter.StubChooseVH>() {
        override fun onBindViewHolder(
                holder: StubChooseVH,
                position: Int,
                item: ChooseEntity?
        ) {
            item?.let {
                holder.binding.icon.setImageResource(it.icon)
                holder.binding.title.setText(it.labelResId)
                holder.binding.summary.setText(it.summaryResId)
            }

        }

        override fun onCreateViewHolder(
                context: Context,
                parent: ViewGroup,
                viewType: Int
        ): StubChooseVH {
            // attachToRoot is false because the RecyclerView attaches the item view itself.
            val binding = LayoutBindingChooseStubItemBinding.inflate(
                    LayoutInflater.from(context), parent, false)
            return StubChooseVH(binding)
        }

        class StubChooseVH(val binding: LayoutBindingChooseStubItemBinding) : RecyclerView.ViewHolder(binding.root)

    }
}
