/*
 * Supplies the single-lens play screen's control tab page by inflating the shared camera-actions
 * layout.
 */
package com.braradex.app.device.activity.play.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.braradex.app.device.R

/** The play screens' control tab page. */
class ActionsFragment : Fragment() {
    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_camera_actions, container, false)
}
