// Stand-in for iFlytek MSC speech SDK (not the real SDK): parameter names the synthesizer reads.
package com.iflytek.cloud;

public final class SpeechConstant {
    public static final String ENGINE_TYPE = "engine_type", TYPE_CLOUD = "cloud", TYPE_LOCAL = "local";
    public static final String VOICE_NAME = "voice_name", SPEED = "speed", PITCH = "pitch", VOLUME = "volume";
    public static final String SAMPLE_RATE = "sample_rate", AUDIO_FORMAT = "audio_format", PARAMS = "params";

    private SpeechConstant() {}
}
