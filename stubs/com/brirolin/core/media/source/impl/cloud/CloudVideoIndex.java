// Stand-in for the vendor camera/media SDK (not the real library): the cloud video index of a device by day: the clips of
// its cloud events (standin.cloud.CloudStore via standin.media.Recordings). Answers once on the main
// thread, for the signed-in account that can see the device.
package com.brirolin.core.media.source.impl.cloud;

import androidx.core.util.Consumer;
import com.brirolin.core.data.structure.Resp;
import java.util.ArrayList;
import java.util.List;
import standin.cloud.CloudCall;
import standin.media.Recordings;

public class CloudVideoIndex {
    /** One cloud recording: device and start/end epoch ms. */
    public static class Record {
        private final String deviceId;
        private final Long startTime;
        private final Long endTime;

        public Record(String deviceId, Long startTime, Long endTime) {
            this.deviceId = deviceId;
            this.startTime = startTime;
            this.endTime = endTime;
        }

        public String getDeviceId() { return deviceId; }
        public Long getStartTime() { return startTime; }
        public Long getEndTime() { return endTime; }

        public CloudStorageMediaSource.DataSource toDataSource() {
            return new CloudStorageMediaSource.DataSource(deviceId, startTime, endTime);
        }

        @Override
        public String toString() { return "Record(" + deviceId + ", " + startTime + ".." + endTime + ")"; }
    }

    private final String deviceId;

    public CloudVideoIndex(String deviceId) { this.deviceId = deviceId; }

    /** Records of a day ("yyyy-MM-dd" or "yyyyMMdd"), sorted by start; an empty day is an empty list. */
    public void query(String date, Consumer<Resp<List<Record>>> callback) {
        CloudCall.INSTANCE.resp(callback, account -> {
            CloudCall.INSTANCE.checkDevice(account, deviceId, true);
            List<Record> out = new ArrayList<>();
            for (Recordings.Recording r : Recordings.cloud(deviceId, date)) out.add(new Record(deviceId, r.getStart(), r.getEnd()));
            return out;
        });
    }
}
