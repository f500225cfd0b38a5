package com.braradex.app.device.activity.play

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.braradex.app.device.databinding.LayoutSingleFilterItemBinding

/**
 * Creates a row binding for the speed list, reusing the single filter item layout.
 */
internal object SpeedItemBindingFactory : (
    Context,
    ViewGroup
) -> LayoutSingleFilterItemBinding {
    override fun invoke(context: Context, parent: ViewGroup): LayoutSingleFilterItemBinding {
        // Passing false leaves attaching to the list.
        return LayoutSingleFilterItemBinding.inflate(LayoutInflater.from(context), parent, false)
    }
}
