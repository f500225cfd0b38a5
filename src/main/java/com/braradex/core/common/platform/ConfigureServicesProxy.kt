/*
 * Declares a single no-argument initConfigure call for implementers to provide.
 */
package com.braradex.core.common.platform

interface ConfigureServicesProxy {
    fun initConfigure()
}
