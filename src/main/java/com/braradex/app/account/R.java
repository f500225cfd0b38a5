package com.braradex.app.account;

public final class R {
    private R() {
    }

    public static final class color {
        private color() {
        }

        public static int color_auth_color = 2131099752;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int bg_login_selector = 2131231696;
    }

    public static final class id {
        private id() {
        }

        public static int account = 2131296317;
        public static int agree_box = 2131296355;
        public static int agree_text = 2131296356;
        public static int app_name = 2131296377;
        public static int app_version = 2131296379;
        public static int bg_image = 2131296545;
        public static int btn_check = 2131296596;
        public static int btn_finish = 2131296626;
        public static int btn_forgot = 2131296627;
        public static int btn_login = 2131296646;
        public static int btn_login_facebook = 2131296647;
        public static int btn_login_google = 2131296648;
        public static int btn_login_wechat = 2131296649;
        public static int btn_next = 2131296658;
        public static int btn_register = 2131296677;
        public static int btn_send_code = 2131296693;
        public static int buttons = 2131296730;
        public static int change_selected_bg = 2131296774;
        public static int edit_account = 2131296976;
        public static int edit_code = 2131296978;
        public static int h_line = 2131297084;
        public static int icon_logo = 2131297114;
        public static int input_box = 2131297152;
        public static int item_about_us = 2131297164;
        public static int item_agree = 2131297165;
        public static int item_contact_us = 2131297181;
        public static int item_policy = 2131297224;
        public static int item_version_update = 2131297250;
        public static int menu_group = 2131298314;
        public static int menu_login = 2131298317;
        public static int menu_register = 2131298318;
        public static int next_layout = 2131298645;
        public static int other_login = 2131298678;
        public static int password = 2131298696;
        public static int password_again = 2131298697;
        public static int sdk_version = 2131298895;
        public static int third_login_box = 2131299183;
        public static int tv_error_tip = 2131299286;
        public static int tv_title = 2131299476;
        public static int tv_welcome = 2131299478;
        public static int verify_tip = 2131299539;
        public static int version_update_layout = 2131299543;
        public static int view_pager = 2131299562;
    }

    public static final class layout {
        private layout() {
        }

        public static int activity_about = 2131492909;
        public static int activity_account_verify = 2131492911;
        public static int activity_login = 2131492967;
        public static int activity_login_v2 = 2131492968;
        public static int activity_password = 2131492980;
        public static int activity_register = 2131492989;
        public static int activity_update_password = 2131493008;
        public static int fragment_login = 2131493207;
        public static int fragment_register = 2131493216;
        public static int layout_agree_dialog = 2131493397;
        public static int layout_third_login = 2131493512;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static int bg_login_select_left = 2131623954;
        public static int bg_login_select_right = 2131623955;
        public static int bg_login_top = 2131623956;
        public static int ic_facebook = 2131624064;
        public static int ic_google = 2131624071;
        public static int ic_wechat = 2131624217;
        public static int update_bg = 2131624269;
    }

    public static final class string {
        private string() {
        }

        public static int account = 2131820574;
        public static int account_verify = 2131820576;
        public static int account_verify_tip = 2131820577;
        public static int action_agree = 2131820581;
        public static int agreement = 2131820649;
        public static int agreement_u = 2131820650;
        public static int auth_code = 2131821031;
        public static int btn_exit_text = 2131821074;
        public static int change_password_success = 2131821116;
        public static int contact_us = 2131821214;
        public static int enable_developer_mode = 2131821378;
        public static int enable_developer_mode_text = 2131821379;
        public static int forgot_password = 2131821428;
        public static int forgot_password_normal = 2131821429;
        public static int hard_now_version = 2131821448;
        public static int hint_auth_code = 2131821455;
        public static int login = 2131821566;
        public static int login_account_hint = 2131821567;
        public static int login_agrees_text = 2131821568;
        public static int login_agrees_tip = 2131821569;
        public static int login_password_hint = 2131821570;
        public static int login_third_tips = 2131821571;
        public static int login_tips = 2131821572;
        public static int login_wechat = 2131821573;
        public static int modify_password_faild = 2131821699;
        public static int modify_password_success = 2131821700;
        public static int network_abnormal_tips = 2131821768;
        public static int new_version_found = 2131821771;
        public static int now_version = 2131821835;
        public static int off_developer_mode = 2131821837;
        public static int off_developer_mode_text = 2131821838;
        public static int password = 2131821859;
        public static int password_error_tips = 2131821860;
        public static int password_not_equals = 2131821862;
        public static int password_not_equals_repassword = 2131821863;
        public static int password_tips = 2131821864;
        public static int privacy_policy = 2131821920;
        public static int privacy_policy_u = 2131821921;
        public static int protocol_disagree = 2131821922;
        public static int register = 2131821959;
        public static int register_agrees_text = 2131821960;
        public static int register_auth_code_hint = 2131821961;
        public static int register_btn_span = 2131821962;
        public static int register_btn_text = 2131821963;
        public static int register_email = 2131821964;
        public static int register_phone_code = 2131821965;
        public static int register_phone_code_no_count = 2131821966;
        public static int register_success = 2131821967;
        public static int register_title = 2131821968;
        public static int send_code = 2131822023;
        public static int set_password = 2131822038;
        public static int set_password_hint = 2131822039;
        public static int set_password_new_repassword = 2131822040;
        public static int text_input_current_pwd = 2131822168;
        public static int tips_password_input_error = 2131822186;
        public static int tips_send_code_success = 2131822187;
        public static int update_password = 2131822417;
        public static int wechat_uninstalled = 2131822436;
        public static int welcome = 2131822438;
        public static int welcome_content = 2131822439;
        public static int welcome_title = 2131822440;
    }
}
