/*
 * Maps each ad provider choice to the singleton object that implements AdsInterface for it, so
 * every caller gets the same instance for a given provider.
 */
package com.example.channel_base

import com.example.AdsInterface
import com.example.ads.AdManager
import com.example.ads.BeiZiAdManager
import com.example.ads.FissionAdManager
import com.example.ads.MgAdManager

object AdManagerFactory {
    fun csj(): AdsInterface {
        return AdManager
    }

    fun mangolm(): AdsInterface {
        return MgAdManager
    }

    fun fission(): AdsInterface {
        return FissionAdManager
    }

    fun beizi(): AdsInterface {
        return BeiZiAdManager
    }
}
