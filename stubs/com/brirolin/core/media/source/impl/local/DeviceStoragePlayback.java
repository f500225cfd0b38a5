// Stand-in for the vendor camera/media SDK (not the real library): SD-card recording index of a device, by day, from the
// device's in-memory recordings (standin.media.Recordings). Answers once on the main thread;
// fails when the simulated device is unknown or offline.
package com.brirolin.core.media.source.impl.local;

import androidx.core.util.Consumer;
import com.brirolin.core.data.structure.Resp;
import com.brirolin.core.device.facade.DeviceFacade;
import java.util.ArrayList;
import java.util.List;
import standin.media.Recordings;
import standin.sdk.SimulatedDevices;

public class DeviceStoragePlayback {
    /** One recording: start/end epoch ms, event 0 none, 1 motion, 2 body, 3 sound, 4 PIR, 5 fire. */
    public static class Index {
        private final long start;
        private final long end;
        private final int event;

        public Index(long start, long end, int event) {
            this.start = start;
            this.end = end;
            this.event = event;
        }

        public long getStart() { return start; }
        public long getEnd() { return end; }
        public int getEvent() { return event; }

        @Override
        public String toString() { return "Index(start=" + start + ", end=" + end + ", event=" + event + ")"; }
    }

    private final DeviceFacade facade;

    public DeviceStoragePlayback(DeviceFacade facade) { this.facade = facade; }

    /** Recordings of a day ("yyyy-MM-dd" or "yyyyMMdd"), sorted by start; an empty day is an empty list. */
    public void query(String date, Consumer<Resp<List<Index>>> callback) {
        String id = facade.getDeviceId();
        SimulatedDevices.answer(id, callback, camera -> {
            List<Index> out = new ArrayList<>();
            for (Recordings.Recording r : Recordings.sd(id, date)) out.add(new Index(r.getStart(), r.getEnd(), r.getEvent()));
            return Resp.success(out);
        });
    }

    /** Days ("yyyy-MM-dd", newest first, last 30 days) that hold recordings. */
    public void queryRecordDays(Consumer<Resp<List<String>>> callback) {
        String id = facade.getDeviceId();
        SimulatedDevices.answer(id, callback, camera -> Resp.success(Recordings.sdDays(id)));
    }
}
