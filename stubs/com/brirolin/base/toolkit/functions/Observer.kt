// Stand-in for the vendor camera/cloud SDK (not the real library): a one-value callback.
package com.brirolin.base.toolkit.functions

fun interface Observer<T> {
    fun onChanged(value: T)
}
