// Stand-in for the vendor camera/media SDK (not the real library): SD-card playback of a device. After seek(time) and while
// producing and connected it plays the device's recordings (standin.media.Recordings) from that
// time: frames time-stamped with the playback position, advancing by the speed, moving on to the
// next recording of the day (reported through onReceiveNextPart) and completing after the last one.
package com.brirolin.core.media.source.impl.local;

import com.brirolin.core.device.facade.DeviceFacade;
import com.brirolin.core.media.source.MediaFrame;
import com.brirolin.core.media.source.MediaSource;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import standin.media.Picture;
import standin.media.Recordings;

public class DeviceStorageMediaSource extends MediaSource {
    public enum ProductionMode { SINGLE, MULTIPLE }

    private final DeviceFacade facade;
    private volatile ProductionMode productionMode = ProductionMode.SINGLE;
    private volatile Function1<Long, Unit> onReceiveNextPart;
    private volatile long position = -1;
    private Recordings.Recording part;

    public DeviceStorageMediaSource(DeviceFacade facade) {
        super(facade.getDeviceId());
        this.facade = facade;
    }

    public ProductionMode getProductionMode() { return productionMode; }
    public void setProductionMode(ProductionMode mode) { productionMode = mode; }
    public Function1<Long, Unit> getOnReceiveNextPart() { return onReceiveNextPart; }
    public void setOnReceiveNextPart(Function1<Long, Unit> callback) { onReceiveNextPart = callback; }

    /** Current playback time (epoch ms), -1 before a seek or after the last recording. */
    public long getPosition() { return position; }

    public void seek(long time) {
        part = null;
        position = time;
    }

    @Override
    protected List<MediaFrame> produce() {
        long at = position;
        if (at < 0 || !facade.connected()) return null;
        if (part == null || at >= part.getEnd()) {
            part = Recordings.sdAt(deviceId, part == null ? at : part.getEnd());
            if (part == null) {
                position = -1;
                complete();
                return null;
            }
            at = Math.max(at, part.getStart());
            Function1<Long, Unit> cb = onReceiveNextPart;
            if (cb != null) cb.invoke(at);
        }
        position = at + step();
        return allLenses(Picture.SD, at);
    }
}
