/*
 * Hosts a tabbed pager of record channel pages: a cloud page and a card page, each added only when
 * its argument flag is true. newInstance packs the device id and flags into the arguments, and
 * onCreate reads them back. initView then builds the pages, tab labels and render types as
 * parallel lists, so one position indexes all of them. The first tab, once laid out, and every
 * later selected tab are reported to recordListener with their render type and page object.
 */
package com.braradex.app.device.activity.play.multi.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.blankj.utilcode.util.LogUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.braradex.app.device.R
import com.braradex.app.device.databinding.FragmentChannelRecordControlBinding
import com.braradex.core.common.base.BaseBindingFragment
import com.braradex.core.ui.widget.channelplayer.controller.IControlChannelComponent
import com.braradex.core.ui.widget.videoplayer.render.MediaRenderType

class RecordChannelFragment : BaseBindingFragment<FragmentChannelRecordControlBinding>() {

    companion object {
        private const val tag = "RecordChannelFragment"

        private const val ARG_DEVICE_ID = "arg_device_id"
        private const val ARG_SHOW_CLOUD = "arg_show_cloud"
        private const val ARG_SHOW_CARD = "arg_show_card"

        /**
         * Both flags are always written here, so the true defaults in onCreate only cover
         * arguments that lack them.
         */
        fun newInstance(deviceId: String, showCloud: Boolean, showCard: Boolean): RecordChannelFragment {
            LogUtils.d(
                tag,
                "newInstance deviceId: $deviceId showCloud:${showCloud} showCard:${showCard}"
            )
            val fragment = RecordChannelFragment()
            val args = Bundle()
            args.putString(ARG_DEVICE_ID, deviceId)
            args.putBoolean(ARG_SHOW_CLOUD, showCloud)
            args.putBoolean(ARG_SHOW_CARD, showCard)
            fragment.arguments = args
            return fragment
        }
    }

    private var deviceId: String? = null
    private var showCloud = false
    private var showCard = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        // With no arguments at all, both flags stay false and initView builds no pages or tabs.
        if (args != null) {
            deviceId = args.getString(ARG_DEVICE_ID)
            showCloud = args.getBoolean(ARG_SHOW_CLOUD, true)
            showCard = args.getBoolean(ARG_SHOW_CARD, true)
        }
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentChannelRecordControlBinding {
        return FragmentChannelRecordControlBinding.inflate(inflater, container, false)
    }

    override fun initData() {}

    interface RecordFragmentListener {
        fun onRecordTabSelected(type: MediaRenderType, component: IControlChannelComponent)
    }

    /**
     * Read at call time, so a listener set before the posted first-tab report still receives the
     * initial selection.
     */
    var recordListener: RecordFragmentListener? = null

    override fun initView() {
        val fragmentList = mutableListOf<IControlChannelComponent>()
        val tabDrawable = mutableListOf<Int>()
        val tabRenderTypes = mutableListOf<MediaRenderType>()
        val tabTextList = mutableListOf<String>()

        // Order fixes positions: with both flags true, cloud is page 0 and card is page 1, while
        // with only showCard set, card is page 0.
        if (showCloud) {
            fragmentList.add(CloudChannelFragment())
            tabDrawable.add(R.mipmap.ic_record_cloud)
            tabRenderTypes.add(MediaRenderType.CLOUD)
            tabTextList.add(getString(R.string.play_nav_cloud))
        }
        if (showCard) {
            fragmentList.add(CardChannelFragment())
            tabDrawable.add(R.mipmap.ic_record_card)
            tabRenderTypes.add(MediaRenderType.CARD)
            tabTextList.add(getString(R.string.play_nav_card))
        }
        // After recreation the pager reuses its saved pages, tagged "f" + position, so those
        // instances take the place of the new ones.
        for (i in fragmentList.indices) {
            (childFragmentManager.findFragmentByTag("f$i") as? IControlChannelComponent)?.let {
                fragmentList[i] = it
            }
        }

        // createFragment returns the prepared instances rather than new ones, so the objects
        // passed to recordListener are the pages actually shown.
        val pagerAdapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = fragmentList.size
            override fun createFragment(position: Int): Fragment {
                return fragmentList[position] as Fragment
            }
        }

        binding.recordChannelPager.adapter = pagerAdapter
        // Disabling swipe leaves tab clicks as the only way to change page.
        binding.recordChannelPager.isUserInputEnabled = false

        // The mediator creates one tab per adapter item and labels it from tabTextList at the same
        // position.
        TabLayoutMediator(binding.recordChannelTab, binding.recordChannelPager) { tab, position ->
            tab.text = tabTextList[position]
        }.attach()

        // Posted so the tabs exist first. Selecting tab 0 when it is already selected reaches the
        // empty onTabReselected, so the first page is reported directly here. The isNotEmpty check
        // skips this when neither flag is set.
        binding.recordChannelTab.post {
            if (tabRenderTypes.isNotEmpty()) {
                val firstTab = binding.recordChannelTab.getTabAt(0)
                firstTab?.select()
                recordListener?.onRecordTabSelected(tabRenderTypes[0], fragmentList[0])
            }
        }

        binding.recordChannelTab.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                LogUtils.d(tag, "onTabSelected tab: ${tab.position}")
                val position = tab.position
                // Positions outside the lists, such as -1 for a tab not in the layout, are ignored
                // instead of throwing.
                if (position in tabRenderTypes.indices) {
                    recordListener?.onRecordTabSelected(tabRenderTypes[position], fragmentList[position])
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    override fun invalidate() {}
}
