// Stand-in for the vendor camera/media SDK (not the real library): cloud playback of a device. setDataSource/seek obtain the
// recording (observer: onStart, then onSuccess or onError, then onComplete, posted on the main
// looper); while producing it then plays from the seek time to the data source's end and completes.
package com.brirolin.core.media.source.impl.cloud;

import android.content.Context;
import com.brirolin.core.media.source.MediaFrame;
import com.brirolin.core.media.source.MediaSource;
import java.util.List;
import standin.media.Picture;

public class CloudStorageMediaSource extends MediaSource {
    public interface ObtainStatusObserver {
        void onStart(long time);
        void onSuccess(long time);
        void onError(long time, int code, String message);
        void onDataSourceChanged(DataSource dataSource);
        void onComplete();
        default void onInitSuccess() {}
    }

    /** A stretch of cloud video: device and start/end epoch ms. */
    public static class DataSource {
        private final String deviceId;
        private final Long startTime;
        private final Long endTime;

        public DataSource(String deviceId, Long startTime, Long endTime) {
            this.deviceId = deviceId;
            this.startTime = startTime;
            this.endTime = endTime;
        }

        public String getDeviceId() { return deviceId; }
        public Long getStartTime() { return startTime; }
        public Long getEndTime() { return endTime; }

        @Override
        public String toString() { return "DataSource(" + deviceId + ", " + startTime + ".." + endTime + ")"; }
    }

    private volatile ObtainStatusObserver observer;
    private volatile DataSource dataSource;
    private volatile long target;
    private volatile long position = -1;
    private long end;
    private boolean obtaining;

    public CloudStorageMediaSource(Context context, String deviceId) {
        super(deviceId);
        post(() -> { if (observer != null) observer.onInitSuccess(); });
    }

    public void setObtainStatusObserver(ObtainStatusObserver observer) { this.observer = observer; }

    public DataSource getDataSource() { return dataSource; }

    public void setDataSource(DataSource dataSource) {
        this.dataSource = dataSource;
        position = -1;
        Long start = dataSource.getStartTime();
        target = start != null ? start : 0;
        post(() -> { if (observer != null) observer.onDataSourceChanged(dataSource); });
        obtain();
    }

    public void seek(long time) {
        if (dataSource == null) return;
        position = -1;
        target = time;
        obtain();
    }

    /** Calls made before the posted obtain runs share it, so each burst answers once. */
    private void obtain() {
        if (obtaining) return;
        obtaining = true;
        post(() -> {
            obtaining = false;
            DataSource ds = dataSource;
            long t = target;
            ObtainStatusObserver o = observer;
            if (o != null) o.onStart(t);
            Long s = ds.getStartTime();
            Long e = ds.getEndTime();
            if (s != null && e != null && e > s && t < e) {
                end = e;
                position = Math.max(t, s);
                if (o != null) o.onSuccess(position);
            } else if (o != null) {
                o.onError(t, -1, "no cloud video at " + t);
            }
            if (o != null) o.onComplete();
        });
    }

    @Override
    protected List<MediaFrame> produce() {
        long at = position;
        if (at < 0) return null;
        if (at >= end) {
            position = -1;
            complete();
            return null;
        }
        position = at + step();
        return allLenses(Picture.CLOUD, at);
    }
}
