/*
 * Applies a loaded preset point list to the fragment's two popups, or shows the load error as a
 * short toast.
 */
package com.braradex.app.device.activity.play.multi.fragment

import com.blankj.utilcode.util.ToastUtils
import com.braradex.app.device.domain.model.PSPoint
import com.braradex.core.data.result.LatteResult

private class OnShowAddDialogResult(
    private val fragment: PtzFragment
) : (LatteResult<List<PSPoint>>) -> Unit {
    override fun invoke(result: LatteResult<List<PSPoint>>) {
        // Result states other than Success and Error fall to the empty else branch and are
        // ignored.
        when (result) {
            is LatteResult.Success -> {
                fragment.presetPointAddPopup.updateUseIndexList(result.data.map { it.pspIndex })

                fragment.presetPointPopup.submit(result.data)
            }
            is LatteResult.Error -> {
                ToastUtils.showShort(result.message)
            }
            else -> {}
        }
    }
}
