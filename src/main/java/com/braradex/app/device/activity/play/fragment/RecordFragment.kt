/*
 * Hosts a tabbed pager with up to two playback pages, cloud and card. Which pages appear is fixed
 * by flags that newInstance stores in the arguments. onCreate reads the flags back, and initView
 * builds the pages and tab titles from them. The pager cannot be swiped, so pages change only
 * through the tabs.
 */
package com.braradex.app.device.activity.play.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.blankj.utilcode.util.LogUtils
import com.google.android.material.tabs.TabLayoutMediator
import com.braradex.app.device.R
import com.braradex.app.device.databinding.FragmentRecordControlBinding
import com.braradex.core.common.base.BaseBindingFragment
import com.braradex.core.network.method.CloudStrategyManager

class RecordFragment : BaseBindingFragment<FragmentRecordControlBinding>() {
    companion object {
        private const val ARG_SHOW_CLOUD = "arg_show_cloud"
        private const val ARG_SHOW_CARD = "arg_show_card"

        /**
         * The cloud flag is looked up for deviceId at creation and saved in the arguments, so a
         * recreated fragment keeps the same choice without a new lookup.
         */
        fun newInstance(showCard: Boolean, deviceId: String): RecordFragment {
            val fragment = RecordFragment()
            val cloudSwitch = CloudStrategyManager.getCloudSwitch(deviceId)
            LogUtils.d(fragment.TAG, "newInstance cloudSwitch: $cloudSwitch showCard:$showCard")
            return fragment.apply {
                arguments = Bundle().apply {
                    putBoolean(ARG_SHOW_CLOUD, cloudSwitch)
                    putBoolean(ARG_SHOW_CARD, showCard)
                }
            }
        }
    }


    private var showCloud: Boolean = true
    private var showCard: Boolean = true

    private val TAG: String = "RecordFragment"


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the arguments or a key are missing, both pages are shown.
        arguments?.let {
            showCloud = it.getBoolean(ARG_SHOW_CLOUD, true)
            showCard = it.getBoolean(ARG_SHOW_CARD, true)
        }
    }


    override fun invalidate() {
    }

    override fun initView() {
        // These lists are filled in the same order, so an index is the same pager position in
        // each. For example, with showCloud false and showCard true, the card page and its title
        // both sit at position 0.
        val fragments: MutableList<Fragment> = mutableListOf()
        val icons = mutableListOf<Int>()
        val titles = mutableListOf<String>()
        if (showCloud) {
            fragments.add(CloudPlayBackFragment())
            icons.add(R.mipmap.ic_record_cloud)
            titles.add(getString(R.string.play_nav_cloud))
        }
        if (showCard) {
            fragments.add(CardPlayBackFragment())
            icons.add(R.mipmap.ic_record_card)
            titles.add(getString(R.string.play_nav_card))
        }

        // Returns the prebuilt instances in order. The item count is zero when both flags are
        // false.
        binding.recordViewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = fragments.size
            override fun createFragment(position: Int) = fragments[position]
        }

        // Turns off swiping, so the user can switch pages only by tapping a tab.
        binding.recordViewPager.isUserInputEnabled = false

        // Gives each tab the title at its pager position.
        TabLayoutMediator(binding.recordTab, binding.recordViewPager) { tab, position ->
            tab.text = titles[position]
        }.attach()

    }

    override fun initClicks() {
    }

    override fun initData() {
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentRecordControlBinding = FragmentRecordControlBinding.inflate(inflater,container, false)
}
