// Stand-in for iFlytek MSC speech SDK (not the real SDK): synthesizeToUri writes a real 16-bit mono PCM WAV (a tone, 180 ms per character) and reports through the listener on the main looper.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;

public final class SpeechSynthesizer {
    private static SpeechSynthesizer instance;
    private final Map<String, String> params = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private int generation;

    private SpeechSynthesizer() {}

    /** Returns null, as the real SDK does, until SpeechUtility.createUtility has run. */
    public static synchronized SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        if (SpeechUtility.getUtility() == null) return null;
        if (instance == null) instance = new SpeechSynthesizer();
        if (listener != null) instance.main.post(() -> listener.onInit(ErrorCode.SUCCESS));
        return instance;
    }

    public static synchronized SpeechSynthesizer getSynthesizer() { return instance; }

    public boolean setParameter(String key, String value) {
        if (key == null) return false;
        if (SpeechConstant.PARAMS.equals(key) && value == null) params.clear();
        else if (value == null) params.remove(key);
        else params.put(key, value);
        return true;
    }

    public String getParameter(String key) { return params.get(key); }

    public int synthesizeToUri(String text, String uri, SynthesizerListener listener) {
        if (text == null || text.isEmpty() || uri == null || uri.isEmpty()) return ErrorCode.ERROR_INVALID_PARAM;
        // Of the set parameters only sample_rate is read; voice, speed, pitch, volume and audio
        // format change nothing in the output, while the real engine applies them.
        int rate = 16000;
        try { rate = Integer.parseInt(params.getOrDefault(SpeechConstant.SAMPLE_RATE, "16000")); } catch (NumberFormatException ignored) {}
        int samples = rate * Math.min(60_000, Math.max(500, 180 * text.length())) / 1000;
        ByteBuffer wav = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(samples * 2);
        double hz = 330 + (text.hashCode() & 0xff);
        for (int i = 0; i < samples; i++) wav.putShort((short) (Math.sin(2 * Math.PI * hz * i / rate) * 8000));
        File file = new File(uri);
        try {
            if (file.getParentFile() != null) file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) { out.write(wav.array()); }
        } catch (IOException e) {
            return ErrorCode.ERROR_FILE_ACCESS;
        }
        int gen = ++generation;
        main.post(() -> {
            if (listener == null || gen != generation) return;
            listener.onSpeakBegin();
            listener.onBufferProgress(100, 0, text.length(), null);
            listener.onCompleted(null);
        });
        return ErrorCode.SUCCESS;
    }

    public boolean isSpeaking() { return false; }

    public void stopSpeaking() { generation++; }

    public boolean destroy() {
        synchronized (SpeechSynthesizer.class) { instance = null; }
        generation++;
        return true;
    }
}
