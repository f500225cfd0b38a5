/*
 * Invoked as a callback, it sets the player's loading content to GONE.
 */
package com.braradex.app.device.view

import android.view.View

internal class PlayerViewInitMedia8HideLoading(private val playerView: PlayerView): () -> Unit {
    override fun invoke() {
        playerView.binding.loadingContent.visibility = View.GONE
    }

}
