/*
 * Playback modes; each typeName is sent as the report's type.
 */
package com.braradex.core.network.method

enum class PlayDurationType(val typeName: String) {
    LIVE("Live preview"),
    CLOUD("Cloud playback"),
    CARD("Card playback");
}
