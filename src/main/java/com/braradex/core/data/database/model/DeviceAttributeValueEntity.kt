/*
 * A device id paired with a map of attribute values, with the map keys given as string constants
 * in the companion object. Because the values are typed Any, readers must cast each value to the
 * type they expect. Equality, hashing and copy come from the data class and use both the device id
 * and the map contents.
 */
package com.braradex.core.data.database.model

/**
 * The default map is created mutable but exposed as a read-only Map, so callers holding this
 * entity cannot add keys through the data property.
 */
data class DeviceAttributeValueEntity(
    val deviceId: String,
    val data: Map<String, Any> = mutableMapOf()
) {
    /**
     * Each constant is the literal key string for the data map, so lookups and writes must use the
     * constant to match exactly.
     */
    companion object {
        const val MD_ENABLE = "md_enabled"
        const val SOUND_ALARM_VALUE = "sound_alarm_value"
        const val MD_SENSITIVITY = "md_sensitivity"
        const val ALARM_SOUND_ID = "alarm_sound_id"
        const val LIGHTS_MODE = "lights_mode"
        const val WATCH_POINT_IDLE_TIME = "watch_point_idle_time"
        const val WATCH_POINT = "watch_point"
        const val MIC_SENS = "mic_sens"
        const val AUTO_TRACKING = "auto_tracking"
        const val DEVICE_TIME = "device_time"
        const val DEVICE_TIME_ZONE = "device_time_zone"
        const val ABILITY_TYPE = "ability_type"
        const val ABILITY_MAX = "ability_max"
        const val NIGHT_VISION_MODE = "night_vision_mode"

        const val IS_ALARM_SOUND = "is_alarm_sound"

        const val AI_DETECT_MASK = "ai_detect_mask"
        const val AI_DETECT_ABILITY = "ai_detect_ability"
        const val AI_DETECT_FLAGS = "ai_detect_flags"

        const val BODY_DET_FLAG = "body_det_flag"

        //PIR 敏感度
        const val PIR_SENSITIVITY = "pir_sensitivity"

        //休眠
        const val SLEEP_TIME = "sleep_time"

        //休眠的时间
        const val SCREEN_OFF_TIME = "screen_off_time"

        /**
         * Free capacity is stored under its own key, separate from SD_TOTAL, and the two are read
         * as independent entries.
         */
        const val SD_FREE = "sd_free"

        //总容量
        const val SD_TOTAL = "sd_total"
        const val SD_STATE = "sd_state"

        const val SPEAKER_VOLUME = "speaker_volume"


        const val RECORDING_QUALITY = "recording_quality"

        const val IS_OPEN_SERVICE = "is_open_service"

        const val IS_OPEN_STORAGE = "is_open_storage"

        /**
         * 录像模式
         */
        const val RECORDING_MODE = "recording_mode"

        /**
         * power supply mode
         */
        const val POWER_SUPPLY_MODE = "power_supply_mode"

        const val POWER_SUPPLY_TIME_PLAN_GROUP = "power_supply_time_plan_group"

        const val PICTURE_ROTATE_MODE = "picture_rotate_mode"

        //三目变焦值
        const val ZOOM_VALUE = "zoom_value"
        //电量
        const val BATTERY_LEVEL = "battery_level"
        const val BATTERY_LOW = "battery_low"
        /**
         * The value uses a hyphen where the other keys use underscores, so a key typed as
         * "status_led" will not find this entry.
         */
        const val STATES_LED = "status-led"
        //电池工作模式
        const val BATTERY_MODE = "battery_mode"
        //MIC开关
        const val MIC_STATE = "mic_state"
        //录制时长
        const val CUSTOM_RECORD_DURATION = "custom_record_duration"
    }
}
