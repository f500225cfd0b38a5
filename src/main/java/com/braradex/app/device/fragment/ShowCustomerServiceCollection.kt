package com.braradex.app.device.fragment

/**
 * 收集 showCustomerService，转发给 [ShowCustomerServiceCollector]。
 */
internal suspend fun DeviceBoundListFragment.collectShowCustomerService() {
    // Suspends for as long as the flow keeps emitting.
    vm.showCustomerService.collect(ShowCustomerServiceCollector(this))
}
