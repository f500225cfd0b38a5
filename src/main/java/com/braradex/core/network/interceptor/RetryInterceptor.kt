/*
 * Retries an OkHttp request by calling `proceed` again on the same request. A successful response,
 * or one whose code is not retryable, is returned at once. Retryable status codes are retried
 * straight away, while retryable `IOException`s are retried after an exponential delay. The delay
 * uses `Thread.sleep`, so it blocks the thread running the call. When the attempts run out, the
 * last response is returned still open, or else the last exception is thrown.
 */
package com.braradex.core.network.interceptor

import android.util.Log
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * The loop runs `maxRetries` + 1 attempts, so the default of 3 allows 4 requests. A value of 0
 * allows one request, and a negative value skips the loop and throws "未知错误" without sending
 * anything.
 */
class RetryInterceptor(
    private val maxRetries: Int = 3
) : Interceptor {

    companion object {
        private const val TAG = "RetryInterceptor"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        var lastException: IOException? = null
        var lastResponse: Response? = null

        // 尝试请求（包括首次请求和重试）
        for (attempt in 0..maxRetries) {
            try {
                val response = chain.proceed(originalRequest)
                
                // 如果请求成功，直接返回
                if (response.isSuccessful) {
                    return response
                }
                
                // 响应码不需要重试，直接返回
                if (!shouldRetry(response.code)) {
                    return response
                }
                
                // 需要重试的响应码，记录响应并准备重试
                lastResponse = response
                // The counter shows `attempt` + 1 over `maxRetries`, so the final attempt logs as
                // 4/3 with the default.
                Log.w(TAG, "请求失败，准备重试 (${attempt + 1}/${maxRetries}): ${response.code}")
                
                // 还有下一次尝试时关闭当前响应
                if (attempt < maxRetries) {
                    // OkHttp will not let `proceed` run again while the previous response is still
                    // open. On the final attempt the response is kept open so it can be returned.
                    response.close()
                    // Clearing the reference means a later attempt that ends in an exception
                    // cannot return this closed response.
                    lastResponse = null
                }
                
            } catch (e: IOException) {
                lastException = e
                
                // 不需要重试的异常直接抛出
                if (!shouldRetry(e)) {
                    throw e
                }
                
                Log.w(TAG, "网络异常，准备重试 (${attempt + 1}/${maxRetries}): ${e.message}")
                
                // 不是最后一次尝试时，等待一段时间后再重试
                if (attempt < maxRetries) {
                    try {
                        // The delay grows with each attempt: 1000 ms after attempt 0, 2000 ms
                        // after attempt 1, and 4000 ms after attempt 2. There is no wait after the
                        // final attempt.
                        Thread.sleep(getRetryDelay(attempt))
                    } catch (ie: InterruptedException) {
                        // The interrupt flag is restored, and the cause is wrapped so OkHttp sees
                        // an `IOException` as the call's failure.
                        Thread.currentThread().interrupt()
                        throw IOException("重试被中断", e)
                    }
                }
            }
        }

        // 如果所有重试都失败了，返回最后一次的响应或抛出异常
        return lastResponse ?: throw (lastException ?: IOException("未知错误"))
    }

    /**
     * 判断异常是否应该重试
     */
    private fun shouldRetry(exception: IOException): Boolean {
        return when (exception) {
            is SocketTimeoutException -> true
            is ConnectException -> true
            else -> {
                // 检查异常消息中是否包含网络相关错误
                val message = exception.message ?: ""
                // The match ignores case, so a message such as "Connection reset" is retried. A
                // null message matches nothing and is not retried.
                message.contains("timeout", ignoreCase = true) ||
                message.contains("connection", ignoreCase = true) ||
                message.contains("network", ignoreCase = true)
            }
        }
    }

    /**
     * 判断响应码是否应该重试
     */
    private fun shouldRetry(responseCode: Int): Boolean {
        // Every code from 408 through 599 is retried, including 429. Codes below 408, such as 401
        // or 404, and 3xx codes are returned unchanged.
        return when (responseCode) {
            in 500..599 -> true  // 服务器错误
            in 408..499 -> true  // 请求超时、限流等
            else -> false
        }
    }

    /**
     * 计算重试延迟时间（指数退避）
     */
    private fun getRetryDelay(attempt: Int): Long {
        return (1L shl attempt) * 1000
    }
}
