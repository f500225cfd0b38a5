// Stand-in for the vendor camera/cloud SDK (not the real library): per-device facade over a simulated
// camera (standin.sdk.SimulatedDevices); connection status, raw requests by id, call-state events.
package com.brirolin.core.device.facade;

import androidx.core.util.Consumer;
import com.brirolin.core.data.structure.Resp;
import com.brirolin.core.universal.instructions.PtzInstruction;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import standin.sdk.SimulatedCamera;
import standin.sdk.SimulatedDevices;

public class DeviceFacade {
    private final String deviceId;
    private volatile Status status = Status.IDLE;
    private final List<Consumer<ConnectStatus>> observers = new CopyOnWriteArrayList<>();
    private volatile Consumer<Integer> callStateObserver;
    private volatile Object customExtendedDataCallback;
    private final Instruct instruct = new Instruct();
    private final InstructionService instructionService = new InstructionService();

    public DeviceFacade(String deviceId) { this.deviceId = deviceId; }

    public String getDeviceId() { return deviceId; }
    public Status getStatus() { return status; }
    public boolean connected() { return status == Status.SUCCESS; }
    public Instruct getInstruct() { return instruct; }
    public InstructionService getInstructionService() { return instructionService; }

    public void observeConnectStatus(Consumer<ConnectStatus> observer) {
        if (observer != null && !observers.contains(observer)) observers.add(observer);
    }

    public void removeConnectStatusObserver(Consumer<ConnectStatus> observer) { observers.remove(observer); }

    /** Connects to the simulated camera; the result reaches the observers on the main thread. */
    public void connect() {
        if (status == Status.SUCCESS || status == Status.CONNECTING) return;
        status = Status.CONNECTING;
        SimulatedDevices.post(() -> {
            if (status != Status.CONNECTING) return;
            SimulatedCamera camera = SimulatedDevices.get(deviceId);
            if (camera == null) {
                changeStatus(new ConnectStatus(Status.FAILED, -3, "unknown device " + deviceId));
            } else if (!camera.getOnline()) {
                changeStatus(new ConnectStatus(Status.FAILED, -1, "device offline"));
            } else {
                camera.attach(this);
                changeStatus(new ConnectStatus(Status.SUCCESS, 0, ""));
            }
        });
    }

    public void disconnect() {
        status = Status.DISCONNECTED;
        SimulatedCamera camera = SimulatedDevices.get(deviceId);
        if (camera != null) camera.detach(this);
    }

    /** Called by the simulated camera (device went offline / was removed). */
    public void changeStatus(ConnectStatus connectStatus) {
        status = connectStatus.getStatus();
        for (Consumer<ConnectStatus> o : observers) o.accept(connectStatus);
    }

    public void setOnDeviceUpdateCallState(Consumer<Integer> observer) { callStateObserver = observer; }

    /** Called by the simulated camera when the device reports a call state (e.g. 3 = hung up by device). */
    public void dispatchCallState(int state) {
        Consumer<Integer> o = callStateObserver;
        if (o != null) o.accept(state);
    }

    public void setOnCustomExtendedDataCallback(Object callback) { customExtendedDataCallback = callback; }

    /** Raw requests by id: create(id).data(bytes).send(callback). */
    public final class Instruct {
        public Request create(int requestId) { return new Request(requestId); }
    }

    public final class Request {
        private final int requestId;
        private byte[] data;
        private boolean ignoreResponse;

        Request(int requestId) { this.requestId = requestId; }

        public Request ignoreResponse() { ignoreResponse = true; return this; }
        public Request data(byte[] data) { this.data = data; return this; }

        /** Answers exactly once, on the main thread. */
        public void send(Consumer<Resp<byte[]>> callback) {
            SimulatedDevices.answer(deviceId, callback, camera -> {
                byte[] reply = camera.raw(requestId, data);
                return Resp.success(ignoreResponse ? null : reply);
            });
        }
    }

    public final class InstructionService {
        private PtzInstruction ptz;
        public synchronized PtzInstruction getPtzInstruction() {
            if (ptz == null) ptz = new PtzInstruction(DeviceFacade.this);
            return ptz;
        }
    }
}
