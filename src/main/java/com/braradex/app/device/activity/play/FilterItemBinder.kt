/*
 * Fills one row of the resolution list by setting its text to the label resource for that live
 * resolution. The row index is ignored.
 */
package com.braradex.app.device.activity.play

import com.braradex.app.device.databinding.LayoutSingleFilterItemBinding
import com.braradex.app.device.utils.asLabelResId
import com.brirolin.core.media.source.impl.live.LiveResolutions

internal object FilterItemBinder : (
    LayoutSingleFilterItemBinding,
    LiveResolutions,
    Int
) -> Unit {
    override fun invoke(binding: LayoutSingleFilterItemBinding, item: LiveResolutions, index: Int) {
        binding.text1.setText(item.asLabelResId())
    }
}
