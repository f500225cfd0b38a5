/*
 * Inflates a single filter item row for a list from the parent's context. The new row is not
 * attached to the parent.
 */
package com.braradex.app.device.activity.play

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.braradex.app.device.databinding.LayoutSingleFilterItemBinding

internal object FilterItemBindingFactory : (
    Context,
    ViewGroup
) -> LayoutSingleFilterItemBinding {
    override fun invoke(context: Context, parent: ViewGroup): LayoutSingleFilterItemBinding {
        // With attachToParent set to false, the caller must add the row itself. The parent only
        // supplies the layout params.
        return LayoutSingleFilterItemBinding.inflate(LayoutInflater.from(context), parent, false)
    }
}
