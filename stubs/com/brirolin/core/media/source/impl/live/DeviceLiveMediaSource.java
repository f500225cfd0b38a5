// Stand-in for the vendor camera/media SDK (not the real library): live video of a device. While producing and the facade is
// connected it yields one frame per lens each tick (wall-clock time stamps), sized from the selected
// resolution, and reports frame rate and bit rate about once a second.
package com.brirolin.core.media.source.impl.live;

import android.os.SystemClock;
import androidx.core.util.Consumer;
import com.brirolin.core.data.structure.Resp;
import com.brirolin.core.device.facade.DeviceFacade;
import com.brirolin.core.media.source.MediaFrame;
import com.brirolin.core.media.source.MediaSource;
import java.util.ArrayList;
import java.util.List;
import standin.media.Picture;
import standin.sdk.SimulatedDevices;

public class DeviceLiveMediaSource extends MediaSource {
    protected final DeviceFacade facade;
    private volatile int resolution;
    private Runnable firstFrameObserver;
    private boolean firstFrameReceived;
    private Consumer<Float> onFrameRate;
    private Consumer<Float> onBitrate;
    private long windowStart = -1;
    private int windowFrames;
    private long windowBytes;

    public DeviceLiveMediaSource(DeviceFacade facade) {
        super(facade.getDeviceId());
        this.facade = facade;
        resolution = Picture.defaultResolution(deviceId);
    }

    public void observeFirstFrameReceived(Runnable observer) { firstFrameObserver = observer; }

    public void setOnFrameRate(Consumer<Float> observer) { onFrameRate = observer; }

    public void setOnBitrate(Consumer<Float> observer) { onBitrate = observer; }

    @Override
    public void enableProduce(boolean enable) {
        if (enable && !isProducingEnabled()) {
            firstFrameReceived = false;
            windowStart = -1;
        }
        super.enableProduce(enable);
    }

    public void switchVideoResolution(int value) { resolution = value; }

    public int currentVideoResolution() { return resolution; }

    /** Answers once on the main thread with the device's resolutions (fails if unknown or offline). */
    public void querySupportedResolutions(Consumer<Resp<List<LiveResolutions>>> callback) {
        SimulatedDevices.answer(deviceId, callback, camera -> Resp.success(Picture.resolutions(deviceId)));
    }

    protected List<Integer> cameraIndexes() {
        List<Integer> out = new ArrayList<>();
        for (int i = 0; i < Picture.channels(deviceId); i++) out.add(i);
        return out;
    }

    protected int resolutionOf(int cameraIndex) { return resolution; }

    @Override
    protected List<MediaFrame> produce() {
        if (!facade.connected()) return null;
        long now = System.currentTimeMillis();
        List<MediaFrame> out = new ArrayList<>();
        for (int i : cameraIndexes()) {
            MediaFrame f = frame(Picture.LIVE, i, Picture.resolution(deviceId, resolutionOf(i)), now);
            out.add(f);
            windowBytes += f.getData().getData().length;
        }
        if (!firstFrameReceived) {
            firstFrameReceived = true;
            if (firstFrameObserver != null) firstFrameObserver.run();
        }
        long t = SystemClock.uptimeMillis();
        if (windowStart < 0) windowStart = t;
        windowFrames++;
        if (t - windowStart >= 1000) {
            float seconds = (t - windowStart) / 1000f;
            if (onFrameRate != null) onFrameRate.accept(windowFrames / seconds);
            if (onBitrate != null) onBitrate.accept(windowBytes * 8 / 1000f / seconds);
            windowStart = t;
            windowFrames = 0;
            windowBytes = 0;
        }
        return out;
    }
}
