/*
 * Lists the cruise tracks of the device whose id the router injects, through a Hilt-generated base
 * class that also injects the IO dispatcher. initData asks the device for all tracks and renders
 * one row per track, with the running one marked and selected. Tapping a row starts that track, or
 * stops it if it is the running one. done then calls initData again, so the list always reflects
 * the device's answer.
 */
package com.braradex.app.device.activity.settings

import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatTextView
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.braradex.app.device.R
import com.braradex.app.device.databinding.ActivityCruiseSettingBinding
import com.braradex.core.common.base.BaseBindingActivity
import com.braradex.core.common.dispatcher.Dispatcher
import com.braradex.core.common.dispatcher.LatteDispatchers
import com.braradex.core.ui.ktx.onLeftClick
import com.brirolin.core.data.structure.Ret
import com.brirolin.core.device.facade.DeviceFacade
import com.brirolin.core.universal.instructions.CruiseInstruction
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/** The device's cruise tracks (/device/cruise_setting), the running one marked: a tap starts a track, a tap on the running one stops it. */
@AndroidEntryPoint(BaseBindingActivity::class)
class CruiseTrackActivity : Hilt_CruiseTrackActivity<ActivityCruiseSettingBinding>() {
    @JvmField
    var deviceId: String = ""

    @Inject @Dispatcher(LatteDispatchers.IO) lateinit var io: CoroutineDispatcher

    /**
     * Built lazily on first use, after the router has injected deviceId, and then kept for the
     * life of the activity.
     */
    private val cruise by lazy { CruiseInstruction(DeviceFacade(deviceId)) }

    override fun getBinding(inflater: LayoutInflater) = ActivityCruiseSettingBinding.inflate(inflater)

    override fun initClicks() {
        super.initClicks()
        binding.titleBar.onLeftClick().observeOnEach { finish() }
    }

    override fun initData() {
        super.initData()
        // A success with no data renders nothing; a failure shows the device's message as a toast.
        cruise.all { resp -> if (resp.success) resp.data?.let(::render) else ToastUtils.showShort(resp.message) }
    }

    private fun render(tracks: CruiseInstruction.Tracks) {
        // All rows are removed first, so reloading after a start or stop does not duplicate them.
        binding.list.removeAllViews()
        val pad = SizeUtils.dp2px(16f)
        tracks.tracks.forEach { track ->
            val active = track.index == tracks.active
            binding.list.addView(AppCompatTextView(this).apply {
                text = (track.name ?: track.index.toString()) + if (active) "  " + getString(R.string.cruise_state_doing) else ""
                setPadding(pad, pad, pad, pad)
                isSelected = active
                // The running track stops on tap; any other track starts by its index.
                setOnClickListener { if (active) cruise.stop(::done) else cruise.start(track.index, ::done) }
            })
        }
    }

    /**
     * On success the whole list is fetched again, so the running mark comes from the device rather
     * than from the tap.
     */
    private fun done(ret: Ret) = if (ret.success) initData() else ToastUtils.showShort(ret.message)
}
