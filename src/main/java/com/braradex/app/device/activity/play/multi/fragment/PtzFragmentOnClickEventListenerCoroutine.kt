/*
 * Maps an integer action code to one of the zoom command objects and runs it through the
 * fragment's device facade, so callers pick a zoom operation by number.
 */
package com.braradex.app.device.activity.play.multi.fragment

private class OnClickEventListenerCoroutine(
    private val action: Int,
    private val fragment: PtzFragment
) {
    /**
     * Suspending, so it must be called from a coroutine; codes outside 0 to 4 match no branch and
     * do nothing.
     */
    suspend operator fun invoke() {
        // 0:停止 1:缩放(默认参数) 2:缩放(0, false) 3:放大 4:缩小
        when (action) {
            0 -> fragment.withDeviceFacade(ZoomStop(fragment))
            1 -> fragment.withDeviceFacade(ZoomValue(fragment))
            2 -> fragment.withDeviceFacade(ZoomValueDirect(fragment))
            3 -> fragment.withDeviceFacade(ZoomIn(fragment))
            4 -> fragment.withDeviceFacade(ZoomOut(fragment))
        }
    }
}
