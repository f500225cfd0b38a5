// Stand-in for the vendor camera/cloud SDK (not the real library): result of an update without data.
package com.brirolin.core.data.structure

class Ret @JvmOverloads constructor(
    val success: Boolean = false,
    val code: Int = if (success) 0 else -1,
    val message: String? = if (success) "success" else "failed"
) {
    override fun toString() = "Ret(success=$success, code=$code, message=$message)"

    companion object {
        @JvmStatic fun ok(): Ret = Ret(true)
        @JvmStatic fun fail(code: Int, msg: String?): Ret = Ret(false, code, msg)
    }
}
