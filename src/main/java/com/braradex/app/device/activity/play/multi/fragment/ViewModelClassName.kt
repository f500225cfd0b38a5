/*
 * Returns the JVM name of the given class each time it is invoked.
 */
package com.braradex.app.device.activity.play.multi.fragment

import kotlin.reflect.KClass

// 获取 ViewModel 类名
internal class ViewModelClassName(private val viewModelClass: KClass<*>) : () -> String {
    override fun invoke(): String = viewModelClass.java.name
}
