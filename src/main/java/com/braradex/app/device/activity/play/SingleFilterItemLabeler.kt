/*
 * Sets a list item's text from the string resource that asLabelResId maps the resolution to. The
 * index is not used.
 */
package com.braradex.app.device.activity.play

import com.braradex.app.device.databinding.LayoutSingleFilterItemBinding
import com.braradex.app.device.utils.asLabelResId
import com.brirolin.core.media.source.impl.live.LiveResolutions

object SingleFilterItemLabeler : (LayoutSingleFilterItemBinding, LiveResolutions, Int) -> Unit {
    override fun invoke(
        binding: LayoutSingleFilterItemBinding,
        item: LiveResolutions,
        index: Int
    ) {
        binding.text1.setText(item.asLabelResId())
    }
}
