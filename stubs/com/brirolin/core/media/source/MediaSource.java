// Stand-in for the vendor camera/media SDK (not the real library): base of the video sources. While production is enabled a
// source ticks on the main looper (every TICK_MS) and hands its generated frames to the frame
// observers and to the renders built on it; pause/resume/speed/seek apply to playback sources.
package com.brirolin.core.media.source;

import android.os.Handler;
import android.os.Looper;
import androidx.core.util.Consumer;
import com.brirolin.ai.iot.core.media.capture.video.VideoFrame;
import com.brirolin.core.media.source.impl.Speed;
import com.brirolin.core.media.source.impl.live.LiveResolutions;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import standin.media.Picture;

public abstract class MediaSource {
    /** Receiver of a source's frames (a render). */
    public interface Sink {
        void onFrame(MediaFrame frame);
        /** The source reached the end of what it plays. */
        void onSourceComplete();
    }

    public static final long TICK_MS = 200;
    protected final String deviceId;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Consumer<MediaFrame>> frameObservers = new CopyOnWriteArrayList<>();
    private final List<Sink> sinks = new CopyOnWriteArrayList<>();
    private final Runnable tick = this::tick;
    private volatile boolean producing;
    private boolean ticking;
    private volatile boolean paused;
    private volatile Speed speed = Speed.x1;

    protected MediaSource(String deviceId) { this.deviceId = deviceId; }

    public String getDeviceId() { return deviceId; }

    public boolean isProducingEnabled() { return producing; }

    public void enableProduce(boolean enable) {
        producing = enable;
        if (enable) post(this::schedule);
    }

    public void observeVideoFrame(Consumer<MediaFrame> observer) {
        if (observer != null && !frameObservers.contains(observer)) frameObservers.add(observer);
    }

    public void unObserveVideoFrame(Consumer<MediaFrame> observer) { frameObservers.remove(observer); }

    public void addSink(Sink sink) { if (!sinks.contains(sink)) sinks.add(sink); }

    public void removeSink(Sink sink) { sinks.remove(sink); }

    public void pause() { paused = true; }

    public void resume() { paused = false; }

    public boolean isPaused() { return paused; }

    public void setSpeed(Speed speed) { if (speed != null) this.speed = speed; }

    public Speed currentSpeed() { return speed; }

    /** Frames of one tick, or null when there is nothing to show (not connected, no data ...). */
    protected abstract List<MediaFrame> produce();

    protected void post(Runnable r) { main.post(r); }

    /** Tells the renders the played data ended. */
    protected void complete() { for (Sink s : sinks) s.onSourceComplete(); }

    /** One generated frame of a lens: the kind's colour at the given size, a payload of w*h/64 bytes. */
    protected MediaFrame frame(int kind, int cameraIndex, LiveResolutions size, long timestamp) {
        return new MediaFrame(cameraIndex, timestamp, Picture.color(deviceId, cameraIndex, kind),
            new VideoFrame(new byte[size.getWidth() * size.getHeight() / 64], size.getWidth(), size.getHeight(), timestamp));
    }

    /** Frames of every lens of the device (playback sources), at the device's first resolution. */
    protected List<MediaFrame> allLenses(int kind, long timestamp) {
        List<MediaFrame> out = new ArrayList<>();
        LiveResolutions size = Picture.resolution(deviceId, 0);
        for (int i = 0; i < Picture.channels(deviceId); i++) out.add(frame(kind, i, size, timestamp));
        return out;
    }

    /** Playback time one tick advances at the current speed. */
    protected long step() { return TICK_MS * speed.getFactor(); }

    private void schedule() {
        if (ticking || !producing) return;
        ticking = true;
        main.postDelayed(tick, TICK_MS);
    }

    private void tick() {
        ticking = false;
        if (!producing) return;
        List<MediaFrame> frames = paused ? null : produce();
        if (frames != null) {
            for (MediaFrame f : frames) {
                for (Consumer<MediaFrame> o : frameObservers) o.accept(f);
                for (Sink s : sinks) s.onFrame(f);
            }
        }
        schedule();
    }
}
