/*
 * Supplies the multi-lens screen's control tab page by inflating the same camera-actions layout
 * that the single-lens screen uses.
 */
package com.braradex.app.device.activity.play.multi.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.braradex.app.device.R

/** The multi-lens screen's control tab page. */
class ActionChannelFragment : Fragment() {
    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_camera_actions, container, false)
}
