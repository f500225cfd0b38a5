/*
 * A closed set of LatteViewModelAction requests: a strategy query, a list query that can load
 * more, and a thumbnail refresh for given ids.
 */
package com.braradex.app.device.vm

import com.braradex.core.common.platform.LatteViewModelAction

sealed class DeviceBoundAction : LatteViewModelAction {
    data class QueryAdsStrategy(val load: Boolean = false) : DeviceBoundAction()

    data class QueryListAction(val loadMore: Boolean = false) : DeviceBoundAction()

    data class RefreshThumbnailAction(val ids: List<String>) : DeviceBoundAction()
}
