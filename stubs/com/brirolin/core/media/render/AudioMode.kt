// Stand-in for the vendor camera/media SDK (not the real library): audio routing mode of the mic captor.
package com.brirolin.core.media.render

enum class AudioMode { MODE_NORMAL, MODE_IN_COMMUNICATION }
