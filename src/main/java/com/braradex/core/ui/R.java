package com.braradex.core.ui;

public final class R {
	private R() {
	}

	public static final class anim {
		public static int abc_slide_in_bottom = 0x7f010006;
		public static int abc_slide_in_right = 0x7f010007;
		public static int abc_slide_in_top = 0x7f010008;
		public static int abc_slide_out_bottom = 0x7f010009;
		public static int abc_slide_out_right = 0x7f01000a;
		public static int abc_slide_out_top = 0x7f01000b;

		private anim() {
		}
	}


	public static final class attr {
		public static int background_fill_color = 0x7f040054;
		public static int bar_leftDrawable = 0x7f04005d;
		public static int bar_leftDrawablePadding = 0x7f04005e;
		public static int bar_leftDrawableSize = 0x7f04005f;
		public static int bar_leftDrawableTint = 0x7f040060;
		public static int bar_leftText = 0x7f040061;
		public static int bar_leftTextColor = 0x7f040062;
		public static int bar_leftTextFontFamily = 0x7f040063;
		public static int bar_leftTextHint = 0x7f040064;
		public static int bar_leftTextSize = 0x7f040065;
		public static int bar_lineDrawable = 0x7f040066;
		public static int bar_lineMargin = 0x7f040067;
		public static int bar_lineSize = 0x7f040068;
		public static int bar_lineVisible = 0x7f040069;
		public static int bar_rightDrawable = 0x7f04006a;
		public static int bar_rightDrawablePadding = 0x7f04006b;
		public static int bar_rightDrawableSize = 0x7f04006c;
		public static int bar_rightDrawableTint = 0x7f04006d;
		public static int bar_rightText = 0x7f04006e;
		public static int bar_rightTextColor = 0x7f04006f;
		public static int bar_rightTextHint = 0x7f040070;
		public static int bar_rightTextSize = 0x7f040071;
		public static int battery_head_color = 0x7f04007f;
		public static int battery_level = 0x7f040080;
		public static int battery_level_color = 0x7f040081;
		public static int battery_offset = 0x7f040082;
		public static int battery_stroke_color = 0x7f040083;
		public static int battery_stroke_radius = 0x7f040084;
		public static int battery_stroke_width = 0x7f040085;
		public static int charging = 0x7f0400d0;
		public static int charging_color = 0x7f0400d1;
		public static int displayCount = 0x7f0401a8;
		public static int interval = 0x7f0402bc;
		public static int maxScale = 0x7f040448;
		public static int minScale = 0x7f04045d;
		public static int normal_fill_color = 0x7f0404a4;
		public static int outer_border_color = 0x7f0404af;
		public static int outer_border_stroke_width = 0x7f0404b0;
		public static int petalColor = 0x7f0404cc;
		public static int petalCount = 0x7f0404cd;
		public static int petalLength = 0x7f0404ce;
		public static int petalWidth = 0x7f0404cf;
		public static int pv_bg_drawable = 0x7f040507;
		public static int pv_down_drawable = 0x7f040508;
		public static int pv_left_drawable = 0x7f040509;
		public static int pv_reset_text = 0x7f04050a;
		public static int pv_reset_text_color = 0x7f04050b;
		public static int pv_reset_text_size = 0x7f04050c;
		public static int pv_right_drawable = 0x7f04050d;
		public static int pv_up_drawable = 0x7f04050f;
		public static int scaleStep = 0x7f04056f;
		public static int sizeRatio = 0x7f0405a7;
		public static int strv_cardFilmHoleGap = 0x7f04060b;
		public static int strv_cardFilmHoleHeight = 0x7f04060c;
		public static int strv_cardFilmHoleOffset = 0x7f04060d;
		public static int strv_cardFilmHoleWidth = 0x7f04060e;
		public static int strv_cardLineColor = 0x7f04060f;
		public static int strv_cardMargin = 0x7f040610;
		public static int strv_cardShowText = 0x7f040611;
		public static int strv_cardShowTitle = 0x7f040612;
		public static int strv_cardSimulateFilmStyle = 0x7f040613;
		public static int strv_cardWidth = 0x7f040614;
		public static int text_color = 0x7f040687;
		public static int trv_baselineColor = 0x7f04070a;
		public static int trv_baselineOutDayColor = 0x7f04070b;
		public static int trv_baselinePosition = 0x7f04070c;
		public static int trv_baselineWidth = 0x7f04070d;
		public static int trv_cursorLineColor = 0x7f04070e;
		public static int trv_cursorLineOffset = 0x7f04070f;
		public static int trv_cursorLinePosition = 0x7f040710;
		public static int trv_cursorLineWidth = 0x7f040711;
		public static int trv_font = 0x7f040712;
		public static int trv_keyTickColor = 0x7f040713;
		public static int trv_keyTickHeight = 0x7f040714;
		public static int trv_keyTickMargin = 0x7f040715;
		public static int trv_keyTickWidth = 0x7f040716;
		public static int trv_minTickSpace = 0x7f040717;
		public static int trv_orientation = 0x7f040718;
		public static int trv_showBaseline = 0x7f040719;
		public static int trv_showCursorLine = 0x7f04071a;
		public static int trv_showCursorText = 0x7f04071b;
		public static int trv_showSubKeyTick = 0x7f04071c;
		public static int trv_showTick = 0x7f04071d;
		public static int trv_showTickText = 0x7f04071e;
		public static int trv_subKeyTickColor = 0x7f04071f;
		public static int trv_subKeyTickHeight = 0x7f040720;
		public static int trv_subKeyTickWidth = 0x7f040721;
		public static int trv_tickTextColor = 0x7f040722;
		public static int trv_tickTextSize = 0x7f040723;
		public static int vo_direction = 0x7f040742;
		public static int vo_lump_count = 0x7f040743;
		public static int vo_lump_min_height = 0x7f040744;
		public static int vo_lump_size = 0x7f040745;
		public static int vo_lump_space = 0x7f040746;
		public static int vo_lump_width = 0x7f040747;
		public static int warning_fill_color = 0x7f04074a;
		public static int warning_level = 0x7f04074b;
		public static int wheelItemHeight = 0x7f040752;
		public static int wheelNormalItemBackground = 0x7f040753;
		public static int wheelNormalTextColor = 0x7f040754;
		public static int wheelNormalTextSize = 0x7f040755;
		public static int wheelSelectedItemBackground = 0x7f040756;
		public static int wheelSelectedItemTextColor = 0x7f040757;
		public static int wheelSelectedTextSize = 0x7f040758;
		public static int x_clearDrawable = 0x7f0407a3;
		public static int x_clearDrawableTint = 0x7f0407a4;
		public static int x_disableClear = 0x7f0407a5;
		public static int x_disableEmoji = 0x7f0407a6;
		public static int x_hidePwdDrawable = 0x7f0407a7;
		public static int x_interactionPadding = 0x7f0407a8;
		public static int x_pattern = 0x7f0407a9;
		public static int x_separator = 0x7f0407aa;
		public static int x_showPwdDrawable = 0x7f0407ab;
		public static int x_togglePwdDrawableEnable = 0x7f0407ac;
		public static int x_togglePwdDrawableTint = 0x7f0407ad;

		private attr() {
		}
	}


	public static final class color {
		public static int black = 0x7f06003d;
		public static int black10 = 0x7f06003e;
		public static int black12 = 0x7f06003f;
		public static int black15 = 0x7f060040;
		public static int black20 = 0x7f060041;
		public static int black25 = 0x7f060042;
		public static int black30 = 0x7f060043;
		public static int black35 = 0x7f060044;
		public static int black40 = 0x7f060045;
		public static int black45 = 0x7f060046;
		public static int black5 = 0x7f060047;
		public static int black50 = 0x7f060048;
		public static int black55 = 0x7f060049;
		public static int black6 = 0x7f06004a;
		public static int black60 = 0x7f06004b;
		public static int black65 = 0x7f06004c;
		public static int black70 = 0x7f06004d;
		public static int black75 = 0x7f06004e;
		public static int black80 = 0x7f06004f;
		public static int black85 = 0x7f060050;
		public static int black90 = 0x7f060051;
		public static int black95 = 0x7f060052;
		public static int default_fill_color = 0x7f060087;
		public static int default_shadow_color = 0x7f060088;
		public static int default_wheelNormalTextColor = 0x7f06008b;
		public static int default_wheelSelectedItemTextColor = 0x7f06008c;
		public static int event_color_active = 0x7f0600bf;
		public static int event_color_body = 0x7f0600c0;
		public static int event_color_sound = 0x7f0600c3;
		public static int global_customize_main_color = 0x7f0600d5;
		public static int global_customize_main_color_10 = 0x7f0600d6;
		public static int global_customize_main_color_15 = 0x7f0600d7;
		public static int global_customize_main_color_30 = 0x7f0600d8;
		public static int global_customize_main_color_60 = 0x7f0600d9;
		public static int global_customize_main_color_70 = 0x7f0600da;
		public static int global_customize_main_color_90 = 0x7f0600db;
		public static int global_customize_main_second_color = 0x7f0600dc;
		public static int gray = 0x7f0600e1;
		public static int ltGray = 0x7f06010f;
		public static int purple_200 = 0x7f060335;
		public static int purple_500 = 0x7f060336;
		public static int purple_700 = 0x7f060337;
		public static int shadow_view_default_shadow_color = 0x7f06034a;
		public static int shadow_view_foreground_color_dark = 0x7f06034b;
		public static int shadow_view_foreground_color_light = 0x7f06034c;
		public static int teal_200 = 0x7f060355;
		public static int teal_700 = 0x7f060356;
		public static int warning_main_color = 0x7f0603cb;
		public static int warning_main_color_70 = 0x7f0603cc;
		public static int warning_yellow_color = 0x7f0603cd;
		public static int white = 0x7f0603ce;

		private color() {
		}
	}


	public static final class dimen {
		public static int dp_10 = 0x7f070098;
		public static int dp_11 = 0x7f070099;
		public static int dp_12 = 0x7f07009a;
		public static int dp_13 = 0x7f07009b;
		public static int dp_14 = 0x7f07009c;
		public static int dp_15 = 0x7f07009d;
		public static int dp_16 = 0x7f07009e;
		public static int dp_18 = 0x7f07009f;
		public static int dp_2 = 0x7f0700a0;
		public static int dp_20 = 0x7f0700a1;
		public static int dp_24 = 0x7f0700a2;
		public static int dp_25 = 0x7f0700a3;
		public static int dp_28 = 0x7f0700a4;
		public static int dp_32 = 0x7f0700a5;
		public static int dp_4 = 0x7f0700a6;
		public static int dp_42 = 0x7f0700a8;
		public static int dp_5 = 0x7f0700a9;
		public static int dp_56 = 0x7f0700ab;
		public static int dp_6 = 0x7f0700ac;
		public static int dp_7 = 0x7f0700ae;
		public static int dp_8 = 0x7f0700af;
		public static int sp_10 = 0x7f070353;
		public static int sp_11 = 0x7f070354;
		public static int sp_12 = 0x7f070355;
		public static int sp_13 = 0x7f070356;
		public static int sp_14 = 0x7f070357;
		public static int sp_15 = 0x7f070358;
		public static int sp_16 = 0x7f070359;
		public static int sp_17 = 0x7f07035a;
		public static int sp_18 = 0x7f07035b;
		public static int sp_19 = 0x7f07035c;
		public static int sp_20 = 0x7f07035d;

		private dimen() {
		}
	}


	public static final class drawable {
		public static int bg_edit_underline = 0x7f0803cb;
		public static int bg_play_container_active = 0x7f0803d5;
		public static int bg_play_container_normal = 0x7f0803d6;
		public static int bg_play_container_selector = 0x7f0803d7;
		public static int ic_charging_bolt = 0x7f080454;
		public static int ic_warning = 0x7f0804cb;
		public static int x_et_svg_ic_clear_24dp = 0x7f080851;
		public static int x_et_svg_ic_hide_password_24dp = 0x7f080852;
		public static int x_et_svg_ic_show_password_24dp = 0x7f080853;

		private drawable() {
		}
	}


	public static final class id {
		public static int camera_index = 0x7f0901ee;
		public static int channel_0 = 0x7f090207;
		public static int channel_1 = 0x7f090208;
		public static int channel_2 = 0x7f090209;
		public static int channel_play_container = 0x7f09020d;
		public static int controller_container = 0x7f090255;
		public static int horizontal = 0x7f090348;
		public static int img_thumbnail = 0x7f090377;
		public static int left_2_right = 0x7f0906dc;
		public static int orientation_view = 0x7f090974;
		public static int player_container = 0x7f0909a8;
		public static int player_container_1 = 0x7f0909a9;
		public static int player_container_2 = 0x7f0909aa;
		public static int right_2_left = 0x7f0909f0;
		public static int select_state_view = 0x7f090a5e;
		public static int tv_content = 0x7f090bc5;
		public static int vertical = 0x7f090cd8;

		private id() {
		}
	}


	public static final class layout {
		public static int layout_channel_play_container = 0x7f0c022a;
		public static int layout_channel_video_player_view = 0x7f0c022c;
		public static int layout_video_player_view = 0x7f0c028f;
		public static int view_nor_recycler_wheel_view = 0x7f0c037d;
		public static int view_padding_recycler_wheel_view = 0x7f0c037e;

		private layout() {
		}
	}


	public static final class mipmap {
		public static int ic_pan_bg = 0x7f0e00bc;
		public static int ic_pan_down = 0x7f0e00be;
		public static int ic_pan_left = 0x7f0e00c0;
		public static int ic_pan_right = 0x7f0e00c2;
		public static int ic_pan_up = 0x7f0e00c4;

		private mipmap() {
		}
	}


	public static final class styleable {
		public static int BatteryProgressView_background_fill_color = 0;
		public static int BatteryProgressView_battery_head_color = 1;
		public static int BatteryProgressView_battery_level = 2;
		public static int BatteryProgressView_battery_offset = 3;
		public static int BatteryProgressView_battery_stroke_color = 4;
		public static int BatteryProgressView_battery_stroke_radius = 5;
		public static int BatteryProgressView_battery_stroke_width = 6;
		public static int BatteryProgressView_charging = 7;
		public static int BatteryProgressView_charging_color = 8;
		public static int BatteryProgressView_normal_fill_color = 9;
		public static int BatteryProgressView_text_color = 10;
		public static int BatteryProgressView_warning_fill_color = 11;
		public static int BatteryProgressView_warning_level = 12;
		public static int BatteryView_battery_level = 0;
		public static int BatteryView_battery_level_color = 1;
		public static int BatteryView_charging = 2;
		public static int BatteryView_outer_border_color = 3;
		public static int BatteryView_outer_border_stroke_width = 4;
		public static int BatteryView_warning_level = 5;
		public static int LoadingView_petalColor = 0;
		public static int LoadingView_petalCount = 1;
		public static int LoadingView_petalLength = 2;
		public static int LoadingView_petalWidth = 3;
		public static int PanView_pv_bg_drawable = 0;
		public static int PanView_pv_down_drawable = 1;
		public static int PanView_pv_left_drawable = 2;
		public static int PanView_pv_reset_text = 3;
		public static int PanView_pv_reset_text_color = 4;
		public static int PanView_pv_reset_text_size = 5;
		public static int PanView_pv_right_drawable = 6;
		public static int PanView_pv_up_drawable = 7;
		public static int ScheduleTimeRulerView_strv_cardFilmHoleGap = 0;
		public static int ScheduleTimeRulerView_strv_cardFilmHoleHeight = 1;
		public static int ScheduleTimeRulerView_strv_cardFilmHoleOffset = 2;
		public static int ScheduleTimeRulerView_strv_cardFilmHoleWidth = 3;
		public static int ScheduleTimeRulerView_strv_cardLineColor = 4;
		public static int ScheduleTimeRulerView_strv_cardMargin = 5;
		public static int ScheduleTimeRulerView_strv_cardShowText = 6;
		public static int ScheduleTimeRulerView_strv_cardShowTitle = 7;
		public static int ScheduleTimeRulerView_strv_cardSimulateFilmStyle = 8;
		public static int ScheduleTimeRulerView_strv_cardWidth = 9;
		public static int SettingBar_bar_leftDrawable = 0;
		public static int SettingBar_bar_leftDrawablePadding = 1;
		public static int SettingBar_bar_leftDrawableSize = 2;
		public static int SettingBar_bar_leftDrawableTint = 3;
		public static int SettingBar_bar_leftText = 4;
		public static int SettingBar_bar_leftTextColor = 5;
		public static int SettingBar_bar_leftTextFontFamily = 6;
		public static int SettingBar_bar_leftTextHint = 7;
		public static int SettingBar_bar_leftTextSize = 8;
		public static int SettingBar_bar_lineDrawable = 9;
		public static int SettingBar_bar_lineMargin = 10;
		public static int SettingBar_bar_lineSize = 11;
		public static int SettingBar_bar_lineVisible = 12;
		public static int SettingBar_bar_rightDrawable = 13;
		public static int SettingBar_bar_rightDrawablePadding = 14;
		public static int SettingBar_bar_rightDrawableSize = 15;
		public static int SettingBar_bar_rightDrawableTint = 16;
		public static int SettingBar_bar_rightText = 17;
		public static int SettingBar_bar_rightTextColor = 18;
		public static int SettingBar_bar_rightTextHint = 19;
		public static int SettingBar_bar_rightTextSize = 20;
		public static int StringRecyclerWheelView_wheelItemHeight = 0;
		public static int StringRecyclerWheelView_wheelNormalItemBackground = 1;
		public static int StringRecyclerWheelView_wheelNormalTextColor = 2;
		public static int StringRecyclerWheelView_wheelNormalTextSize = 3;
		public static int StringRecyclerWheelView_wheelSelectedItemBackground = 4;
		public static int StringRecyclerWheelView_wheelSelectedItemTextColor = 5;
		public static int StringRecyclerWheelView_wheelSelectedTextSize = 6;
		public static int TimeRulerView_trv_baselineColor = 0;
		public static int TimeRulerView_trv_baselineOutDayColor = 1;
		public static int TimeRulerView_trv_baselinePosition = 2;
		public static int TimeRulerView_trv_baselineWidth = 3;
		public static int TimeRulerView_trv_cursorLineColor = 4;
		public static int TimeRulerView_trv_cursorLineOffset = 5;
		public static int TimeRulerView_trv_cursorLinePosition = 6;
		public static int TimeRulerView_trv_cursorLineWidth = 7;
		public static int TimeRulerView_trv_font = 8;
		public static int TimeRulerView_trv_keyTickColor = 9;
		public static int TimeRulerView_trv_keyTickHeight = 10;
		public static int TimeRulerView_trv_keyTickMargin = 11;
		public static int TimeRulerView_trv_keyTickWidth = 12;
		public static int TimeRulerView_trv_minTickSpace = 13;
		public static int TimeRulerView_trv_orientation = 14;
		public static int TimeRulerView_trv_showBaseline = 15;
		public static int TimeRulerView_trv_showCursorLine = 16;
		public static int TimeRulerView_trv_showCursorText = 17;
		public static int TimeRulerView_trv_showSubKeyTick = 18;
		public static int TimeRulerView_trv_showTick = 19;
		public static int TimeRulerView_trv_showTickText = 20;
		public static int TimeRulerView_trv_subKeyTickColor = 21;
		public static int TimeRulerView_trv_subKeyTickHeight = 22;
		public static int TimeRulerView_trv_subKeyTickWidth = 23;
		public static int TimeRulerView_trv_tickTextColor = 24;
		public static int TimeRulerView_trv_tickTextSize = 25;
		public static int VoiceView_vo_direction = 0;
		public static int VoiceView_vo_lump_count = 1;
		public static int VoiceView_vo_lump_min_height = 2;
		public static int VoiceView_vo_lump_size = 3;
		public static int VoiceView_vo_lump_space = 4;
		public static int VoiceView_vo_lump_width = 5;
		public static int XEditText_x_clearDrawable = 0;
		public static int XEditText_x_clearDrawableTint = 1;
		public static int XEditText_x_disableClear = 2;
		public static int XEditText_x_disableEmoji = 3;
		public static int XEditText_x_hidePwdDrawable = 4;
		public static int XEditText_x_interactionPadding = 5;
		public static int XEditText_x_pattern = 6;
		public static int XEditText_x_separator = 7;
		public static int XEditText_x_showPwdDrawable = 8;
		public static int XEditText_x_togglePwdDrawableEnable = 9;
		public static int XEditText_x_togglePwdDrawableTint = 10;
		public static int ZoomableTextureView_maxScale = 0;
		public static int ZoomableTextureView_minScale = 1;
		public static int cardView_displayCount = 0;
		public static int cardView_interval = 1;
		public static int cardView_scaleStep = 2;
		public static int cardView_sizeRatio = 3;

		private styleable() {
		}

		public static int[] BatteryProgressView = {
				0x7f040054, 0x7f04007f, 0x7f040080, 0x7f040082,
				0x7f040083, 0x7f040084, 0x7f040085, 0x7f0400d0,
				0x7f0400d1, 0x7f0404a4, 0x7f040687, 0x7f04074a,
				0x7f04074b
		};
		public static int[] BatteryView = {
				0x7f040080, 0x7f040081, 0x7f0400d0, 0x7f0404af,
				0x7f0404b0, 0x7f04074b
		};
		public static int[] LoadingView = {
				0x7f0404cc, 0x7f0404cd, 0x7f0404ce, 0x7f0404cf
		};
		public static int[] PanView = {
				0x7f040507, 0x7f040508, 0x7f040509, 0x7f04050a,
				0x7f04050b, 0x7f04050c, 0x7f04050d, 0x7f04050f
		};
		public static int[] ScheduleTimeRulerView = {
				0x7f04060b, 0x7f04060c, 0x7f04060d, 0x7f04060e,
				0x7f04060f, 0x7f040610, 0x7f040611, 0x7f040612,
				0x7f040613, 0x7f040614
		};
		public static int[] SettingBar = {
				0x7f04005d, 0x7f04005e, 0x7f04005f, 0x7f040060,
				0x7f040061, 0x7f040062, 0x7f040063, 0x7f040064,
				0x7f040065, 0x7f040066, 0x7f040067, 0x7f040068,
				0x7f040069, 0x7f04006a, 0x7f04006b, 0x7f04006c,
				0x7f04006d, 0x7f04006e, 0x7f04006f, 0x7f040070,
				0x7f040071
		};
		public static int[] StringRecyclerWheelView = {
				0x7f040752, 0x7f040753, 0x7f040754, 0x7f040755,
				0x7f040756, 0x7f040757, 0x7f040758
		};
		public static int[] TimeRulerView = {
				0x7f04070a, 0x7f04070b, 0x7f04070c, 0x7f04070d,
				0x7f04070e, 0x7f04070f, 0x7f040710, 0x7f040711,
				0x7f040712, 0x7f040713, 0x7f040714, 0x7f040715,
				0x7f040716, 0x7f040717, 0x7f040718, 0x7f040719,
				0x7f04071a, 0x7f04071b, 0x7f04071c, 0x7f04071d,
				0x7f04071e, 0x7f04071f, 0x7f040720, 0x7f040721,
				0x7f040722, 0x7f040723
		};
		public static int[] VoiceView = {
				0x7f040742, 0x7f040743, 0x7f040744, 0x7f040745,
				0x7f040746, 0x7f040747
		};
		public static int[] XEditText = {
				0x7f0407a3, 0x7f0407a4, 0x7f0407a5, 0x7f0407a6,
				0x7f0407a7, 0x7f0407a8, 0x7f0407a9, 0x7f0407aa,
				0x7f0407ab, 0x7f0407ac, 0x7f0407ad
		};
		public static int[] ZoomableTextureView = {
				0x7f040448, 0x7f04045d
		};
		public static int[] cardView = {
				0x7f0401a8, 0x7f0402bc, 0x7f04056f, 0x7f0405a7
		};
	}
}
