/*
 * Fills a single filter row for a LiveResolutions item.
 */
package com.braradex.app.device.activity.play

import com.braradex.app.device.databinding.LayoutSingleFilterItemBinding
import com.braradex.app.device.utils.asLabelResId
import com.brirolin.core.media.source.impl.live.LiveResolutions

object SingleFilterItemBinder: (LayoutSingleFilterItemBinding, LiveResolutions, Int) -> Unit {
    override fun invoke(binding: LayoutSingleFilterItemBinding, item: LiveResolutions, position: Int) {
        // The label comes from the resource ID that asLabelResId gives for the item; position is
        // not used.
        binding.text1.setText(item.asLabelResId())
    }
}
