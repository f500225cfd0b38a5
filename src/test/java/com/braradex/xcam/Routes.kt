/*
 * Records each ARouter navigation path for tests to inspect. RouteRecorder adds every path it
 * intercepts to asked; LostRoutes adds a path that finds no route to both asked and lost, so asked
 * covers found and missing paths alike. Both lists live in one shared object that AppRule clears
 * before each test.
 */
package com.braradex.xcam

import android.content.Context
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.service.DegradeService
import com.alibaba.android.arouter.facade.template.IInterceptor

/** Host set-up: records every screen path the app asks ARouter for, found or not. */
object Routes {
    /**
     * Synchronized so that appends from ARouter's callbacks and reads by test code on another
     * thread don't interleave.
     */
    val asked: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())
    val lost: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

    /**
     * Called before each test, so each test sees only its own navigation.
     */
    fun clear() {
        asked.clear()
        lost.clear()
    }
}

class LostRoutes : DegradeService {
    override fun init(context: Context?) {}

    override fun onLost(context: Context?, postcard: Postcard) {
        Routes.asked += postcard.path
        // Added to lost as well as asked, so lost lists the paths that have no screen.
        Routes.lost += postcard.path
    }
}

class RouteRecorder : IInterceptor {
    override fun init(context: Context?) {}

    override fun process(postcard: Postcard, callback: InterceptorCallback) {
        Routes.asked += postcard.path
        // Navigation goes on unchanged; the path is only recorded.
        callback.onContinue(postcard)
    }
}
