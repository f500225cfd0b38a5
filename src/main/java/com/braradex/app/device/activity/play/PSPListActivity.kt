/*
 * Lists a device's preset points in a two-column grid and acts on taps. In normal mode a tap turns
 * the camera to the point; in delete mode it asks for confirmation and removes the point. initData
 * loads the points through AllPresetInstructionUseCase. show keeps the raw points and submits
 * matching PSPoint rows, so a row's position indexes both lists. The right title action switches
 * modes, and a deletion refreshes the grid from PresetInstructionCache.
 */
package com.braradex.app.device.activity.play

import android.view.LayoutInflater
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.braradex.app.device.R
import com.braradex.app.device.databinding.ActivityPspListBinding
import com.braradex.app.device.domain.AllPresetInstructionUseCase
import com.braradex.app.device.domain.DeletePresetPointUseCase
import com.braradex.app.device.domain.PresetInstructionCache
import com.braradex.app.device.domain.model.PSPoint
import com.braradex.app.device.manager.DeviceFacadeDelegate
import com.braradex.app.device.manager.createPtzInstruction
import com.braradex.app.device.popup.PspItemAdapter
import com.braradex.core.common.base.BaseBindingActivity
import com.braradex.core.ui.ktx.onBothClick
import com.braradex.core.data.database.DaoWrapper
import com.braradex.core.data.result.LatteResult
import com.braradex.core.common.dispatcher.Dispatcher
import com.braradex.core.common.dispatcher.LatteDispatchers
import com.brirolin.core.universal.instructions.PresetInstruction
import com.lxj.xpopup.XPopup
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

/** The device's preset points (/device/psp_list): a tap turns the camera to one; in delete mode a tap deletes it after confirm. */
@AndroidEntryPoint(BaseBindingActivity::class)
class PSPListActivity : Hilt_PSPListActivity<ActivityPspListBinding>() {
    /**
     * Set from the "deviceId" extra, and empty when none was passed.
     */
    @JvmField
    var deviceId: String = ""

    @Inject lateinit var allPresetInstruction: AllPresetInstructionUseCase
    @Inject lateinit var deletePresetInstruction: DeletePresetPointUseCase
    @Inject @Dispatcher(LatteDispatchers.IO) lateinit var io: CoroutineDispatcher
    @Inject lateinit var daoWrapper: DaoWrapper

    private val adapter = PspItemAdapter()
    /**
     * Lazy, so the facade is built on first use with deviceId as it is then; later changes to
     * deviceId do not reach it.
     */
    private val delegate by lazy { DeviceFacadeDelegate(deviceId, daoWrapper) }
    /**
     * Raw points in the same order as the adapter rows, used to map a tapped position back to its
     * point.
     */
    private var points = emptyList<PresetInstruction.PresetPoint>()

    override fun getBinding(inflater: LayoutInflater) = ActivityPspListBinding.inflate(inflater)

    override fun initView() {
        super.initView()
        binding.list.layoutManager = GridLayoutManager(this, 2)
        binding.list.adapter = adapter
    }

    override fun initClicks() {
        super.initClicks()
        binding.titleBar.onBothClick().observeOnEach {
            // 0 is the left action, which closes the screen; any other value toggles between NONE
            // and DELETE.
            if (it == 0) finish()
            else adapter.currentModel = if (adapter.currentModel == PspItemAdapter.NONE) PspItemAdapter.DELETE else PspItemAdapter.NONE
        }
        adapter.setOnItemClickListener { _, _, position ->
            val point = points.getOrNull(position) ?: return@setOnItemClickListener
            if (adapter.currentModel == PspItemAdapter.DELETE) confirmDelete(position, point) else turnTo(point)
        }
    }

    override fun initData() {
        super.initData()
        lifecycleScope.launch {
            // A missing array shows an empty grid; results other than Success and Error are
            // ignored.
            when (val result = allPresetInstruction(delegate.deviceFacade)) {
                is LatteResult.Success -> show(result.data.array.orEmpty())
                is LatteResult.Error -> ToastUtils.showShort(result.message)
                else -> Unit
            }
        }
    }

    private fun show(array: List<PresetInstruction.PresetPoint>) {
        points = array
        adapter.submitList(array.map {
            // The row id joins deviceId and index, so "cam1" with index 3 gives "cam1_3". A null
            // index becomes 0 in the numeric field.
            PSPoint("${deviceId}_${it.index}", deviceId, it.index?.toInt() ?: 0, it.type, it.name, null, it.coordinate?.x, it.coordinate?.y, it.coordinate?.z)
        })
    }

    private fun turnTo(point: PresetInstruction.PresetPoint) {
        // A point without an index is not sent; a failed turn shows the returned message.
        delegate.deviceFacade.createPtzInstruction().turnTo(point.index?.toInt() ?: return) {
            if (!it.success) ToastUtils.showShort(it.message)
        }
    }

    private fun confirmDelete(position: Int, point: PresetInstruction.PresetPoint) {
        // Marks the row while the dialog is open; only a confirm clears the mark.
        adapter.selectedIndex = position
        XPopup.Builder(this).asConfirm(getString(R.string.delete_tip), "", getString(R.string.action_cancel), getString(R.string.confirm), {
            // The SDK has no delete: the point leaves the cached list, which the screen then shows.
            deletePresetInstruction(deviceId, point)
            adapter.selectedIndex = -1
            show(PresetInstructionCache.getSaveData(deviceId)?.array.orEmpty())
        }, null, false).show()
    }
}
