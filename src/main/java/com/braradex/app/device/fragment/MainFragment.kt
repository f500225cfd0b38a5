/*
 * Hosts the app's bottom-tab navigation: a ViewPager2 with swiping disabled, paired with a
 * TabLayout. Three parallel lists of titles, icons and fragments describe the tabs, and both the
 * pager adapter and the tab mediator are built from them. At start there are home, message and
 * mine tabs. A DeviceListLoadFinishEvent can then add, replace or remove a web "service" tab and a
 * "mall" tab. After that the adapter is refreshed and the mediator is rebuilt, so the tab views
 * follow the changed lists.
 */
package com.braradex.app.device.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.EncodeUtils
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayoutMediator
import com.braradex.app.device.R
import com.braradex.app.device.databinding.FragmentMainTabContainerBinding
import com.braradex.app.device.databinding.LayoutMainTabItemBinding
import com.braradex.app.device.event.DeviceListLoadFinishEvent
import com.braradex.app.device.helper.AppUpdateHelper
import com.braradex.app.device.utils.ServiceConfiguration
import com.braradex.app.message.fragment.MessageListFragment
import com.braradex.app.mine.MineFragment
import com.braradex.app.web.WebPageFragment
import com.braradex.core.common.base.BaseBindingFragment
import com.braradex.core.common.ktx.bindEventBus
import com.braradex.core.common.utils.AccountPreference
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe

class MainFragment : BaseBindingFragment<FragmentMainTabContainerBinding>(), OnTabChangeListener {
    private lateinit var innerFragmentAdapter: InnerFragmentAdapter
    private var tabLayoutMediator: TabLayoutMediator? = null
    private val tag = "MainFragment"
    /**
     * defaultFragments, defaultTitles and defaultIcons must stay the same length and in the same
     * order, because the mediator reads all three by the same position; every insert or remove
     * below touches all three at one index.
     */
    private var defaultFragments: MutableList<Fragment> = mutableListOf()
    private var defaultTitles: MutableList<String> = mutableListOf()
    private var defaultIcons = mutableListOf<Int>()
    /**
     * Position where the service tab is inserted; with the default three tabs it lands between
     * message and mine.
     */
    val webAddIndex = 2

    init {
        bindEventBus()
    }

    override fun initView() {
        initTabDefaults()
        setupViewPager()
        setupTabLayout()
    }

    /**
     * Clearing first lets initView run again, for example on view recreation, without duplicating
     * tabs.
     */
    private fun initTabDefaults() {
        defaultTitles.clear()
        defaultIcons.clear()
        defaultFragments.clear()
        defaultTitles.add(getString(R.string.nav_home))
        defaultIcons.add(R.drawable.ic_main_tab_home_selector)
        defaultFragments.add(DeviceBoundListFragment())
        defaultTitles.add(getString(R.string.nav_message))
        defaultIcons.add(R.drawable.ic_main_tab_message_selector)
        defaultFragments.add(MessageListFragment())
        defaultTitles.add(getString(R.string.nav_mine))
        defaultIcons.add(R.drawable.ic_main_tab_mine_selector)
        defaultFragments.add(MineFragment())
    }

    private fun setupViewPager() {
        innerFragmentAdapter = InnerFragmentAdapter(this, defaultFragments)
        binding.viewPager.adapter = innerFragmentAdapter

        // Swiping is turned off, so pages change only through tab selection or changeToIndex.
        binding.viewPager.isUserInputEnabled = false
    }

    private fun setupTabLayout() {
        // Any earlier mediator is detached so two mediators never drive the same TabLayout.
        tabLayoutMediator?.detach()
        tabLayoutMediator = TabLayoutMediator(
            binding.tabLayout, binding.viewPager
        ) { tab, position ->
            tab.customView = createCustomView(defaultTitles[position], defaultIcons[position], position)
        }
        tabLayoutMediator?.attach()

        binding.tabLayout.addOnTabSelectedListener(object : com.google.android.material.tabs.TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: com.google.android.material.tabs.TabLayout.Tab?) {
                tab?.let {
                    val position = it.position
                    // The mall tab has only an EmptyFragment page. Selecting it opens the
                    // points-mall URL through the "/web/main" route and then jumps back to tab 0,
                    // so the empty page is never left on screen.
                    if (defaultTitles[position] == getString(R.string.nav_mall)) {
                        ARouter.getInstance().build("/web/main")
                            .withString("url", ServiceConfiguration.getPointsMallUrl())
                            .withBoolean("showTitle", false)
                            .navigation()
                        // 选中后切回第一个Tab
                        binding.tabLayout.getTabAt(0)?.select()
                    }
                }
            }

            override fun onTabUnselected(tab: com.google.android.material.tabs.TabLayout.Tab?) {}
            override fun onTabReselected(tab: com.google.android.material.tabs.TabLayout.Tab?) {}
        })
    }

    /**
     * 创建自定义的TabItem视图
     */
    private fun createCustomView(title: CharSequence, iconResId: Int, position: Int): View {
        val inflater = layoutInflater
        val tabView = LayoutMainTabItemBinding.inflate(inflater, binding.tabLayout, false)
        // The tab kind is chosen by matching its title string, not by position, because positions
        // shift as tabs are added or removed. Service and mall icons and titles come from
        // ServiceConfiguration; the bundled drawables and strings are used as placeholders or
        // fallbacks.
        if (defaultTitles[position] == getString(R.string.nav_service)) {
            Glide.with(this)
                .load(ServiceConfiguration.getAppBottomServiceIconUrl())
                .placeholder(R.drawable.ic_main_tab_server_selector)
                .error(R.drawable.ic_main_tab_server_selector)
                .into(tabView.icon1)
            tabView.title.text = ServiceConfiguration.getAppBottomServiceTitle() ?: getString(R.string.nav_service)
        } else if (defaultTitles[position] == getString(R.string.nav_mall)) {
            Glide.with(this)
                .load(ServiceConfiguration.getPointsMallBottomIcon())
                .placeholder(R.drawable.ic_main_tab_mall_selector)
                .error(R.drawable.ic_main_tab_mall_selector)
                .into(tabView.icon1)
            tabView.title.text = ServiceConfiguration.getPointsMallBottomText() ?: getString(R.string.nav_mall)
        } else {
            tabView.icon1.setImageResource(iconResId)
            tabView.title.text = title
        }
        return tabView.root
    }

    override fun invalidate() {
    }

    override fun initData() {
        AppUpdateHelper.newDetectionUpdate(requireContext())
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentMainTabContainerBinding {
        return FragmentMainTabContainerBinding.inflate(inflater, container, false)
    }

    /**
     * Out-of-range indexes are ignored, since getTabAt returns null for them.
     */
    override fun changeToIndex(index: Int) {
        binding.tabLayout.getTabAt(index)?.select()
    }

    @Subscribe
    fun onBindEvent(event: DeviceListLoadFinishEvent){
        LogUtils.d(tag, "onBindEvent deviceList:${event.deviceList} baseUrl:${event.baseUrl} mallUrl:${event.mallUrl}")
        // Launching in the view lifecycle scope ties the tab rebuild to the fragment's view, which
        // binding requires.
        viewLifecycleOwner.lifecycleScope.launch {
            val baseUrl = event.baseUrl?.trim()
            val mallUrl = event.mallUrl?.trim()
            // The token loses a "Bearer " prefix, and the device list is URL-encoded. For example,
            // base "base/s?a=1" with token "Bearer abc" becomes
            // "base/s?a=1&token=abc&devices=…&utm_yt_source=appBottomServiceItem". A base with no
            // "?" gets "?" instead of "&".
            val finalUrl = if (!baseUrl.isNullOrBlank()) {
                val token = AccountPreference.yTAccessToken.removePrefix("Bearer ").trim()
                val devices = EncodeUtils.urlEncode(event.deviceList)
                "$baseUrl${if (baseUrl.contains("?")) "&" else "?"}token=$token&devices=$devices&utm_yt_source=appBottomServiceItem"
            } else ""
            val index = defaultTitles.indexOf(getString(R.string.nav_service))
            // The service tab is shown only when there are devices and a base URL. If it already
            // exists, its fragment is replaced only when the URL differs. Otherwise the tab is
            // inserted at webAddIndex. In every other case an existing service tab is removed.
            if(event.deviceList.isNotEmpty() && finalUrl.isNotEmpty()) {
                if (index >= 0) {
                    val fragment = defaultFragments[index] as? WebPageFragment
                    if (fragment?.url != finalUrl) {
                        defaultFragments[index] = WebPageFragment.newInstance(finalUrl)
                    }
                } else {
                    defaultIcons.add(webAddIndex, R.drawable.ic_main_tab_server_selector)
                    defaultTitles.add(webAddIndex, getString(R.string.nav_service))
                    defaultFragments.add(webAddIndex, WebPageFragment.newInstance(finalUrl))
                }
            }else if(index >= 0) {
                defaultIcons.removeAt(index)
                defaultTitles.removeAt(index)
                defaultFragments.removeAt(index)
            }
            // The mall tab is updated after the service tab, so it is placed relative to the
            // updated list. For example, [home, message, service, mine] becomes [home, message,
            // service, mall, mine].
            updateMallTab(mallUrl)
            // The adapter gets the same mutable list it already holds, and then refreshes its ids
            // from it.
            innerFragmentAdapter.updateFragments(defaultFragments)
            // The mediator is rebuilt so each tab's custom view is created again from the changed
            // lists.
            tabLayoutMediator?.detach()
            tabLayoutMediator = TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
                tab.customView = createCustomView(defaultTitles[position], defaultIcons[position], position)
            }
            tabLayoutMediator?.attach()
        }
    }

    private fun updateMallTab(mallUrl: String?) {
        val mallIndex = defaultTitles.indexOf(getString(R.string.nav_mall))
        if (!mallUrl.isNullOrBlank()) {
            // 如果没有mall tab就添加
            if (mallIndex < 0) {
                // The mall tab goes just before "mine". If that tab is missing, it is appended at
                // the end.
                val insertIndex = defaultTitles.indexOf(getString(R.string.nav_mine)).takeIf { it >= 0 } ?: defaultTitles.size
                defaultIcons.add(insertIndex, R.drawable.ic_main_tab_mall_selector)
                defaultTitles.add(insertIndex, getString(R.string.nav_mall))
                defaultFragments.add(insertIndex, EmptyFragment())
            }
        } else {
            // 如果有mall tab就移除
            if (mallIndex >= 0) {
                defaultIcons.removeAt(mallIndex)
                defaultTitles.removeAt(mallIndex)
                defaultFragments.removeAt(mallIndex)
            }
        }
    }

    /**
     * Exposes a fragment list to ViewPager2. Each page's id is the hashCode of its fragment, so a
     * replaced fragment gets a new id and its page is created again.
     */
    class InnerFragmentAdapter(
        fragment: Fragment,
        private var fragments: List<Fragment>
    ) : FragmentStateAdapter(fragment) {

        // 为每个Fragment创建唯一ID
        private var fragmentIds = fragments.map { it.hashCode().toLong() }

        override fun getItemCount(): Int = fragments.size

        override fun createFragment(position: Int): Fragment {
            return fragments[position]
        }

        /**
         * Overriding getItemId requires containsItem to agree with it. FragmentStateAdapter uses
         * both to decide which saved fragments to keep after a change.
         */
        override fun getItemId(position: Int): Long {
            return fragmentIds[position]
        }

        override fun containsItem(itemId: Long): Boolean {
            return fragmentIds.contains(itemId)
        }

        /**
         * Both the list and the ids are swapped before notifyDataSetChanged, so the adapter
         * compares against the new ids.
         */
        fun updateFragments(newFragments: List<Fragment>) {
            fragments = newFragments
            fragmentIds = newFragments.map { it.hashCode().toLong() }
            notifyDataSetChanged()
        }
    }
}
