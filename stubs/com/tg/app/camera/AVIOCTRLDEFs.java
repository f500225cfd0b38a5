// Stand-in for the vendor camera/media SDK (not the real library): IOCTRL message layouts sent as raw device requests.
package com.tg.app.camera;

public final class AVIOCTRLDEFs {
    private AVIOCTRLDEFs() {}

    /** PTZ command: control, speed, point, limit, aux, channel, 2 reserved bytes. */
    public static final class SMsgAVIoctrlPtzCmd {
        public static byte[] parseContent(byte control, byte speed, byte point, byte limit, byte aux, byte channel) {
            return new byte[]{control, speed, point, limit, aux, channel, 0, 0};
        }
    }
}
