package com.jalvivel.sdkrule;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }

        public static final int ft_sdk_login_dialog_account_unequal_password_cn = 2131035114;

        public static final int ft_sdk_login_dialog_account_unequal_password_de = 2131035115;

        public static final int ft_sdk_login_dialog_account_unequal_password_en = 2131035116;

        public static final int ft_sdk_login_dialog_account_unequal_password_fr = 2131035117;

        public static final int ft_sdk_login_dialog_account_unequal_password_kr = 2131035118;

        public static final int ft_sdk_login_dialog_account_unequal_password_tw = 2131035119;

        public static final int ft_sdk_login_dialog_confirm_password_unequal_cn = 2131035121;

        public static final int ft_sdk_login_dialog_confirm_password_unequal_de = 2131035122;

        public static final int ft_sdk_login_dialog_confirm_password_unequal_en = 2131035123;

        public static final int ft_sdk_login_dialog_confirm_password_unequal_fr = 2131035124;

        public static final int ft_sdk_login_dialog_confirm_password_unequal_kr = 2131035125;

        public static final int ft_sdk_login_dialog_confirm_password_unequal_tw = 2131035126;

        public static final int ft_sdk_login_dialog_invalid_old_password_cn = 2131035128;

        public static final int ft_sdk_login_dialog_invalid_old_password_de = 2131035129;

        public static final int ft_sdk_login_dialog_invalid_old_password_en = 2131035130;

        public static final int ft_sdk_login_dialog_invalid_old_password_fr = 2131035131;

        public static final int ft_sdk_login_dialog_invalid_old_password_kr = 2131035132;

        public static final int ft_sdk_login_dialog_invalid_old_password_tw = 2131035133;

        public static final int ft_sdk_login_dialog_new_password_unequal_cn = 2131035135;

        public static final int ft_sdk_login_dialog_new_password_unequal_de = 2131035136;

        public static final int ft_sdk_login_dialog_new_password_unequal_en = 2131035137;

        public static final int ft_sdk_login_dialog_new_password_unequal_fr = 2131035138;

        public static final int ft_sdk_login_dialog_new_password_unequal_kr = 2131035139;

        public static final int ft_sdk_login_dialog_new_password_unequal_tw = 2131035140;

        public static final int ft_sdk_new_confirm_text_cn = 2131035142;

        public static final int ft_sdk_new_confirm_text_de = 2131035143;

        public static final int ft_sdk_new_confirm_text_en = 2131035144;

        public static final int ft_sdk_new_confirm_text_fr = 2131035145;

        public static final int ft_sdk_new_confirm_text_kr = 2131035146;

        public static final int ft_sdk_new_confirm_text_tw = 2131035147;

        public static final int ft_sdk_new_text_cn = 2131035149;

        public static final int ft_sdk_new_text_de = 2131035150;

        public static final int ft_sdk_new_text_en = 2131035151;

        public static final int ft_sdk_new_text_fr = 2131035152;

        public static final int ft_sdk_new_text_kr = 2131035153;

        public static final int ft_sdk_new_text_tw = 2131035154;

        public static final int ft_sdk_rule_account_and_password_cn = 2131035156;

        public static final int ft_sdk_rule_account_and_password_de = 2131035157;

        public static final int ft_sdk_rule_account_and_password_en = 2131035158;

        public static final int ft_sdk_rule_account_and_password_fr = 2131035159;

        public static final int ft_sdk_rule_account_and_password_kr = 2131035160;

        public static final int ft_sdk_rule_dialog_wish_account_login_cn = 2131035161;

        public static final int ft_sdk_rule_dialog_wish_account_login_de = 2131035162;

        public static final int ft_sdk_rule_dialog_wish_account_login_en = 2131035163;

        public static final int ft_sdk_rule_dialog_wish_account_login_fr = 2131035164;

        public static final int ft_sdk_rule_dialog_wish_account_login_jp = 2131035165;

        public static final int ft_sdk_rule_dialog_wish_account_login_kr = 2131035166;

        public static final int ft_sdk_rule_login_dialog_account_unequal_password_cn = 2131035168;

        public static final int ft_sdk_rule_login_dialog_account_unequal_password_de = 2131035169;

        public static final int ft_sdk_rule_login_dialog_account_unequal_password_en = 2131035170;

        public static final int ft_sdk_rule_login_dialog_account_unequal_password_fr = 2131035171;

        public static final int ft_sdk_rule_login_dialog_account_unequal_password_kr = 2131035172;

        public static final int ft_sdk_rule_login_dialog_account_unequal_password_relogin_cn = 2131035173;

        public static final int ft_sdk_rule_login_dialog_account_unequal_password_relogin_de = 2131035174;

        public static final int ft_sdk_rule_login_dialog_account_unequal_password_relogin_en = 2131035175;

        public static final int ft_sdk_rule_login_dialog_account_unequal_password_relogin_fr = 2131035176;

        public static final int ft_sdk_rule_login_dialog_account_unequal_password_relogin_jp = 2131035177;

        public static final int ft_sdk_rule_login_dialog_account_unequal_password_relogin_kr = 2131035178;

        public static final int ft_sdk_rule_login_dialog_account_unequal_password_tw = 2131035179;

        public static final int ft_sdk_rule_login_dialog_check_code_expired_cn = 2131035180;

        public static final int ft_sdk_rule_login_dialog_check_code_expired_de = 2131035181;

        public static final int ft_sdk_rule_login_dialog_check_code_expired_en = 2131035182;

        public static final int ft_sdk_rule_login_dialog_check_code_expired_fr = 2131035183;

        public static final int ft_sdk_rule_login_dialog_check_code_expired_jp = 2131035184;

        public static final int ft_sdk_rule_login_dialog_check_code_expired_kr = 2131035185;

        public static final int ft_sdk_rule_login_dialog_confirm_cn = 2131035186;

        public static final int ft_sdk_rule_login_dialog_confirm_de = 2131035187;

        public static final int ft_sdk_rule_login_dialog_confirm_en = 2131035188;

        public static final int ft_sdk_rule_login_dialog_confirm_fr = 2131035189;

        public static final int ft_sdk_rule_login_dialog_confirm_jp = 2131035190;

        public static final int ft_sdk_rule_login_dialog_confirm_kr = 2131035191;

        public static final int ft_sdk_rule_login_dialog_confirm_password_unequal_cn = 2131035192;

        public static final int ft_sdk_rule_login_dialog_confirm_password_unequal_de = 2131035193;

        public static final int ft_sdk_rule_login_dialog_confirm_password_unequal_en = 2131035194;

        public static final int ft_sdk_rule_login_dialog_confirm_password_unequal_fr = 2131035195;

        public static final int ft_sdk_rule_login_dialog_confirm_password_unequal_jp = 2131035196;

        public static final int ft_sdk_rule_login_dialog_confirm_password_unequal_kr = 2131035197;

        public static final int ft_sdk_rule_login_dialog_correct_check_code_cn = 2131035198;

        public static final int ft_sdk_rule_login_dialog_correct_check_code_de = 2131035199;

        public static final int ft_sdk_rule_login_dialog_correct_check_code_en = 2131035200;

        public static final int ft_sdk_rule_login_dialog_correct_check_code_fr = 2131035201;

        public static final int ft_sdk_rule_login_dialog_correct_check_code_in_mail_cn = 2131035202;

        public static final int ft_sdk_rule_login_dialog_correct_check_code_in_mail_de = 2131035203;

        public static final int ft_sdk_rule_login_dialog_correct_check_code_in_mail_en = 2131035204;

        public static final int ft_sdk_rule_login_dialog_correct_check_code_in_mail_fr = 2131035205;

        public static final int ft_sdk_rule_login_dialog_correct_check_code_in_mail_jp = 2131035206;

        public static final int ft_sdk_rule_login_dialog_correct_check_code_in_mail_kr = 2131035207;

        public static final int ft_sdk_rule_login_dialog_correct_check_code_jp = 2131035208;

        public static final int ft_sdk_rule_login_dialog_correct_check_code_kr = 2131035209;

        public static final int ft_sdk_rule_login_dialog_correct_mail_cn = 2131035210;

        public static final int ft_sdk_rule_login_dialog_correct_mail_de = 2131035211;

        public static final int ft_sdk_rule_login_dialog_correct_mail_en = 2131035212;

        public static final int ft_sdk_rule_login_dialog_correct_mail_fr = 2131035213;

        public static final int ft_sdk_rule_login_dialog_correct_mail_jp = 2131035214;

        public static final int ft_sdk_rule_login_dialog_correct_mail_kr = 2131035215;

        public static final int ft_sdk_rule_login_dialog_correct_password_cn = 2131035216;

        public static final int ft_sdk_rule_login_dialog_correct_password_de = 2131035217;

        public static final int ft_sdk_rule_login_dialog_correct_password_en = 2131035218;

        public static final int ft_sdk_rule_login_dialog_correct_password_fr = 2131035219;

        public static final int ft_sdk_rule_login_dialog_correct_password_jp = 2131035220;

        public static final int ft_sdk_rule_login_dialog_correct_password_kr = 2131035221;

        public static final int ft_sdk_rule_login_dialog_correct_six_check_code_cn = 2131035222;

        public static final int ft_sdk_rule_login_dialog_correct_six_check_code_de = 2131035223;

        public static final int ft_sdk_rule_login_dialog_correct_six_check_code_en = 2131035224;

        public static final int ft_sdk_rule_login_dialog_correct_six_check_code_fr = 2131035225;

        public static final int ft_sdk_rule_login_dialog_correct_six_check_code_jp = 2131035226;

        public static final int ft_sdk_rule_login_dialog_correct_six_check_code_kr = 2131035227;

        public static final int ft_sdk_rule_login_dialog_get_check_code_cn = 2131035228;

        public static final int ft_sdk_rule_login_dialog_get_check_code_de = 2131035229;

        public static final int ft_sdk_rule_login_dialog_get_check_code_en = 2131035230;

        public static final int ft_sdk_rule_login_dialog_get_check_code_fr = 2131035231;

        public static final int ft_sdk_rule_login_dialog_get_check_code_jp = 2131035232;

        public static final int ft_sdk_rule_login_dialog_get_check_code_kr = 2131035233;

        public static final int ft_sdk_rule_login_dialog_invalid_account_cn = 2131035235;

        public static final int ft_sdk_rule_login_dialog_invalid_account_de = 2131035236;

        public static final int ft_sdk_rule_login_dialog_invalid_account_en = 2131035237;

        public static final int ft_sdk_rule_login_dialog_invalid_account_fr = 2131035238;

        public static final int ft_sdk_rule_login_dialog_invalid_account_kr = 2131035239;

        public static final int ft_sdk_rule_login_dialog_invalid_account_length_cn = 2131035241;

        public static final int ft_sdk_rule_login_dialog_invalid_account_length_de = 2131035242;

        public static final int ft_sdk_rule_login_dialog_invalid_account_length_en = 2131035243;

        public static final int ft_sdk_rule_login_dialog_invalid_account_length_fr = 2131035244;

        public static final int ft_sdk_rule_login_dialog_invalid_account_length_kr = 2131035245;

        public static final int ft_sdk_rule_login_dialog_invalid_account_length_tw = 2131035246;

        public static final int ft_sdk_rule_login_dialog_invalid_account_no_letter_cn = 2131035248;

        public static final int ft_sdk_rule_login_dialog_invalid_account_no_letter_de = 2131035249;

        public static final int ft_sdk_rule_login_dialog_invalid_account_no_letter_en = 2131035250;

        public static final int ft_sdk_rule_login_dialog_invalid_account_no_letter_fr = 2131035251;

        public static final int ft_sdk_rule_login_dialog_invalid_account_no_letter_kr = 2131035252;

        public static final int ft_sdk_rule_login_dialog_invalid_account_no_letter_tw = 2131035253;

        public static final int ft_sdk_rule_login_dialog_invalid_account_same_letter_cn = 2131035255;

        public static final int ft_sdk_rule_login_dialog_invalid_account_same_letter_de = 2131035256;

        public static final int ft_sdk_rule_login_dialog_invalid_account_same_letter_en = 2131035257;

        public static final int ft_sdk_rule_login_dialog_invalid_account_same_letter_fr = 2131035258;

        public static final int ft_sdk_rule_login_dialog_invalid_account_same_letter_kr = 2131035259;

        public static final int ft_sdk_rule_login_dialog_invalid_account_same_letter_tw = 2131035260;

        public static final int ft_sdk_rule_login_dialog_invalid_account_special_symbol_cn = 2131035262;

        public static final int ft_sdk_rule_login_dialog_invalid_account_special_symbol_de = 2131035263;

        public static final int ft_sdk_rule_login_dialog_invalid_account_special_symbol_en = 2131035264;

        public static final int ft_sdk_rule_login_dialog_invalid_account_special_symbol_fr = 2131035265;

        public static final int ft_sdk_rule_login_dialog_invalid_account_special_symbol_kr = 2131035266;

        public static final int ft_sdk_rule_login_dialog_invalid_account_special_symbol_tw = 2131035267;

        public static final int ft_sdk_rule_login_dialog_invalid_account_tw = 2131035268;

        public static final int ft_sdk_rule_login_dialog_invalid_check_code_cn = 2131035269;

        public static final int ft_sdk_rule_login_dialog_invalid_check_code_de = 2131035270;

        public static final int ft_sdk_rule_login_dialog_invalid_check_code_en = 2131035271;

        public static final int ft_sdk_rule_login_dialog_invalid_check_code_fr = 2131035272;

        public static final int ft_sdk_rule_login_dialog_invalid_check_code_jp = 2131035273;

        public static final int ft_sdk_rule_login_dialog_invalid_check_code_kr = 2131035274;

        public static final int ft_sdk_rule_login_dialog_invalid_confirm_password_cn = 2131035275;

        public static final int ft_sdk_rule_login_dialog_invalid_confirm_password_de = 2131035276;

        public static final int ft_sdk_rule_login_dialog_invalid_confirm_password_en = 2131035277;

        public static final int ft_sdk_rule_login_dialog_invalid_confirm_password_fr = 2131035278;

        public static final int ft_sdk_rule_login_dialog_invalid_confirm_password_jp = 2131035279;

        public static final int ft_sdk_rule_login_dialog_invalid_confirm_password_kr = 2131035280;

        public static final int ft_sdk_rule_login_dialog_invalid_mail_cn = 2131035281;

        public static final int ft_sdk_rule_login_dialog_invalid_mail_de = 2131035282;

        public static final int ft_sdk_rule_login_dialog_invalid_mail_en = 2131035283;

        public static final int ft_sdk_rule_login_dialog_invalid_mail_fr = 2131035284;

        public static final int ft_sdk_rule_login_dialog_invalid_mail_jp = 2131035285;

        public static final int ft_sdk_rule_login_dialog_invalid_mail_kr = 2131035286;

        public static final int ft_sdk_rule_login_dialog_invalid_password_cn = 2131035288;

        public static final int ft_sdk_rule_login_dialog_invalid_password_de = 2131035289;

        public static final int ft_sdk_rule_login_dialog_invalid_password_en = 2131035290;

        public static final int ft_sdk_rule_login_dialog_invalid_password_fr = 2131035291;

        public static final int ft_sdk_rule_login_dialog_invalid_password_jp = 2131035292;

        public static final int ft_sdk_rule_login_dialog_invalid_password_kr = 2131035293;

        public static final int ft_sdk_rule_login_dialog_invalid_password_length_cn = 2131035295;

        public static final int ft_sdk_rule_login_dialog_invalid_password_length_de = 2131035296;

        public static final int ft_sdk_rule_login_dialog_invalid_password_length_en = 2131035297;

        public static final int ft_sdk_rule_login_dialog_invalid_password_length_fr = 2131035298;

        public static final int ft_sdk_rule_login_dialog_invalid_password_length_jp = 2131035299;

        public static final int ft_sdk_rule_login_dialog_invalid_password_length_kr = 2131035300;

        public static final int ft_sdk_rule_login_dialog_invalid_password_length_tw = 2131035301;

        public static final int ft_sdk_rule_login_dialog_invalid_password_same_letter_cn = 2131035303;

        public static final int ft_sdk_rule_login_dialog_invalid_password_same_letter_de = 2131035304;

        public static final int ft_sdk_rule_login_dialog_invalid_password_same_letter_en = 2131035305;

        public static final int ft_sdk_rule_login_dialog_invalid_password_same_letter_fr = 2131035306;

        public static final int ft_sdk_rule_login_dialog_invalid_password_same_letter_jp = 2131035307;

        public static final int ft_sdk_rule_login_dialog_invalid_password_same_letter_kr = 2131035308;

        public static final int ft_sdk_rule_login_dialog_invalid_password_same_letter_tw = 2131035309;

        public static final int ft_sdk_rule_login_dialog_invalid_password_special_symbol_cn = 2131035311;

        public static final int ft_sdk_rule_login_dialog_invalid_password_special_symbol_de = 2131035312;

        public static final int ft_sdk_rule_login_dialog_invalid_password_special_symbol_en = 2131035313;

        public static final int ft_sdk_rule_login_dialog_invalid_password_special_symbol_fr = 2131035314;

        public static final int ft_sdk_rule_login_dialog_invalid_password_special_symbol_jp = 2131035315;

        public static final int ft_sdk_rule_login_dialog_invalid_password_special_symbol_kr = 2131035316;

        public static final int ft_sdk_rule_login_dialog_invalid_password_special_symbol_tw = 2131035317;

        public static final int ft_sdk_rule_login_dialog_invalid_password_tw = 2131035318;

        public static final int ft_sdk_rule_login_dialog_login_cn = 2131035319;

        public static final int ft_sdk_rule_login_dialog_login_de = 2131035320;

        public static final int ft_sdk_rule_login_dialog_login_en = 2131035321;

        public static final int ft_sdk_rule_login_dialog_login_fr = 2131035322;

        public static final int ft_sdk_rule_login_dialog_login_jp = 2131035323;

        public static final int ft_sdk_rule_login_dialog_login_kr = 2131035324;

        public static final int ft_sdk_rule_login_dialog_mail_cn = 2131035325;

        public static final int ft_sdk_rule_login_dialog_mail_de = 2131035326;

        public static final int ft_sdk_rule_login_dialog_mail_en = 2131035327;

        public static final int ft_sdk_rule_login_dialog_mail_fr = 2131035328;

        public static final int ft_sdk_rule_login_dialog_mail_jp = 2131035329;

        public static final int ft_sdk_rule_login_dialog_mail_kr = 2131035330;

        public static final int ft_sdk_rule_login_dialog_mail_run_out_cn = 2131035331;

        public static final int ft_sdk_rule_login_dialog_mail_run_out_de = 2131035332;

        public static final int ft_sdk_rule_login_dialog_mail_run_out_en = 2131035333;

        public static final int ft_sdk_rule_login_dialog_mail_run_out_fr = 2131035334;

        public static final int ft_sdk_rule_login_dialog_mail_run_out_jp = 2131035335;

        public static final int ft_sdk_rule_login_dialog_mail_run_out_kr = 2131035336;

        public static final int ft_sdk_rule_login_dialog_password_cn = 2131035337;

        public static final int ft_sdk_rule_login_dialog_password_de = 2131035338;

        public static final int ft_sdk_rule_login_dialog_password_en = 2131035339;

        public static final int ft_sdk_rule_login_dialog_password_fr = 2131035340;

        public static final int ft_sdk_rule_login_dialog_password_jp = 2131035341;

        public static final int ft_sdk_rule_login_dialog_password_kr = 2131035342;

        public static final int ft_sdk_rule_login_dialog_send_mail_to_check_cn = 2131035343;

        public static final int ft_sdk_rule_login_dialog_send_mail_to_check_de = 2131035344;

        public static final int ft_sdk_rule_login_dialog_send_mail_to_check_en = 2131035345;

        public static final int ft_sdk_rule_login_dialog_send_mail_to_check_fr = 2131035346;

        public static final int ft_sdk_rule_login_dialog_send_mail_to_check_jp = 2131035347;

        public static final int ft_sdk_rule_login_dialog_send_mail_to_check_kr = 2131035348;

        public static final int ft_sdk_rule_login_dialog_verification_code_cn = 2131035349;

        public static final int ft_sdk_rule_login_dialog_verification_code_de = 2131035350;

        public static final int ft_sdk_rule_login_dialog_verification_code_en = 2131035351;

        public static final int ft_sdk_rule_login_dialog_verification_code_fr = 2131035352;

        public static final int ft_sdk_rule_login_dialog_verification_code_jp = 2131035353;

        public static final int ft_sdk_rule_login_dialog_verification_code_kr = 2131035354;

        public static final int ft_sdk_rule_login_dialog_wait_mail_again_cn = 2131035355;

        public static final int ft_sdk_rule_login_dialog_wait_mail_again_de = 2131035356;

        public static final int ft_sdk_rule_login_dialog_wait_mail_again_en = 2131035357;

        public static final int ft_sdk_rule_login_dialog_wait_mail_again_fr = 2131035358;

        public static final int ft_sdk_rule_login_dialog_wait_mail_again_jp = 2131035359;

        public static final int ft_sdk_rule_login_dialog_wait_mail_again_kr = 2131035360;
    }
}
