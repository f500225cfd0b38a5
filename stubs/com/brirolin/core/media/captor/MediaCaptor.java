// Stand-in for the vendor camera/media SDK (not the real library): phone mic/camera capture sent to a device. Starting audio
// capture opens the device talkback and reports its result once to setOnTalkbackState; starting
// video capture shows a preview (a solid colour per phone camera) and reports its first frame.
package com.brirolin.core.media.captor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import androidx.core.util.Consumer;
import com.brirolin.ai.iot.core.media.capture.video.CameraId;
import com.brirolin.ai.iot.core.media.capture.video.CaptureObserver;
import com.brirolin.ai.iot.core.media.capture.video.CodecType;
import com.brirolin.ai.iot.core.media.capture.video.VideoCaptureConfigure;
import com.brirolin.ai.iot.core.media.capture.video.VideoFrame;
import com.brirolin.core.data.structure.Ret;
import com.brirolin.core.device.facade.DeviceFacade;
import com.brirolin.core.device.talk.DeviceTalkback;
import com.brirolin.core.media.render.AudioMode;
import kotlin.Pair;

public class MediaCaptor {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final CodecType codecType;
    private final DeviceTalkback talkback;
    private final VideoCaptor videoCaptor;
    private final AudioCaptor audioCaptor = new AudioCaptor();
    private volatile boolean audioCapturing;
    private volatile boolean videoCapturing;
    private volatile Consumer<Ret> onTalkbackState;

    public MediaCaptor(DeviceFacade facade, Context context, CodecType codecType) {
        this.codecType = codecType;
        this.talkback = new DeviceTalkback(facade);
        this.videoCaptor = new VideoCaptor(context);
    }

    public CodecType getCodecType() { return codecType; }
    public boolean getAudioCapturing() { return audioCapturing; }
    public boolean getVideoCapturing() { return videoCapturing; }
    /** The phone mic is muted while no audio is captured. */
    public boolean isMute() { return !audioCapturing; }
    public VideoCaptor getVideoCaptor() { return videoCaptor; }
    public AudioCaptor getAudioCaptor() { return audioCaptor; }

    public void setOnTalkbackState(Consumer<Ret> observer) { onTalkbackState = observer; }

    public void startCaptureAudio() {
        if (audioCapturing) return;
        audioCapturing = true;
        audioCaptor.report(new Ret(true));
        talkback.start(ret -> {
            Consumer<Ret> o = onTalkbackState;
            if (o != null) o.accept(ret);
        });
    }

    public void stopCaptureAudio() {
        if (!audioCapturing) return;
        audioCapturing = false;
        talkback.stop();
    }

    public void startCaptureVideo(VideoCaptureConfigure configure) {
        if (videoCapturing) return;
        videoCapturing = true;
        videoCaptor.start(configure);
    }

    public void stopCaptureVideo() {
        videoCapturing = false;
        videoCaptor.stop();
    }

    public static class VideoCaptor {
        private final View preview;
        private volatile CaptureObserver observer;

        VideoCaptor(Context context) { preview = new View(context); }

        public View getPreview() { return preview; }

        public void attachPreview(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            if (preview.getParent() instanceof ViewGroup) ((ViewGroup) preview.getParent()).removeView(preview);
            parent.addView(preview, layoutParams);
        }

        public void setVideoCaptureListener(CaptureObserver observer) { this.observer = observer; }

        void start(VideoCaptureConfigure c) {
            int color = c.getCameraId() == CameraId.FACING_FRONT ? 0xFF4070A0 : 0xFF70A040;
            MAIN.post(() -> {
                preview.setBackgroundColor(color);
                CaptureObserver o = observer;
                if (o == null) return;
                o.onInitialFramePrepared(new Pair<>(c.getWidth(), c.getHeight()));
                o.onPrepared(new VideoFrame(new byte[c.getWidth() * c.getHeight() * 3 / 2], c.getWidth(), c.getHeight(), System.currentTimeMillis()));
            });
        }

        void stop() { MAIN.post(() -> preview.setBackground(null)); }
    }

    public static class AudioCaptor {
        private volatile AudioMode mode = AudioMode.MODE_NORMAL;
        private volatile Consumer<Ret> statusObserver;

        public AudioMode getMode() { return mode; }
        public void setMode(AudioMode mode) { this.mode = mode; }
        public void observeStatus(Consumer<Ret> observer) { statusObserver = observer; }

        void report(Ret ret) {
            Consumer<Ret> o = statusObserver;
            if (o != null) MAIN.post(() -> o.accept(ret));
        }
    }
}
