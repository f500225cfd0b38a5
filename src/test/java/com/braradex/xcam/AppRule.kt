package com.braradex.xcam

import android.os.Looper
import com.alibaba.android.arouter.launcher.ARouter
import org.junit.rules.ExternalResource
import com.braradex.core.common.utils.AccountPreference
import org.robolectric.Shadows.shadowOf
import standin.backend.BackendServer
import standin.cloud.CloudStore

/**
 * Host set-up for every app test: Robolectric keeps ARouter's static state for the whole
 * sandbox while it makes a new XCamApplication per test, so ARouter is reset after each test.
 * The backend stand-in listens once per JVM and answers from this sandbox's cloud store.
 */
class AppRule : ExternalResource() {
    override fun before() {
        // utilcode keeps the first Application of the sandbox; each test makes a new one.
        com.blankj.utilcode.util.Utils.init(androidx.test.core.app.ApplicationProvider.getApplicationContext<android.app.Application>())
        BackendServer.start()
        Routes.clear()
        // The service config (mall, customer service) is a process-wide cache; a new app starts without one.
        com.braradex.app.device.utils.ServiceConfiguration.update("{}")
    }

    override fun after() {
        Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear").apply { isAccessible = true }.invoke(null)
        for ((cls, field) in listOf(ARouter::class.java to "hasInit", Class.forName("com.alibaba.android.arouter.launcher._ARouter") to "hasInit")) {
            cls.getDeclaredField(field).apply { isAccessible = true }.setBoolean(null, false)
        }
    }

    fun idleUntil(timeoutMs: Long = 10_000, done: () -> Boolean): Boolean = com.braradex.xcam.idleUntil(timeoutMs, done)
}

/** Runs the main looper until [done] holds, for work that comes back from other threads. */
fun idleUntil(timeoutMs: Long = 10_000, done: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return true
        Thread.sleep(20)
    }
    return done()
}

/** Like [idleUntil], moving the main looper's clock on a 16 ms frame each round, for work that waits on frames (players, popups). */
fun frames(timeoutMs: Long = 10_000, done: () -> Boolean): Boolean =
    idleUntil(timeoutMs) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16)); done() }

/** Whether [this] player renders a frame within the wait (its live screenshot exists once one has been drawn). */
fun com.braradex.app.device.view.PlayerView.showsAFrame(): Boolean {
    var frame: android.graphics.Bitmap? = null
    return frames { screenshotThumbnail { frame = it }; frame != null }
}

/** A short drag to the left (200 to 160 px), as a user nudges a time ruler. */
fun android.view.View.nudgeLeft() {
    fun touch(action: Int, x: Float) = dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, x, 10f, 0))
    touch(android.view.MotionEvent.ACTION_DOWN, 200f)
    touch(android.view.MotionEvent.ACTION_MOVE, 170f)
    touch(android.view.MotionEvent.ACTION_MOVE, 160f)
    touch(android.view.MotionEvent.ACTION_UP, 160f)
}

/** Leaves [account] signed in as a login does: the tokens the cloud stand-in issues and the account name. */
fun issueTokensFor(account: String) {
    AccountPreference.token = CloudStore.issueToken(account)
    AccountPreference.customToken = CloudStore.issueToken(account)
    AccountPreference.yTAccessToken = "Bearer " + CloudStore.issueToken(account)
    AccountPreference.accountName = account
}
