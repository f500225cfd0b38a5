/*
 * Invoked as a callback, it sets the player's loading content to VISIBLE.
 */
package com.braradex.app.device.view

import android.view.View

internal class PlayerViewInitMedia8ShowLoading(private val playerView: PlayerView): () -> Unit {
    override fun invoke() {
        playerView.binding.loadingContent.visibility = View.VISIBLE
    }

}
