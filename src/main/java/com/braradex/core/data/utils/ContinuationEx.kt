package com.braradex.core.data.utils

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/** Resumes only a continuation that still waits, so a late or second answer is dropped. */
fun <T> CancellableContinuation<T>.resumeSafe(value: T) {
    if (isActive) resume(value)
}
