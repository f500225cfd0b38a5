package com.braradex.app.device.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import com.braradex.app.device.databinding.ActivityFragmentEmptyBinding
import com.braradex.core.common.base.BaseBindingFragment

/** The Mall tab's page: selecting the tab opens the mall web page instead. */
class EmptyFragment : BaseBindingFragment<ActivityFragmentEmptyBinding>() {
    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        ActivityFragmentEmptyBinding.inflate(inflater, container, false)

    override fun invalidate() {}
}
