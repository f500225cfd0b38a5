// Stand-in for the vendor camera/media SDK (not the real library): global decoder settings (audio AGC on talkback).
package com.tg.data.media;

public final class MediaDecoderConfig {
    private static final MediaDecoderConfig INSTANCE = new MediaDecoderConfig();
    private volatile boolean useAudioAgc;

    public static MediaDecoderConfig getInstance() { return INSTANCE; }
    public void setUseAudioAgc(boolean use) { useAudioAgc = use; }
    public boolean isUseAudioAgc() { return useAudioAgc; }
}
