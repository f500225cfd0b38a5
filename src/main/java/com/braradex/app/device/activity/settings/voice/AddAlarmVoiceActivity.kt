/*
 * Screen for adding an alarm voice. It shows one or two recording pages in a pager that only the
 * tabs can move, connects to the device when data loads, and saves the recording from whichever
 * page is showing. Launch extras fill deviceId, voiceId and isPersonalityOnly, and an empty
 * deviceId closes the screen at once. The view model's state drives the loading indicator and
 * whether the save button is enabled. A successful save posts VoiceItemAddEvent and closes the
 * screen, and each resume checks write storage permission, where declining the prompt closes the
 * screen.
 */
package com.braradex.app.device.activity.settings.voice

import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.airbnb.mvrx.viewModel
import com.blankj.utilcode.util.AppUtils
import com.google.android.material.tabs.TabLayout
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.braradex.app.device.R
import com.braradex.app.device.databinding.ActivityAddSoundBinding
import com.braradex.app.device.databinding.LayoutSoundTabItemBinding
import com.braradex.app.device.event.VoiceItemAddEvent
import com.braradex.app.device.manager.DeviceFacadeDelegate
import com.braradex.app.device.vm.AlarmInsActions
import com.braradex.app.device.vm.AlarmInsViewModel
import com.braradex.core.common.base.BaseBindingActivity
import com.braradex.core.common.ktx.getColorCompat
import com.braradex.core.common.ktx.postEvent
import com.braradex.core.common.utils.PermissionInterceptor
import com.braradex.core.common.utils.showStoragePermissionBySound
import com.braradex.core.ui.ktx.onLeftClick
import com.brirolin.core.device.facade.Status

class AddAlarmVoiceActivity : BaseBindingActivity<ActivityAddSoundBinding>() {


    /**
     * Holds the loading and saveBtnEnable flags that initObserve applies, and receives the device
     * connection built in initData.
     */
    private val vm: AlarmInsViewModel by viewModel()

    /**
     * Stays empty when the launch extra is missing, and initView then finishes the screen before
     * building any tabs.
     */
    @JvmField
    var deviceId: String = ""

    /**
     * Passed to the page's createVoice when saving.
     */
    @JvmField
    var voiceId = 0

    /**
     * When true only the personality tab and page exist, so tab position and pager item match one
     * to one.
     */
    @JvmField
    var isPersonalityOnly = false

    /**
     * Holds no pages until initView calls initFragment, so it reports zero items before then.
     */
    private val fragmentAdapter = RecordingAdapter(this)

    override fun getBinding(inflater: LayoutInflater): ActivityAddSoundBinding =
        ActivityAddSoundBinding.inflate(inflater)

    override fun initView() {
        super.initView()

        if (deviceId.isEmpty()) {
            finish()
            return
        }

        // Platform ids serve as tab markers: tabhost is the standard tab and tabcontent the
        // personality tab, and onTabSelected reads them to pick the page.
        if (isPersonalityOnly) {
            binding.tabLayout.addTab(
                binding.tabLayout.newTab()
                    .setId(android.R.id.tabcontent)
                    .setCustomView(createCustomItem(R.string.personality_recording))
            )
        } else {
            binding.tabLayout.addTab(
                binding.tabLayout.newTab()
                    .setId(android.R.id.tabhost)
                    .setCustomView(createCustomItem(R.string.standard_recording))
            )
            binding.tabLayout.addTab(
                binding.tabLayout.newTab()
                    .setId(android.R.id.tabcontent)
                    .setCustomView(createCustomItem(R.string.personality_recording))
            )
        }

        // Pages are built in the same order as the tabs above, so tab 0 maps to page 0.
        fragmentAdapter.initFragment(isPersonalityOnly)
        // A selected tab gets 16sp black90 text and an unselected tab 14sp black60, both applied
        // to the label in text2.
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab == null) return
                tab.customView?.let {
                    it.findViewById<TextView>(android.R.id.text2)?.apply {
                        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                        setTextColor(applicationContext.getColorCompat(com.braradex.core.ui.R.color.black90))
                    }
                }
                // With one tab the position is always 0. With two tabs the id decides: tabhost
                // goes to page 0 and any other id to page 1.
                if (isPersonalityOnly) {
                    binding.viewPager.setCurrentItem(tab.position, false)
                } else {
                    binding.viewPager.setCurrentItem(
                        if (tab.id == android.R.id.tabhost) 0 else 1,
                        false
                    )
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                if (tab == null) return
                tab.customView?.let {
                    it.findViewById<TextView>(android.R.id.text2)?.apply {
                        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                        setTextColor(applicationContext.getColorCompat(com.braradex.core.ui.R.color.black60))
                    }
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}

        })

        // TabLayout selects the first tab added before this listener exists, so that tab's
        // selected style is set by hand here.
        binding.tabLayout.getTabAt(0)?.customView?.let {
            it.findViewById<TextView>(android.R.id.text2)?.apply {
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                setTextColor(applicationContext.getColorCompat(com.braradex.core.ui.R.color.black90))
            }
        }
        binding.viewPager.adapter = fragmentAdapter
        // With swiping off, only tab selection changes the page.
        binding.viewPager.isUserInputEnabled = false
    }

    /**
     * Builds a tab view with its label in text2, the view that the tab listener restyles.
     */
    private fun createCustomItem(
        @StringRes resId: Int
    ) = LayoutSoundTabItemBinding.inflate(
        LayoutInflater.from(applicationContext),
        null, false
    ).apply {
        text2.setText(resId)
    }.root

    override fun initClicks() {
        super.initClicks()

        binding.titleBar.onLeftClick().observeOnEach {
            finish()
        }

        binding.btnSave.debouncedClicks {
            saveVoice()
        }
    }

    override fun initObserve() {
        super.initObserve()
        // Every state change reapplies the loading indicator and the save button's enabled state.
        vm.onEach {
            toggleLoading(it.loading)
            binding.btnSave.isEnabled = it.saveBtnEnable
        }
    }

    override fun initData() {
        super.initData()
        // Once a connect status reports SUCCESS, the view model is asked to query the audio
        // format. The lambda returns true for every status.
        val deviceFacadeDelegate = DeviceFacadeDelegate(deviceId, vm.daoWrapper).apply {
            observeConnectStatus = { status ->
                if (status.status == Status.SUCCESS) {
                    vm.handle(AlarmInsActions.QueryAudioFormatAction)
                }
                true
            }
            connect()
        }
        // Handed to the view model so that its later actions use this connection.
        vm.deviceFacadeDelegate = deviceFacadeDelegate
    }

    private fun saveVoice() {
        // The pager tags each page it shows with "f" and its item id, so this is the page the
        // user recorded on, even after the screen is recreated.
        val position = binding.viewPager.currentItem
        // If no fragment has that tag, the adapter's own instance at that position is used.
        val page = supportFragmentManager.findFragmentByTag("f${fragmentAdapter.getItemId(position)}")
            ?: fragmentAdapter.createFragment(position)
        // A personality recording is numbered after the device's stored items that have a path;
        // with 2 such items the new one gets index 3. A standard recording always uses index 0.
        if (page is PersonalityRecordingFragment) {
            vm.getLocalVoiceItem(deviceId).observeOnEach {
                val count = it.count { item -> item.path != null }
                createAndSaveVoiceItem(voiceId, count + 1, page)
            }
        } else {
            // Any page other than the personality page is cast to IVoice.
            createAndSaveVoiceItem(voiceId, 0, page as IVoice)
        }
    }

    /**
     * Only a true result posts VoiceItemAddEvent and closes the screen; a false result leaves the
     * screen open.
     */
    private fun createAndSaveVoiceItem(voiceId: Int, index: Int, fragment: IVoice) {
        vm.saveVoiceItem(fragment.createVoice(voiceId, index)).observeOnEach {
            if (it) {
                postEvent(VoiceItemAddEvent)
                finish()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so coming back from the settings page checks the permission
        // again.
        checkStoragePermission {
        }
    }

    private fun checkStoragePermission(onPermissionGranted: () -> Unit) {
        // When the permission is already granted, the callback runs and no prompt is shown.
        if (XXPermissions.isGranted(this, Permission.WRITE_EXTERNAL_STORAGE)) {
            onPermissionGranted()
            return
        }
        // An explanation popup comes first. Confirming starts the system request, and declining
        // closes the screen.
        xPopup.showStoragePermissionBySound(
            this,
        ) { confirm ->
            if (confirm) {
                XXPermissions.with(this)
                    .permission(Permission.WRITE_EXTERNAL_STORAGE)
                    .interceptor(
                        PermissionInterceptor(
                            getString(
                                com.braradex.core.common.R.string.storage_permission_sound_tip,
                                AppUtils.getAppName()
                            )
                        )
                    )
                    .request(object : OnPermissionCallback {
                        override fun onGranted(granted: MutableList<String>, all: Boolean) {
                            // The callback runs only when all requested permissions were granted.
                            if (all) {
                                onPermissionGranted()
                            }
                        }

                        override fun onDenied(denied: MutableList<String>, never: Boolean) {
                            when {
                                never -> {
                                    // A permanent denial opens the permission settings page for
                                    // write storage.
                                    if (XXPermissions.isPermanentDenied(
                                            this@AddAlarmVoiceActivity,
                                            Permission.WRITE_EXTERNAL_STORAGE
                                        )
                                    ) {
                                        XXPermissions.startPermissionActivity(
                                            this@AddAlarmVoiceActivity,
                                            Permission.WRITE_EXTERNAL_STORAGE
                                        )
                                    }
                                }

                            }
                        }
                    })
            } else {
                finish()
            }
        }
    }


    /**
     * Serves pages from a list fixed by initFragment, with its size giving the item count.
     */
    class RecordingAdapter(activity: AppCompatActivity) :
        FragmentStateAdapter(activity) {
        private var fragments = mutableListOf<Fragment>()

        fun initFragment(onlyPersonality: Boolean) {
            fragments = if (onlyPersonality) {
                mutableListOf(PersonalityRecordingFragment())
            } else {
                mutableListOf(
                    StandardRecordingFragment(),
                    PersonalityRecordingFragment()
                )
            }
        }

        override fun getItemCount(): Int {
            return fragments.size
        }

        /**
         * Returns the stored instance, so the fallback in saveVoice gets the same object the pager
         * was given.
         */
        override fun createFragment(position: Int): Fragment {
            return fragments[position]
        }
    }

}
