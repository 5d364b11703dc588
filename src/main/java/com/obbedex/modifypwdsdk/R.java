package com.obbedex.modifypwdsdk;

public final class R {
	private R() {

	}

	public static final class color {
		private color() {

		}

		public static final int ft_component_modify_pwd_account_line = 2131558799;
		public static final int ft_component_modify_pwd_account_page_bg = 2131558800;
		public static final int ft_component_modify_pwd_black = 2131558801;
		public static final int ft_component_modify_pwd_blue = 2131558802;
		public static final int ft_component_modify_pwd_blue_line = 2131558803;
		public static final int ft_component_modify_pwd_btn_blue_normal_big = 2131558804;
		public static final int ft_component_modify_pwd_btn_blue_pressed_big = 2131558805;
		public static final int ft_component_modify_pwd_button_blue = 2131558806;
		public static final int ft_component_modify_pwd_dark_gray = 2131558807;
		public static final int ft_component_modify_pwd_dark_red = 2131558808;
		public static final int ft_component_modify_pwd_dialog_button = 2131558809;
		public static final int ft_component_modify_pwd_dialog_button_other = 2131558810;
		public static final int ft_component_modify_pwd_dialog_content = 2131558811;
		public static final int ft_component_modify_pwd_dialog_title = 2131558812;
		public static final int ft_component_modify_pwd_divider_color = 2131558813;
		public static final int ft_component_modify_pwd_editTextFontGray = 2131558814;
		public static final int ft_component_modify_pwd_gap_gray = 2131558815;
		public static final int ft_component_modify_pwd_good_detail_text_gray = 2131558816;
		public static final int ft_component_modify_pwd_google_login_unselect = 2131558817;
		public static final int ft_component_modify_pwd_gray = 2131558818;
		public static final int ft_component_modify_pwd_gray_c9 = 2131558819;
		public static final int ft_component_modify_pwd_hint_color = 2131558820;
		public static final int ft_component_modify_pwd_indexview_hint_color = 2131558821;
		public static final int ft_component_modify_pwd_light_blue = 2131558822;
		public static final int ft_component_modify_pwd_light_gray = 2131558823;
		public static final int ft_component_modify_pwd_line_gray = 2131558824;
		public static final int ft_component_modify_pwd_login_in_with_another_account = 2131558825;
		public static final int ft_component_modify_pwd_login_item_normal = 2131558826;
		public static final int ft_component_modify_pwd_login_item_press = 2131558827;
		public static final int ft_component_modify_pwd_login_text = 2131558828;
		public static final int ft_component_modify_pwd_navigation_background = 2131558829;
		public static final int ft_component_modify_pwd_orange = 2131558830;
		public static final int ft_component_modify_pwd_page_background = 2131558831;
		public static final int ft_component_modify_pwd_question_file = 2131558832;
		public static final int ft_component_modify_pwd_question_font_color = 2131558833;
		public static final int ft_component_modify_pwd_question_font_line = 2131558834;
		public static final int ft_component_modify_pwd_recharge_light_red = 2131558835;
		public static final int ft_component_modify_pwd_red = 2131558836;
		public static final int ft_component_modify_pwd_service_background = 2131558837;
		public static final int ft_component_modify_pwd_splash_login_color = 2131558838;
		public static final int ft_component_modify_pwd_splash_login_google_color = 2131558839;
		public static final int ft_component_modify_pwd_splash_register_color = 2131558840;
		public static final int ft_component_modify_pwd_splash_register_color_selected = 2131558841;
		public static final int ft_component_modify_pwd_textPhone = 2131558842;
		public static final int ft_component_modify_pwd_text_bg_sms_pay_pink = 2131558843;
		public static final int ft_component_modify_pwd_text_bg_yellow = 2131558844;
		public static final int ft_component_modify_pwd_text_blue = 2131558845;
		public static final int ft_component_modify_pwd_text_gray = 2131558846;
		public static final int ft_component_modify_pwd_text_hint_black = 2131558847;
		public static final int ft_component_modify_pwd_text_invitecode_blue = 2131558848;
		public static final int ft_component_modify_pwd_text_light_gray = 2131558849;
		public static final int ft_component_modify_pwd_text_pink = 2131558850;
		public static final int ft_component_modify_pwd_text_price_color = 2131558851;
		public static final int ft_component_modify_pwd_text_register_service = 2131558852;
		public static final int ft_component_modify_pwd_text_wish_gamename_color = 2131558853;
		public static final int ft_component_modify_pwd_text_wish_role_color = 2131558854;
		public static final int ft_component_modify_pwd_textgray = 2131558855;
		public static final int ft_component_modify_pwd_title_color = 2131558856;
		public static final int ft_component_modify_pwd_title_textcolor = 2131558857;
		public static final int ft_component_modify_pwd_transparent = 2131558858;
		public static final int ft_component_modify_pwd_try_change_hint_word = 2131558859;
		public static final int ft_component_modify_pwd_white = 2131558860;
	}

	public static final class dimen {
		private dimen() {

		}

		public static final int ft_component_modify_pwd_font_size10 = 2131624297;
		public static final int ft_component_modify_pwd_font_size12 = 2131624298;
		public static final int ft_component_modify_pwd_font_size13 = 2131624299;
		public static final int ft_component_modify_pwd_font_size14 = 2131624300;
		public static final int ft_component_modify_pwd_font_size16 = 2131624301;
		public static final int ft_component_modify_pwd_font_size17 = 2131624302;
		public static final int ft_component_modify_pwd_font_size18 = 2131624303;
		public static final int ft_component_modify_pwd_font_size20 = 2131624304;
		public static final int ft_component_modify_pwd_font_size24 = 2131624305;
		public static final int ft_component_modify_pwd_font_size30 = 2131624306;
		public static final int ft_component_modify_pwd_goods_icon_roundcorner = 2131624307;
		public static final int ft_component_modify_pwd_goods_icon_size = 2131624308;
		public static final int ft_component_modify_pwd_margin0 = 2131624309;
		public static final int ft_component_modify_pwd_margin1 = 2131624310;
		public static final int ft_component_modify_pwd_margin10 = 2131624311;
		public static final int ft_component_modify_pwd_margin100 = 2131624312;
		public static final int ft_component_modify_pwd_margin11 = 2131624313;
		public static final int ft_component_modify_pwd_margin12 = 2131624314;
		public static final int ft_component_modify_pwd_margin12_5 = 2131624315;
		public static final int ft_component_modify_pwd_margin13 = 2131624316;
		public static final int ft_component_modify_pwd_margin15 = 2131624317;
		public static final int ft_component_modify_pwd_margin16 = 2131624318;
		public static final int ft_component_modify_pwd_margin18 = 2131624319;
		public static final int ft_component_modify_pwd_margin18_3 = 2131624320;
		public static final int ft_component_modify_pwd_margin2 = 2131624321;
		public static final int ft_component_modify_pwd_margin20 = 2131624322;
		public static final int ft_component_modify_pwd_margin23 = 2131624323;
		public static final int ft_component_modify_pwd_margin25 = 2131624324;
		public static final int ft_component_modify_pwd_margin3 = 2131624325;
		public static final int ft_component_modify_pwd_margin30 = 2131624326;
		public static final int ft_component_modify_pwd_margin36 = 2131624327;
		public static final int ft_component_modify_pwd_margin37 = 2131624328;
		public static final int ft_component_modify_pwd_margin4 = 2131624329;
		public static final int ft_component_modify_pwd_margin40 = 2131624330;
		public static final int ft_component_modify_pwd_margin5 = 2131624331;
		public static final int ft_component_modify_pwd_margin50 = 2131624332;
		public static final int ft_component_modify_pwd_margin6 = 2131624333;
		public static final int ft_component_modify_pwd_margin60 = 2131624334;
		public static final int ft_component_modify_pwd_margin7 = 2131624335;
		public static final int ft_component_modify_pwd_margin8 = 2131624336;
		public static final int ft_component_modify_pwd_margin9 = 2131624337;
		public static final int ft_component_modify_pwd_margin_minus2 = 2131624338;
		public static final int ft_component_modify_pwd_padding10 = 2131624339;
		public static final int ft_component_modify_pwd_reset_button_width = 2131624340;

	}

	public static final class drawable {
		private drawable() {

		}

		public static final int ft_component_modify_pwd_back = 2130772427;
		public static final int ft_component_modify_pwd_blue_button_big_selector = 2130772428;
		public static final int ft_component_modify_pwd_edittext_background = 2130772429;
		public static final int ft_component_modify_pwd_show_pwd = 2130772430;

	}

	public static final class id {
		private id() {

		}

		public static final int ft_component_modify_pwd_float_account_manager_modifypwd_backImageViewId = 2130838028;
		public static final int ft_component_modify_pwd_float_account_manager_modifypwd_backLlId = 2130838029;
		public static final int ft_component_modify_pwd_float_account_manager_modifypwd_buttonId = 2130838030;
		public static final int ft_component_modify_pwd_float_account_manager_modifypwd_keyboard = 2130838031;
		public static final int ft_component_modify_pwd_float_account_manager_modifypwd_navigationLlId = 2130838032;
		public static final int ft_component_modify_pwd_float_account_manager_modifypwd_newConfirmPwdEditTextId = 2130838033;
		public static final int ft_component_modify_pwd_float_account_manager_modifypwd_newPwdEditTextId = 2130838034;
		public static final int ft_component_modify_pwd_float_account_manager_modifypwd_oldPwdEditTextId = 2130838035;
		public static final int ft_component_modify_pwd_forget_pwd_button = 2130838036;
		public static final int ft_component_modify_pwd_messageTextViewId = 2130838037;

	}

	public static final class layout {
		private layout() {

		}

		public static final int ft_component_modify_pwd_modifypwd_page = 2130903129;

	}

	public static final class string {
		private string() {

		}

		public static final int ft_component_modify_pwd_PswModifySuccessedStr = 2131035053;
		public static final int ft_component_modify_pwd_edittext_new_digits = 2131035054;
		public static final int ft_component_modify_pwd_floatWindow_accountManager_confirmpwd = 2131035055;
		public static final int ft_component_modify_pwd_floatWindow_accountManager_currentpwd = 2131035056;
		public static final int ft_component_modify_pwd_floatWindow_accountManager_dialog_editedAccountInfo_contentStr = 2131035057;
		public static final int ft_component_modify_pwd_floatWindow_accountManager_dialog_editedAccountInfo_titleStr = 2131035058;
		public static final int ft_component_modify_pwd_floatWindow_accountManager_dialog_no_saveBtnStr = 2131035059;
		public static final int ft_component_modify_pwd_floatWindow_accountManager_dialog_saveBtnStr = 2131035060;
		public static final int ft_component_modify_pwd_floatWindow_accountManager_modifyPwd_newPwdStr = 2131035061;
		public static final int ft_component_modify_pwd_floatWindow_accountManager_modifyPwd_oldPwdStr = 2131035062;
		public static final int ft_component_modify_pwd_floatWindow_accountManager_modifyPwd_pwdDescribeStr = 2131035063;
		public static final int ft_component_modify_pwd_floatWindow_accountManager_modifyPwd_sureBtnStr = 2131035064;
		public static final int ft_component_modify_pwd_floatWindow_accountManager_modifyPwd_sureBtnStra = 2131035065;
		public static final int ft_component_modify_pwd_floatWindow_accountManager_pwdhinta = 2131035066;
		public static final int ft_component_modify_pwd_floatWindow_accountManager_pwdhintb = 2131035067;
		public static final int ft_component_modify_pwd_floatWindow_accountManager_pwdhintc = 2131035068;
		public static final int ft_component_modify_pwd_floatWindow_accountManager_titleModifyPwdStr = 2131035069;
		public static final int ft_component_modify_pwd_floatWindow_accountManager_toast_facebook = 2131035070;
		public static final int ft_intl_sdk_floatWindow_accountManager_modifyPwd_tips = 2131035105;

	}

}
