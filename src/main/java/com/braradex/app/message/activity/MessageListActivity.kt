/*
 * Shows the message list screen: a title bar whose back button finishes the activity, and a
 * MessageListFragment placed in fragment_content.
 */
package com.braradex.app.message.activity

import android.view.LayoutInflater
import com.braradex.app.device.R
import com.braradex.app.device.databinding.ActivityMessageListBinding
import com.braradex.app.message.fragment.MessageListFragment
import com.braradex.core.common.base.BaseBindingActivity
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar

/** "/message/main" (Mine's My messages): the Message tab's list in its own screen (activity_message_list). */
class MessageListActivity : BaseBindingActivity<ActivityMessageListBinding>() {

    override fun getBinding(inflater: LayoutInflater) = ActivityMessageListBinding.inflate(inflater)

    override fun initView() {
        binding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar?) = finish()
        })
        // After recreation the fragment manager restores the existing fragment, so a new one is
        // added only when the container is empty; commitNow attaches it before initView returns.
        if (supportFragmentManager.findFragmentById(R.id.fragment_content) == null) {
            supportFragmentManager.beginTransaction().add(R.id.fragment_content, MessageListFragment()).commitNow()
        }
    }
}
