/*
 * Defines the string keys used to tag statistics records: group keys are lowercase snake_case
 * identifiers and event keys are short Chinese labels. Every key is a compile-time const, so it
 * can be used wherever a constant expression is required. Two lists pick out subsets of the
 * events. playKeyEvents covers connecting to a device, including low-power wake-up and password
 * checks, through to the first decoded and displayed video frame. statsKeyEvents holds the audio
 * and video data summaries. Both lists store the strings themselves, so a membership check
 * compares text, and editing a label changes what it matches.
 */
package com.brirolin.iot.core.data.statistics

object StatisticEvents {
    // grouping
    const val GROUP_BASIC = "client_lifecycle"
    const val GROUP_BASIC_2 = "client_basic"

    const val GROUP_BINDING = "client_device_binding"
    const val GROUP_CONNECTION = "client_device_connect"
    const val GROUP_DATASOURCE_MONITOR = "client_media_monitor"
    const val GROUP_DATASOURCE_CONTROL = "client_media_control"
    const val GROUP_MEDIA_PLAYER = "client_media_player"
    const val GROUP_INTERCOM = "client_talkback"
    const val GROUP_COMMAND = "client_command"
    const val GROUP_MESSAGE_CODE = "group_message_code"

    const val EVENT_MESSAGE_CODE: String = "消息状态码"  //消息状态码

    const val EVENT_AP_SCAN_STATE: String = "AP扫描状态"  // AP扫描状态
    const val EVENT_GOT_BINDING_TOKEN: String = "获取绑定令牌"  // 获取绑定令牌
    const val EVENT_BLE_SCAN_STATE: String = "蓝牙扫描状态"  // 蓝牙扫描状态
    const val EVENT_BLE_SCAN_START: String = "开始扫描蓝牙"  // 开始扫描蓝牙
    const val EVENT_AP_SCAN_START: String = "开始扫描AP"  // 开始扫描AP

    const val EVENT_SDK_INITIATE_START: String = "调用库初始化"  // 调用库初始化
    const val EVENT_SDK_INITIATED: String = "库完成初始化" // 初始化结束
    const val EVENT_HTTP_API_REQUEST: String = "请求平台接口"  // 请求平台接口
    const val EVENT_PAGE_STATE: String = "页面状态切换"  // 页面状态切换

    const val EVENT_DEVICE_CONNECT_INFO: String = "查询连接信息"  // 查询连接信息
    const val EVENT_DEVICE_CONNECT: String = "开始连接设备"  // 开始连接设备
    const val EVENT_DEVICE_DISCONNECT: String = "触发断开连接"  // 断开连接
    const val EVENT_LOW_POWER_TRIGGER_REMOTE_WAKEUP: String = "发送唤醒请求"  // 发送唤醒请求
    /**
     * The label reads as a wake-up success even though the constant is named RESULT, while the
     * timeout has its own separate event.
     */
    const val EVENT_LOW_POWER_REMOTE_WAKEUP_RESULT: String = "远程唤醒成功"  // 远程唤醒成功
    const val EVENT_LOW_POWER_REMOTE_WAKEUP_TIMEOUT: String = "远程唤醒超时"  // 远程唤醒超时
    const val EVENT_DEVICE_PASSWORD_SENT: String = "发送设备密码"  // 发送设备密码
    const val EVENT_DEVICE_PASSWORD_CHECK_RESULT: String = "设备密码响应"  // 设备密码响应
    const val EVENT_CONNECTION_STATUS_UPDATE: String = "连接状态更新"  // 连接状态更新
    const val EVENT_CONNECTION_STATUS_SUCCESS: String = "连接成功建立"  // 连接成功建立
    const val EVENT_CONNECTION_DATA_THREAD: String = "数据线程状态"  // 数据线程状态
    const val EVENT_CONNECTION_STATUS_INTERNAL_UPDATE: String = "设备连接细节"  // 设备连接细节

    const val EVENT_VIDEO_FRAME_INTERVAL_ERROR: String = "视频时间异常"  // 视频时间异常
    const val EVENT_VIDEO_FRAME_SEQ_ERROR: String = "视频发生丢帧"  // 视频发生丢帧
    const val EVENT_AUDIO_FIRST_FRAME_RECEIVED: String = "收到首帧音频"  // 收到第一帧音频
    const val EVENT_VIDEO_FIRST_FRAME_RECEIVED: String = "收到首帧视频"  // 收到第一帧视频
    /**
     * Here and on the next line, the labels describe data statistics in general, not just the
     * average frame rate that the constant names mention.
     */
    const val EVENT_AVERAGE_VIDEO_FRAME_RATE: String = "视频数据统计"  // 平均视频帧率
    const val EVENT_AVERAGE_AUDIO_FRAME_RATE: String = "音频数据统计"  // 平均音频帧率
    const val EVENT_COMMAND_SENT: String = "设备指令发送" // 指令发送
    const val EVENT_COMMAND_SENT_FAILED: String = "指令发送异常" // 指令发送异常
    const val EVENT_REPLY_RECEIVED: String = "设备指令响应" // 指令回复

    const val EVENT_START_LIVE_STREAM: String = "启动实时传输"  // 播放实时流
    const val EVENT_STOP_LIVE_STREAM: String = "停止实时传输"  // 停止实时流
    const val EVENT_SWITCH_RESOLUTION: String = "设置视频码流"  // 切换分辨率

    /**
     * The start and stop events bracket a TF-card playback session. EVENT_PLAYBACK_UTC_FRAME sits
     * between them for the time frames received during that playback.
     */
    const val EVENT_START_CARD_PLAYBACK_STREAM: String = "开始本地回放"  // 播放 TF卡回放
    const val EVENT_PLAYBACK_UTC_FRAME: String = "收到了时间帧"  // 回放时间帧
    const val EVENT_STOP_CARD_PLAYBACK_STREAM: String = "停止本地回放"  // 停止 TF卡回放

    const val EVENT_START_AUDIO_INTERCOM = "开始语音对讲"
    const val EVENT_END_AUDIO_INTERCOM = "结束语音对讲"


    const val EVENT_QUERY_LOCAL_REPLAY_LIST = "本地回放列表"

    const val EVENT_CLOUD_RECORD_DOWNLOAD_FAILED = "云录下载失败"


    /**
     * Together with EVENT_VIDEO_FIRST_FRAME_RECEIVED, the next two labels mark the start of
     * decoding and the first frame shown, so receipt, decoding and display appear as distinct
     * events.
     */
    const val EVENT_VIDEO_RENDER_START: String = "视频解码开始"

    const val EVENT_VIDEO_RENDER_INITIAL_FRAME: String = "首帧画面出现"

    const val EVENT_BUFFER_OCCURED: String = "发生视频缓冲"

    const val EVENT_VIDEO_KEY_FRAME_INTERVAL: String = "关键帧的间隔"

    const val EVENT_SEEK_CLOUD_STREAM = "云端录像跳转"


    /**
     * This must be a val rather than a const, because listOf is not a constant expression. The
     * list has 13 entries in declaration order, which is not a guaranteed time order:
     * EVENT_DEVICE_CONNECT comes before EVENT_DEVICE_CONNECT_INFO. Both the wake-up success and
     * the wake-up timeout are listed, so either outcome of a low-power wake-up counts as a key
     * event.
     */
    val playKeyEvents: List<String> = listOf(
        EVENT_DEVICE_CONNECT,
        EVENT_DEVICE_CONNECT_INFO,
        EVENT_LOW_POWER_TRIGGER_REMOTE_WAKEUP,
        EVENT_LOW_POWER_REMOTE_WAKEUP_RESULT,
        EVENT_LOW_POWER_REMOTE_WAKEUP_TIMEOUT,
        EVENT_DEVICE_PASSWORD_SENT,
        EVENT_DEVICE_PASSWORD_CHECK_RESULT,
        EVENT_CONNECTION_STATUS_UPDATE,
        EVENT_CONNECTION_STATUS_SUCCESS,
        EVENT_START_LIVE_STREAM,
        EVENT_VIDEO_FIRST_FRAME_RECEIVED,
        EVENT_VIDEO_RENDER_START,
        EVENT_VIDEO_RENDER_INITIAL_FRAME,
    )

    /**
     * This list has exactly two entries, the periodic video and audio data summaries, and it is
     * kept apart from playKeyEvents.
     */
    val statsKeyEvents: List<String> = listOf(
        EVENT_AVERAGE_VIDEO_FRAME_RATE,
        EVENT_AVERAGE_AUDIO_FRAME_RATE,
    )
}
