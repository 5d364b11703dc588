package com.obbedex.accountsdk;

public final class R
{
    private R()
    {

    }

    public static final class color
    {
        private color()
        {
        }

        public static final int ft_component_account_dialog_title = 2131558625;
        public static final int ft_component_account_text_price_color = 2131558664;
        public static final int ft_component_account_try_change_hint_word = 2131558672;
        public static final int ft_component_account_page_background = 2131558644;
        public static final int ft_component_account_text_wish_role_color = 2131558667;
        public static final int ft_component_account_account_page_bg = 2131558613;
        public static final int ft_component_account_title_textcolor = 2131558670;
        public static final int ft_component_account_dialog_button = 2131558622;
        public static final int ft_component_account_navigation_background = 2131558642;
        public static final int ft_component_account_account_line = 2131558612;
        public static final int ft_component_account_good_detail_text_gray = 2131558629;
        public static final int ft_component_account_hint_color = 2131558633;
        public static final int ft_component_account_text_wish_gamename_color = 2131558666;
        public static final int ft_component_account_question_font_color = 2131558646;
        public static final int ft_component_account_splash_login_google_color = 2131558652;
        public static final int ft_component_account_text_invitecode_blue = 2131558661;
        public static final int ft_component_account_gap_gray = 2131558628;
        public static final int ft_component_account_dialog_button_other = 2131558623;
        public static final int ft_component_account_text_blue = 2131558658;
        public static final int ft_component_account_google_login_unselect = 2131558630;
        public static final int ft_component_account_text_hint_black = 2131558660;
        public static final int ft_component_account_text_light_gray = 2131558662;
        public static final int ft_component_account_dark_gray = 2131558620;
        public static final int ft_component_account_splash_login_color = 2131558651;
        public static final int ft_component_account_black = 2131558614;
        public static final int ft_component_account_editTextFontGray = 2131558627;
        public static final int ft_component_account_question_file = 2131558645;
        public static final int ft_component_account_light_blue = 2131558635;
        public static final int ft_component_account_light_gray = 2131558636;
        public static final int ft_component_account_red = 2131558649;
        public static final int ft_component_account_gray_c9 = 2131558632;
        public static final int ft_component_account_indexview_hint_color = 2131558634;
        public static final int ft_component_account_dialog_content = 2131558624;
        public static final int ft_component_account_orange = 2131558643;
        public static final int ft_component_account_dark_red = 2131558621;
        public static final int ft_component_account_divider_color = 2131558626;
        public static final int ft_component_account_splash_register_color_selected = 2131558654;
        public static final int ft_component_account_blue_line = 2131558616;
        public static final int ft_component_account_splash_register_color = 2131558653;
        public static final int ft_component_account_text_pink = 2131558663;
        public static final int ft_component_account_text_gray = 2131558659;
        public static final int ft_component_account_title_color = 2131558669;
        public static final int ft_component_account_blue = 2131558615;
        public static final int ft_component_account_gray = 2131558631;
        public static final int ft_component_account_service_background = 2131558650;
        public static final int ft_component_account_text_bg_yellow = 2131558657;
        public static final int ft_component_account_btn_blue_normal_big = 2131558617;
        public static final int ft_component_account_transparent = 2131558671;
        public static final int ft_component_account_textPhone = 2131558655;
        public static final int ft_component_account_recharge_light_red = 2131558648;
        public static final int ft_component_account_question_font_line = 2131558647;
        public static final int ft_component_account_text_register_service = 2131558665;
        public static final int ft_component_account_btn_blue_pressed_big = 2131558618;
        public static final int ft_component_account_text_bg_sms_pay_pink = 2131558656;
        public static final int ft_component_account_button_blue = 2131558619;
        public static final int ft_component_account_login_in_with_another_account = 2131558638;
        public static final int ft_component_account_line_gray = 2131558637;
        public static final int ft_component_account_white = 2131558673;
        public static final int ft_component_account_textgray = 2131558668;
        public static final int ft_component_account_login_text = 2131558641;
        public static final int ft_component_account_login_item_press = 2131558640;
        public static final int ft_component_account_login_item_normal = 2131558639;
    }

    public static final class dimen
    {
        private dimen()
        {
        }
        public static final int ft_component_account_font_size18 = 2131624171;
        public static final int ft_component_account_reset_button_width = 2131624208;
        public static final int ft_component_account_margin25 = 2131624192;
        public static final int ft_component_account_margin30 = 2131624194;
        public static final int ft_component_account_margin_minus2 = 2131624206;
        public static final int ft_component_account_font_size16 = 2131624169;
        public static final int ft_component_account_margin15 = 2131624185;
        public static final int ft_component_account_margin9 = 2131624205;
        public static final int ft_component_account_margin1 = 2131624178;
        public static final int ft_component_account_margin12 = 2131624182;
        public static final int ft_component_account_font_size12 = 2131624166;
        public static final int ft_component_account_margin3 = 2131624193;
        public static final int ft_component_account_margin10 = 2131624179;
        public static final int ft_component_account_font_size17 = 2131624170;
        public static final int ft_component_account_margin50 = 2131624200;
        public static final int ft_component_account_font_size10 = 2131624165;
        public static final int ft_component_account_margin2 = 2131624189;
        public static final int ft_component_account_margin4 = 2131624197;
        public static final int ft_component_account_margin12_5 = 2131624183;
        public static final int ft_component_account_font_size14 = 2131624168;
        public static final int ft_component_account_margin100 = 2131624180;
        public static final int ft_component_account_margin6 = 2131624201;
        public static final int ft_component_account_margin8 = 2131624204;
        public static final int ft_component_account_margin18 = 2131624187;
        public static final int ft_component_account_goods_icon_roundcorner = 2131624175;
        public static final int ft_component_account_margin18_3 = 2131624188;
        public static final int ft_component_account_goods_icon_size = 2131624176;
        public static final int ft_component_account_margin11 = 2131624181;
        public static final int ft_component_account_margin60 = 2131624202;
        public static final int ft_component_account_margin13 = 2131624184;
        public static final int ft_component_account_font_size13 = 2131624167;
        public static final int ft_component_account_margin23 = 2131624191;
        public static final int ft_component_account_margin7 = 2131624203;
        public static final int ft_component_account_margin0 = 2131624177;
        public static final int ft_component_account_margin16 = 2131624186;
        public static final int ft_component_account_margin37 = 2131624196;
        public static final int ft_component_account_padding10 = 2131624207;
        public static final int ft_component_account_margin36 = 2131624195;
        public static final int ft_component_account_margin5 = 2131624199;
        public static final int ft_component_account_font_size20 = 2131624172;
        public static final int ft_component_account_font_size24 = 2131624173;
        public static final int ft_component_account_margin40 = 2131624198;
        public static final int ft_component_account_font_size30 = 2131624174;
        public static final int ft_component_account_margin20 = 2131624190;
    }

    public static final class drawable
    {
        private drawable()
        {
        }

        public static final int ft_component_account_back = 2130772407;
        public static final int ft_component_account_arrow_right = 2130772406;
        public static final int ft_component_account_item_bg_pressed = 2130772409;
        public static final int ft_component_account_blue_button_big_selector = 2130772408;
        public static final int ft_component_account_item_selector = 2130772410;
    }

    public static final class string
    {
        private string()
        {
        }

        public static final int ft_component_account_floatWindow_accountManager_toast_facebook = 2131035004;
        public static final int ft_component_account_floatWindow_accountManager_modifyPwdStr = 2131035002;
        public static final int ft_component_account_floatWindow_accountManager_bindFbStr = 2131034999;
        public static final int ft_component_account_floatWindow_accountManager_bindemailtext = 2131035000;
        public static final int ft_component_account_floatWindow_accountManager_bindEmailStr2 = 2131034998;
        public static final int ft_component_account_floatWindow_accountManagerStr = 2131034994;
        public static final int ft_component_account_floatWindow_accountManager_changeAccountdStr = 2131035001;
        public static final int ft_component_account_floatWindow_accountManager_unbindPhoneStr = 2131035005;
        public static final int ft_component_account_floatWindow_accountManager_UIDStr = 2131034995;
        public static final int ft_component_account_floatWindow_accountManager_aboutStr = 2131034996;
        public static final int ft_component_account_floatWindow_accountManager_passportStr = 2131035003;
        public static final int ft_component_account_floatWindow_accountManager_bindEmailStr = 2131034997;
    }

    public static final class id
    {
        private id()
        {
        }

        public static final int ft_component_account_float_account_manager_unbindOtherAccTextViewId = 2130837984;
        public static final int ft_component_account_float_account_manager_changeAccountLlId = 2130837971;
        public static final int ft_component_account_gap_line_about = 2130837988;
        public static final int ft_component_account_float_account_manager_aboutId = 2130837966;
        public static final int ft_component_account_float_account_manager_backLlId = 2130837970;
        public static final int ft_component_account_float_account_manager_titleTextViewId = 2130837983;
        public static final int ft_component_account_float_account_manager_navigationLlId = 2130837979;
        public static final int ft_component_account_float_account_manager_phone_arrowImageId = 2130837982;
        public static final int ft_component_account_gap_passport = 2130837994;
        public static final int ft_component_account_float_account_manager_modifyPwdStrId = 2130837977;
        public static final int ft_component_account_account_tv_id = 2130837963;
        public static final int ft_component_account_float_account_manager_modifyPwd_arrowImageId = 2130837978;
        public static final int ft_component_account_float_account_manager_emailStrId = 2130837973;
        public static final int ft_component_account_float_account_manager_aboutStrId = 2130837967;
        public static final int ft_component_account_id = 2130837995;
        public static final int ft_component_account_float_account_manager_email_contentId = 2130837974;
        @SuppressWarnings("unused") public static final int vg_blog = 2130838278;
        public static final int ft_component_account_float_account_manager_about_arrowImageId = 2130837968;
        public static final int ft_component_account_float_account_manager_backImageViewId = 2130837969;
        public static final int ft_component_account_float_account_manager_UIDLlId = 2130837964;
        public static final int ft_component_account_float_account_manager_UIDTextViewId = 2130837965;
        public static final int ft_component_account_float_account_manager_passportLlId = 2130837980;
        public static final int ft_component_account_gap_line_changeAccount = 2130837989;
        public static final int ft_component_account_float_account_manager_modifyPwdLlId = 2130837976;
        public static final int ft_component_account_float_account_manager_passportTextViewId = 2130837981;
        public static final int ft_component_account_gap_headicon = 2130837985;
        public static final int ft_component_account_gap_headicona = 2130837986;
        public static final int ft_component_account_gap_headiconb = 2130837987;
        public static final int ft_component_account_float_account_manager_modifyEmailLlId = 2130837975;
        public static final int ft_component_account_gap_line_modifyPwd = 2130837993;
        public static final int ft_component_account_float_account_manager_changeAccountStrId = 2130837972;
        public static final int ft_component_account_gap_line_changeAccounta = 2130837990;
        public static final int ft_component_account_gap_line_changeAccountb = 2130837991;
        public static final int ft_component_account_gap_line_changeAccountc = 2130837992;

    }

    public static final class layout
    {
        private layout()
        {
        }

        public static final int ft_component_account_center_page = 2130903124;
        public static final int ft_component_account_center_page_for_facebook = 2130903125;

    }
}
