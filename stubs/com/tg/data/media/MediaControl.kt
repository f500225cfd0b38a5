// Stand-in for the vendor camera/media SDK (not the real library): decoder hooks: audio/video sync controller shared by several renders
// and the per-frame render gate the app installs on a render.
package com.tg.data.media

class AvSyncController

interface OnMediaCodecControlCallback {
    /** false drops the decoded frame instead of drawing it. */
    fun isSurfaceRendering(): Boolean
}
