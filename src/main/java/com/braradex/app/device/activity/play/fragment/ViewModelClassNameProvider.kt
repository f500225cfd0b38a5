/*
 * Returns the Java binary name of the given class on each call, with a dollar sign for nested
 * classes.
 */
package com.braradex.app.device.activity.play.fragment

import kotlin.reflect.KClass

private class ViewModelClassNameProvider(private val viewModelClass: KClass<*>) : Function0<String> {
    override fun invoke(): String = viewModelClass.java.name
}
