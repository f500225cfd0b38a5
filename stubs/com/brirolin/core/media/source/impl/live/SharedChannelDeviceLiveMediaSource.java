// Stand-in for the vendor camera/media SDK (not the real library): one live source for all lenses of a multi-lens device; renders
// pick their lens with a camera-index frame filter; each lens keeps its own resolution.
package com.brirolin.core.media.source.impl.live;

import com.brirolin.core.device.facade.DeviceFacade;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public class SharedChannelDeviceLiveMediaSource extends DeviceLiveMediaSource {
    private final Set<Integer> cameraIndexSet = new CopyOnWriteArraySet<>();
    private final Map<Integer, Integer> channelResolution = new ConcurrentHashMap<>();

    public SharedChannelDeviceLiveMediaSource(DeviceFacade facade) { super(facade); }

    /** Lenses this source produces; empty means every lens of the device. */
    public Set<Integer> getCameraIndexSet() { return cameraIndexSet; }

    public void switchVideoResolution(int cameraIndex, int value) {
        channelResolution.put(cameraIndex, value);
        if (cameraIndex == 0) switchVideoResolution(value);
    }

    @Override
    protected List<Integer> cameraIndexes() {
        return cameraIndexSet.isEmpty() ? super.cameraIndexes() : new ArrayList<>(cameraIndexSet);
    }

    @Override
    protected int resolutionOf(int cameraIndex) {
        Integer value = channelResolution.get(cameraIndex);
        return value != null ? value : currentVideoResolution();
    }
}
