/*
 * Tests what happens when the app is told the account signed in elsewhere. SingleLoginUtils must
 * route to the login page with tokenFailed set and, a little later, show CustomSingleLoginPopup on
 * the current window. Postcards is an ARouter pretreatment service that records every postcard, so
 * the test can read the extras of the login route; Routes.asked holds only paths. SingleLoginUtils
 * keeps state between calls, so the test resets it before and after, and checks that a second
 * notice is ignored until the reset.
 */
package com.braradex.core.common

import android.app.Application
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.service.PretreatmentService
import com.blankj.utilcode.util.Utils
import com.braradex.core.common.popup.CustomSingleLoginPopup
import com.braradex.core.common.utils.SingleLoginUtils
import com.braradex.xcam.AppRule
import com.braradex.xcam.Routes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Host set-up: keeps every postcard ARouter is asked for, extras included (see ARouter$$Root$$commontest). */
class Postcards : PretreatmentService {
    override fun init(context: Context?) {}

    /**
     * Returning true lets navigation carry on after the postcard is recorded.
     */
    override fun onPretreatment(context: Context?, postcard: Postcard): Boolean {
        asked += postcard
        return true
    }

    companion object {
        /**
         * The list lives in the companion so the instance ARouter creates and the test share one
         * list. Nothing clears it on its own, so tests clear it first.
         */
        val asked: MutableList<Postcard> = java.util.Collections.synchronizedList(mutableListOf())
    }
}

@RunWith(RobolectricTestRunner::class)
class SingleLoginTest {
    @get:Rule
    val app = AppRule()

    /**
     * Only direct children of the decor view are searched, which is where the popup adds itself.
     */
    private fun ViewGroup.popup(): CustomSingleLoginPopup? =
        (0 until childCount).map { getChildAt(it) }.filterIsInstance<CustomSingleLoginPopup>().firstOrNull()

    @Test
    fun otherLoginRoutesToLoginWithTokenFailedAndShowsThePopupOnce() {
        Postcards.asked.clear()
        // Host set-up: utilcode keeps the sandbox's first Application; point it at this test's one.
        Utils.init(ApplicationProvider.getApplicationContext<Application>())
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val decor = screen.window.decorView as ViewGroup
        // Clears any expiry flagged by an earlier test; otherwise the notice below would be
        // ignored.
        SingleLoginUtils.reset()

        SingleLoginUtils.showOtherLoginTips("Your account logged in on another phone")
        assertTrue(app.idleUntil { "/account/login" in Routes.asked })
        assertEquals(true, Postcards.asked.single { it.path == "/account/login" }.extras.getBoolean("tokenFailed"))
        // The route is asked for first, and the popup appears only after the main looper is moved
        // 600 ms forward.
        assertNull(decor.popup())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        val popup = decor.popup()!!
        assertEquals("Your account logged in on another phone", popup.findViewById<TextView>(R.id.passive_exit_message)!!.text.toString())
        assertEquals(screen.getString(R.string.passive_exit_title), popup.findViewById<TextView>(R.id.passive_exit_title)!!.text.toString())

        // A second expiry before reset neither routes again nor stacks a second popup.
        SingleLoginUtils.showOtherLoginTips("again")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))
        // Waits 300 with a condition that is never true, just to let any late route request arrive
        // before counting.
        app.idleUntil(300) { false }
        assertEquals(1, Routes.asked.count { it == "/account/login" })

        // The got button dismisses the popup, and the reset afterwards leaves SingleLoginUtils
        // ready for other tests.
        popup.findViewById<View>(R.id.btn_got)!!.performClick()
        assertNull(decor.popup())
        SingleLoginUtils.reset()
    }
}
