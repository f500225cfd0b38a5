// Stand-in for the vendor camera/media SDK (not the real library): screen recording of a render: start() (only while the render is set to
// play, also before its first frame), every rendered frame is written (duration reported), finish(path) writes the file and
// answers once on the main looper (observer onComplete, then the callback).
package com.brirolin.core.media.render;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import androidx.core.util.Consumer;
import com.brirolin.core.media.source.MediaFrame;
import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;
import standin.media.FrameRecorder;

public class DeviceScreenRecord {
    public interface RecordStatusObserver {
        void onStart();
        void onComplete(boolean success, String path);
        void onDurationUpdate(long duration);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final File dir;
    private final BooleanSupplier canStart;
    private volatile RecordStatusObserver observer;
    private volatile FrameRecorder recording;
    private volatile MediaFrame last;

    public DeviceScreenRecord(Context context, BooleanSupplier canStart) {
        this.dir = context.getCacheDir();
        this.canStart = canStart;
    }

    public void setRecordStatusObserver(RecordStatusObserver observer) { this.observer = observer; }

    public boolean isStarted() { return recording != null; }

    public synchronized boolean start() {
        if (recording != null || !canStart.getAsBoolean()) return false;
        try {
            recording = new FrameRecorder(dir);
        } catch (IOException e) {
            return false;
        }
        main.post(() -> { if (observer != null) observer.onStart(); });
        return true;
    }

    /** Called by the render for each frame it shows. */
    public void onFrame(MediaFrame frame) {
        last = frame;
        FrameRecorder r = recording;
        if (r == null) return;
        try {
            r.write(frame);
        } catch (IOException ignored) {
            return;
        }
        if (observer != null) observer.onDurationUpdate(r.duration());
    }

    public void finish(String path, Consumer<Boolean> callback) {
        FrameRecorder r;
        synchronized (this) {
            r = recording;
            recording = null;
        }
        boolean ok = r != null && r.finish(new File(path), last);
        main.post(() -> {
            if (r != null && observer != null) observer.onComplete(ok, path);
            if (callback != null) callback.accept(ok);
        });
    }
}
