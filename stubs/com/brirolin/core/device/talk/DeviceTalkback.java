// Stand-in for the vendor camera/media SDK (not the real library): the talkback channel to a device; opening it answers once on
// the main looper: ok while the facade is connected, else a failure.
package com.brirolin.core.device.talk;

import android.os.Handler;
import android.os.Looper;
import androidx.core.util.Consumer;
import com.brirolin.core.data.structure.Ret;
import com.brirolin.core.device.facade.DeviceFacade;

public class DeviceTalkback {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final DeviceFacade facade;
    private volatile boolean talking;

    public DeviceTalkback(DeviceFacade facade) { this.facade = facade; }

    public boolean isTalking() { return talking; }

    public void start(Consumer<Ret> callback) {
        main.post(() -> {
            boolean ok = facade.connected();
            talking = ok;
            if (callback != null) callback.accept(ok ? new Ret(true) : new Ret(false, -2, "device not connected"));
        });
    }

    public void stop() { talking = false; }
}
