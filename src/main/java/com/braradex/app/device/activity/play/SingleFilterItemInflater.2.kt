/*
 * Inflates the single filter row layout into its view binding.
 */
package com.braradex.app.device.activity.play

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.braradex.app.device.databinding.LayoutSingleFilterItemBinding

object SingleFilterItemInflater: (Context, ViewGroup) -> LayoutSingleFilterItemBinding {
    override fun invoke(context: Context, parent: ViewGroup): LayoutSingleFilterItemBinding {
        // With attachToRoot false, parent only supplies layout parameters, and whoever calls this
        // adds the view.
        return LayoutSingleFilterItemBinding.inflate(LayoutInflater.from(context), parent, false)
    }
}
