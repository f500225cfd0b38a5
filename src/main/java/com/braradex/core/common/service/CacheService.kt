package com.braradex.core.common.service

import android.content.Context

/** Clears the files that the app keeps in its cache folder. */
class CacheService : ICacheService {
    private var context: Context? = null

    override fun init(context: Context) {
        this.context = context.applicationContext
    }

    override fun clear() {
        context?.cacheDir?.listFiles()?.forEach { it.deleteRecursively() }
    }
}
