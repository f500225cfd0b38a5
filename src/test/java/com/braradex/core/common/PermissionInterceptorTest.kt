/*
 * Tests PermissionInterceptor as XXPermissions uses it on a plain AppCompatActivity. Every
 * callback is turned into a string in results, so the order and contents of grants and denials can
 * be compared as one list. The tip that the interceptor shows is found by walking the window's
 * view tree for TextView text, both while a request is pending and after the answer comes back.
 */
package com.braradex.core.common

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.braradex.core.common.utils.PermissionInterceptor
import com.braradex.xcam.AppRule
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PermissionInterceptorTest {
    @get:Rule
    val app = AppRule()

    /**
     * Collects one line per callback, built from the permission list and, for grants, the
     * allGranted flag.
     */
    private val results = mutableListOf<String>()
    private val callback = object : OnPermissionCallback {
        override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
            results += "granted $permissions $allGranted"
        }

        override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
            results += "denied $permissions"
        }
    }

    /**
     * Walks the view tree depth-first; views that are neither a TextView nor a ViewGroup add
     * nothing.
     */
    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    @Test
    fun grantedPermissionReachesTheCallbackWithoutAsking() {
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        shadowOf(screen.application).grantPermissions(Manifest.permission.CAMERA)
        // CAMERA is already granted, so no system request should be made, and onGranted must come
        // straight back with allGranted true.
        XXPermissions.with(screen).permission(Manifest.permission.CAMERA)
            .interceptor(PermissionInterceptor("Scan the QR code")).request(callback)
        assertEquals(listOf("granted [${Manifest.permission.CAMERA}] true"), results)
        assertEquals(null, shadowOf(screen).lastRequestedPermission)
    }

    @Test
    fun refusalReachesTheCallbackAndTheTipShowsOnlyWhileAsking() {
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        XXPermissions.with(screen).permission(Manifest.permission.RECORD_AUDIO)
            .interceptor(PermissionInterceptor("Talk through the camera")).request(callback)
        val decor = screen.window.decorView
        // The tip text ends with a line break followed by the reason given to the interceptor.
        assertTrue(decor.texts().any { it.endsWith("\nTalk through the camera") })
        val request = shadowOf(screen).lastRequestedPermission
        // Feeding back PERMISSION_DENIED with the captured request code plays the user's refusal.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals(listOf("denied [${Manifest.permission.RECORD_AUDIO}]"), results)
        // Once the request is answered, no view in the window holds the reason, so the tip has
        // been removed.
        assertFalse(decor.texts().any { it.contains("Talk through the camera") })
    }
}
