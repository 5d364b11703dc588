package com.sdk.string;

public final class R {

    private R() {}

    public static final class string {
        private string() {}

        public static final int kr_check_index=0x7F05057B;

        public static final int jp_check_index=0x7F05051E;

        public static final int cn_check_index=0x7F050251;
        public static final int de_check_index=0x7F0502CD;
        public static final int en_check_index=0x7F0502FB;
        public static final int fr_check_index=0x7F050341;
        public static final int tw_check_index=0x7F05064D;
        public static final int us_check_index=0x7F0506A3;

        public static final int en_desc_1=0x7F0502FE;
        public static final int tw_desc_1=0x7F050650;
        public static final int jp_desc_1=0x7F050521;
        public static final int kr_desc_1=0x7F05057E;
        public static final int cn_desc_1=0x7F050255;
        public static final int de_desc_1=0x7F0502D0;
        public static final int us_desc_1=0x7F0506A6;
        public static final int fr_desc_1=0x7F050344;

        public static final int cn_network_title=0x7F050263;
        public static final int jp_network_title=0x7F05052F;
        public static final int kr_network_title=0x7F05058B;
        public static final int de_network_title=0x7F0502D7;
        public static final int us_network_title=0x7F0506B3;
        public static final int fr_network_title=0x7F05034B;
        public static final int en_network_title=0x7F05030B;
        public static final int tw_network_title=0x7F05065D;

        public static final int cn_network_ok=0x7F050262;
        public static final int jp_network_ok=0x7F05052E;
        public static final int kr_network_ok=0x7F05058A;
        public static final int de_network_ok=0x7F0502D6;
        public static final int us_network_ok=0x7F0506B2;
        public static final int fr_network_ok=0x7F05034A;
        public static final int en_network_ok=0x7F05030A;
        public static final int tw_network_ok=0x7F05065C;

        public static final int cn_network_failed=0x7F050261;
        public static final int jp_network_failed=0x7F05052D;
        public static final int kr_network_failed=0x7F050589;
        public static final int de_network_failed=0x7F0502D5;
        public static final int us_network_failed=0x7F0506B1;
        public static final int fr_network_failed=0x7F050349;
        public static final int en_network_failed=0x7F050309;
        public static final int tw_network_failed=0x7F05065B;

        public static final int cn_no_network_msg=0x7F050264;
        public static final int jp_no_network_msg=0x7F050530;
        public static final int kr_no_network_msg=0x7F05058C;
        public static final int de_no_network_msg=0x7F0502D8;
        public static final int us_no_network_msg=0x7F0506B4;
        public static final int fr_no_network_msg=0x7F05034C;
        public static final int en_no_network_msg=0x7F05030C;
        public static final int tw_no_network_msg=0x7F05065E;

        public static final int cn_update_failed=0x7F050289;
        public static final int jp_update_failed=0x7F050553;
        public static final int kr_update_failed=0x7F0505AF;
        public static final int de_update_failed=0x7F0502E7;
        public static final int us_update_failed=0x7F0506D9;
        public static final int fr_update_failed=0x7F05035B;
        public static final int en_update_failed=0x7F050322;
        public static final int tw_update_failed=0x7F050681;

        public static final int cn_update_error=0x7F050288;
        public static final int jp_update_error=0x7F050552;
        public static final int kr_update_error=0x7F0505AE;
        public static final int de_update_error=0x7F0502E6;
        public static final int us_update_error=0x7F0506D8;
        public static final int fr_update_error=0x7F05035A;
        public static final int en_update_error=0x7F050321;
        public static final int tw_update_error=0x7F050680;

        public static final int cn_update_success=0x7F05028A;
        public static final int jp_update_success=0x7F050554;
        public static final int kr_update_success=0x7F0505B0;
        public static final int de_update_success=0x7F0502E8;
        public static final int us_update_success=0x7F0506DA;
        public static final int fr_update_success=0x7F05035C;
        public static final int en_update_success=0x7F050323;
        public static final int tw_update_success=0x7F050682;

        public static final int cn_update_desc=0x7F050286;
        public static final int cn_update_desc_mys=0x7F050287;
        public static final int jp_update_desc=0x7F050551;
        public static final int kr_update_desc=0x7F0505AD;
        public static final int de_update_desc=0x7F0502E5;
        public static final int us_update_desc=0x7F0506D7;
        public static final int fr_update_desc=0x7F050359;
        public static final int en_update_desc=0x7F050320;
        public static final int tw_update_desc=0x7F05067F;

        public static final int cn_permission_tip_msg=0x7F050269;
        public static final int jp_permission_tip_msg=0x7F050535;
        public static final int kr_permission_tip_msg=0x7F050591;
        public static final int de_permission_tip_msg=0x7F0502DD;
        public static final int fr_permission_tip_msg=0x7F050351;
        public static final int en_permission_tip_msg=0x7F050311;
        public static final int tw_permission_tip_msg=0x7F050663;
        public static final int us_permission_tip_msg=0x7F0506B9;

        public static final int cn_permission_tip_ok=0x7F05026B;
        public static final int jp_permission_tip_ok=0x7F050536;
        public static final int kr_permission_tip_ok=0x7F050592;
        public static final int de_permission_tip_ok=0x7F0502DE;
        public static final int us_permission_tip_ok=0x7F0506BA;
        public static final int fr_permission_tip_ok=0x7F050352;
        public static final int en_permission_tip_ok=0x7F050312;
        public static final int tw_permission_tip_ok=0x7F050664;

        public static final int cn_permission_wait_msg=0x7F05026C;
        public static final int jp_permission_wait_msg=0x7F050537;
        public static final int kr_permission_wait_msg=0x7F050593;
        public static final int de_permission_wait_msg=0x7F0502DF;
        public static final int us_permission_wait_msg=0x7F0506BB;
        public static final int fr_permission_wait_msg=0x7F050353;
        public static final int en_permission_wait_msg=0x7F050313;
        public static final int tw_permission_wait_msg=0x7F050665;

        public static final int cn_permission_wait_open=0x7F05026E;
        public static final int jp_permission_wait_open=0x7F050539;
        public static final int kr_permission_wait_open=0x7F050595;
        public static final int de_permission_wait_open=0x7F0502E1;
        public static final int us_permission_wait_open=0x7F0506BD;
        public static final int fr_permission_wait_open=0x7F050355;
        public static final int en_permission_wait_open=0x7F050315;
        public static final int tw_permission_wait_open=0x7F050667;

        public static final int cn_permission_wait_no=0x7F05026D;
        public static final int jp_permission_wait_no=0x7F050538;
        public static final int kr_permission_wait_no=0x7F050594;
        public static final int de_permission_wait_no=0x7F0502E0;
        public static final int us_permission_wait_no=0x7F0506BC;
        public static final int fr_permission_wait_no=0x7F050354;
        public static final int en_permission_wait_no=0x7F050314;
        public static final int tw_permission_wait_no=0x7F050666;

        public static final int cn_permission_guide_agree=0x7F050265;
        public static final int jp_permission_guide_agree=0x7F050531;
        public static final int kr_permission_guide_agree=0x7F05058D;
        public static final int de_permission_guide_agree=0x7F0502D9;
        public static final int us_permission_guide_agree=0x7F0506B5;
        public static final int fr_permission_guide_agree=0x7F05034D;
        public static final int en_permission_guide_agree=0x7F05030D;
        public static final int tw_permission_guide_agree=0x7F05065F;

        public static final int cn_permission_guide_exitGame=0x7F050266;
        public static final int jp_permission_guide_exitGame=0x7F050532;
        public static final int kr_permission_guide_exitGame=0x7F05058E;
        public static final int de_permission_guide_exitGame=0x7F0502DA;
        public static final int us_permission_guide_exitGame=0x7F0506B6;
        public static final int fr_permission_guide_exitGame=0x7F05034E;
        public static final int en_permission_guide_exitGame=0x7F05030E;
        public static final int tw_permission_guide_exitGame=0x7F050660;

        public static final int cn_permission_guide_msg_sdcard=0x7F050268;
        public static final int jp_permission_guide_msg_sdcard=0x7F050534;
        public static final int kr_permission_guide_msg_sdcard=0x7F050590;
        public static final int de_permission_guide_msg_sdcard=0x7F0502DC;
        public static final int us_permission_guide_msg_sdcard=0x7F0506B8;
        public static final int fr_permission_guide_msg_sdcard=0x7F050350;
        public static final int en_permission_guide_msg_sdcard=0x7F050310;
        public static final int tw_permission_guide_msg_sdcard=0x7F050662;

        public static final int cn_permission_guide_msg_phone=0x7F050267;
        public static final int jp_permission_guide_msg_phone=0x7F050533;
        public static final int kr_permission_guide_msg_phone=0x7F05058F;
        public static final int de_permission_guide_msg_phone=0x7F0502DB;
        public static final int us_permission_guide_msg_phone=0x7F0506B7;
        public static final int fr_permission_guide_msg_phone=0x7F05034F;
        public static final int en_permission_guide_msg_phone=0x7F05030F;
        public static final int tw_permission_guide_msg_phone=0x7F050661;

        public static final int cn_permission_tip_msg_with_phone=0x7F05026A;

        public static final int cn_mail=0x7F05025F;
        public static final int jp_mail=0x7F05052B;
        public static final int kr_mail=0x7F050587;
        public static final int de_mail=0x7F0502D4;
        public static final int us_mail=0x7F0506AF;
        public static final int fr_mail=0x7F050348;
        public static final int tw_mail=0x7F050659;
        public static final int en_mail=0x7F050307;

        public static final int cn_ed_text_hint=0x7F050257;
        public static final int cn_ed_text_hint_mys=0x7F050258;
        public static final int jp_ed_text_hint=0x7F050523;
        public static final int kr_ed_text_hint=0x7F050580;
        public static final int de_ed_text_hint=0x7F0502D2;
        public static final int us_ed_text_hint=0x7F0506A8;
        public static final int fr_ed_text_hint=0x7F050346;
        public static final int en_ed_text_hint=0x7F050300;
        public static final int tw_ed_text_hint=0x7F050652;

        public static final int cn_ed_text_error=0x7F050256;
        public static final int jp_ed_text_error=0x7F050522;
        public static final int kr_ed_text_error=0x7F05057F;
        public static final int de_ed_text_error=0x7F0502D1;
        public static final int us_ed_text_error=0x7F0506A7;
        public static final int fr_ed_text_error=0x7F050345;
        public static final int en_ed_text_error=0x7F0502FF;
        public static final int tw_ed_text_error=0x7F050651;

        public static final int cn_btn_cancel=0x7F05024D;
        public static final int jp_btn_cancel=0x7F05051A;
        public static final int kr_btn_cancel=0x7F050577;
        public static final int de_btn_cancel=0x7F0502CA;
        public static final int us_btn_cancel=0x7F05069F;
        public static final int fr_btn_cancel=0x7F05033E;
        public static final int en_btn_cancel=0x7F0502F7;
        public static final int tw_btn_cancel=0x7F050649;

        public static final int cn_btn_start=0x7F05024F;
        public static final int jp_btn_start=0x7F05051C;
        public static final int kr_btn_start=0x7F050579;
        public static final int de_btn_start=0x7F0502CC;
        public static final int en_btn_start=0x7F0502F9;
        public static final int fr_btn_start=0x7F050340;
        public static final int tw_btn_start=0x7F05064B;
        public static final int us_btn_start=0x7F0506A1;

        public static final int cn_btn_check_msg_result=0x7F05024E;
        public static final int jp_btn_check_msg_result=0x7F05051B;
        public static final int kr_btn_check_msg_result=0x7F050578;
        public static final int de_btn_check_msg_result=0x7F0502CB;
        public static final int us_btn_check_msg_result=0x7F0506A0;
        public static final int fr_btn_check_msg_result=0x7F05033F;
        public static final int en_btn_check_msg_result=0x7F0502F8;
        public static final int tw_btn_check_msg_result=0x7F05064A;

        public static final int cn_look_result_title=0x7F05025E;
        public static final int jp_look_result_title=0x7F05052A;
        public static final int kr_look_result_title=0x7F050586;
        public static final int de_look_result_title=0x7F0502D3;
        public static final int us_look_result_title=0x7F0506AE;
        public static final int fr_look_result_title=0x7F050347;
        public static final int en_look_result_title=0x7F050306;
        public static final int tw_look_result_title=0x7F050658;

        public static final int cn_check_result_title=0x7F050252;
        public static final int cn_check_result_title_mys=0x7F050254;
        public static final int jp_check_result_title=0x7F05051F;
        public static final int kr_check_result_title=0x7F05057C;
        public static final int de_check_result_title=0x7F0502CE;
        public static final int us_check_result_title=0x7F0506A4;
        public static final int fr_check_result_title=0x7F050342;
        public static final int en_check_result_title=0x7F0502FC;
        public static final int tw_check_result_title=0x7F05064E;

        public static final int cn_check_result_title1=0x7F050253;
        public static final int jp_check_result_title1=0x7F050520;
        public static final int kr_check_result_title1=0x7F05057D;
        public static final int de_check_result_title1=0x7F0502CF;
        public static final int us_check_result_title1=0x7F0506A5;
        public static final int fr_check_result_title1=0x7F050343;
        public static final int en_check_result_title1=0x7F0502FD;
        public static final int tw_check_result_title1=0x7F05064F;

        public static final int cn_txt_result_b=0x7F05027B;
        public static final int jp_txt_result_b=0x7F050546;
        public static final int kr_txt_result_b=0x7F0505A2;
        public static final int de_txt_result_b=0x7F0502E2;
        public static final int us_txt_result_b=0x7F0506CA;
        public static final int fr_txt_result_b=0x7F050356;
        public static final int en_txt_result_b=0x7F05031D;
        public static final int tw_txt_result_b=0x7F050674;

        public static final int cn_txt_result_p=0x7F05027D;
        public static final int jp_txt_result_p=0x7F050548;
        public static final int kr_txt_result_p=0x7F0505A4;
        public static final int de_txt_result_p=0x7F0502E4;
        public static final int us_txt_result_p=0x7F0506CC;
        public static final int fr_txt_result_p=0x7F050358;
        public static final int en_txt_result_p=0x7F05031F;
        public static final int tw_txt_result_p=0x7F050676;

        public static final int cn_txt_result_e=0x7F05027C;
        public static final int jp_txt_result_e=0x7F050547;
        public static final int kr_txt_result_e=0x7F0505A3;
        public static final int de_txt_result_e=0x7F0502E3;
        public static final int us_txt_result_e=0x7F0506CB;
        public static final int fr_txt_result_e=0x7F050357;
        public static final int en_txt_result_e=0x7F05031E;
        public static final int tw_txt_result_e=0x7F050675;

        public static final int cn_yc_update_title=0x7F05029E;
        public static final int jp_yc_update_title=0x7F050566;
        public static final int kr_yc_update_title=0x7F0505C2;
        public static final int de_yc_update_title=0x7F0502F3;
        public static final int us_yc_update_title=0x7F0506EE;
        public static final int fr_yc_update_title=0x7F050367;
        public static final int en_yc_update_title=0x7F050337;
        public static final int tw_yc_update_title=0x7F050694;
        public static final int th_yc_update_title=0x7F050644;
        public static final int hk_yc_update_title=0x7F0504FF;
        public static final int mo_yc_update_title=0x7F0505E4;
        public static final int vn_yc_update_title=0x7F05071B;

        public static final int cn_yc_update_desc=0x7F050298;
        public static final int jp_yc_update_desc=0x7F050560;
        public static final int kr_yc_update_desc=0x7F0505BC;
        public static final int de_yc_update_desc=0x7F0502ED;
        public static final int fr_yc_update_desc=0x7F050361;
        public static final int us_yc_update_desc=0x7F0506E8;
        public static final int en_yc_update_desc=0x7F050331;
        public static final int tw_yc_update_desc=0x7F05068E;
        public static final int th_yc_update_desc=0x7F05063E;
        public static final int hk_yc_update_desc=0x7F0504F9;
        public static final int mo_yc_update_desc=0x7F0505DE;
        public static final int vn_yc_update_desc=0x7F050715;

        public static final int cn_yc_update_opentype=0x7F05029D;
        public static final int jp_yc_update_opentype=0x7F050565;
        public static final int kr_yc_update_opentype=0x7F0505C1;
        public static final int de_yc_update_opentype=0x7F0502F2;
        public static final int us_yc_update_opentype=0x7F0506ED;
        public static final int fr_yc_update_opentype=0x7F050366;
        public static final int en_yc_update_opentype=0x7F050336;
        public static final int tw_yc_update_opentype=0x7F050693;
        public static final int th_yc_update_opentype=0x7F050643;
        public static final int hk_yc_update_opentype=0x7F0504FE;
        public static final int mo_yc_update_opentype=0x7F0505E3;
        public static final int vn_yc_update_opentype=0x7F05071A;

        public static final int cn_yc_update_autoupdate_failed=0x7F050294;
        public static final int jp_yc_update_autoupdate_failed=0x7F05055C;
        public static final int kr_yc_update_autoupdate_failed=0x7F0505B8;
        public static final int de_yc_update_autoupdate_failed=0x7F0502E9;
        public static final int fr_yc_update_autoupdate_failed=0x7F05035D;
        public static final int us_yc_update_autoupdate_failed=0x7F0506E4;
        public static final int en_yc_update_autoupdate_failed=0x7F05032D;
        public static final int tw_yc_update_autoupdate_failed=0x7F05068A;
        public static final int th_yc_update_autoupdate_failed=0x7F05063A;
        public static final int hk_yc_update_autoupdate_failed=0x7F0504F5;
        public static final int mo_yc_update_autoupdate_failed=0x7F0505DA;
        public static final int vn_yc_update_autoupdate_failed=0x7F050711;

        public static final int cn_yc_update_working=0x7F05029F;
        public static final int jp_yc_update_working=0x7F050567;
        public static final int kr_yc_update_working=0x7F0505C3;
        public static final int de_yc_update_working=0x7F0502F4;
        public static final int fr_yc_update_working=0x7F050368;
        public static final int us_yc_update_working=0x7F0506EF;
        public static final int en_yc_update_working=0x7F050338;
        public static final int tw_yc_update_working=0x7F050695;
        public static final int th_yc_update_working=0x7F050645;
        public static final int hk_yc_update_working=0x7F050500;
        public static final int mo_yc_update_working=0x7F0505E5;
        public static final int vn_yc_update_working=0x7F05071C;

        public static final int cn_yc_update_connected_timeout=0x7F050297;
        public static final int jp_yc_update_connected_timeout=0x7F05055F;
        public static final int kr_yc_update_connected_timeout=0x7F0505BB;
        public static final int de_yc_update_connected_timeout=0x7F0502EC;
        public static final int fr_yc_update_connected_timeout=0x7F050360;
        public static final int us_yc_update_connected_timeout=0x7F0506E7;
        public static final int en_yc_update_connected_timeout=0x7F050330;
        public static final int tw_yc_update_connected_timeout=0x7F05068D;
        public static final int th_yc_update_connected_timeout=0x7F05063D;
        public static final int hk_yc_update_connected_timeout=0x7F0504F8;
        public static final int mo_yc_update_connected_timeout=0x7F0505DD;
        public static final int vn_yc_update_connected_timeout=0x7F050714;

        public static final int cn_yc_update_download_url_error=0x7F050299;
        public static final int jp_yc_update_download_url_error=0x7F050561;
        public static final int kr_yc_update_download_url_error=0x7F0505BD;
        public static final int de_yc_update_download_url_error=0x7F0502EE;
        public static final int fr_yc_update_download_url_error=0x7F050362;
        public static final int us_yc_update_download_url_error=0x7F0506E9;
        public static final int en_yc_update_download_url_error=0x7F050332;
        public static final int tw_yc_update_download_url_error=0x7F05068F;
        public static final int th_yc_update_download_url_error=0x7F05063F;
        public static final int hk_yc_update_download_url_error=0x7F0504FA;
        public static final int mo_yc_update_download_url_error=0x7F0505DF;
        public static final int vn_yc_update_download_url_error=0x7F050716;


        public static final int cn_yc_update_error_desc=0x7F05029C;
        public static final int jp_yc_update_error_desc=0x7F050564;
        public static final int kr_yc_update_error_desc=0x7F0505C0;
        public static final int de_yc_update_error_desc=0x7F0502F1;
        public static final int fr_yc_update_error_desc=0x7F050365;
        public static final int us_yc_update_error_desc=0x7F0506EC;
        public static final int en_yc_update_error_desc=0x7F050335;
        public static final int tw_yc_update_error_desc=0x7F050692;
        public static final int th_yc_update_error_desc=0x7F050642;
        public static final int hk_yc_update_error_desc=0x7F0504FD;
        public static final int mo_yc_update_error_desc=0x7F0505E2;
        public static final int vn_yc_update_error_desc=0x7F050719;

        public static final int cn_yc_update_button1=0x7F050295;
        public static final int jp_yc_update_button1=0x7F05055D;
        public static final int kr_yc_update_button1=0x7F0505B9;
        public static final int de_yc_update_button1=0x7F0502EA;
        public static final int fr_yc_update_button1=0x7F05035E;
        public static final int us_yc_update_button1=0x7F0506E5;
        public static final int en_yc_update_button1=0x7F05032E;
        public static final int tw_yc_update_button1=0x7F05068B;
        public static final int th_yc_update_button1=0x7F05063B;
        public static final int hk_yc_update_button1=0x7F0504F6;
        public static final int mo_yc_update_button1=0x7F0505DB;
        public static final int vn_yc_update_button1=0x7F050712;

        public static final int cn_yc_update_button2=0x7F050296;
        public static final int jp_yc_update_button2=0x7F05055E;
        public static final int kr_yc_update_button2=0x7F0505BA;
        public static final int de_yc_update_button2=0x7F0502EB;
        public static final int fr_yc_update_button2=0x7F05035F;
        public static final int us_yc_update_button2=0x7F0506E6;
        public static final int en_yc_update_button2=0x7F05032F;
        public static final int tw_yc_update_button2=0x7F05068C;
        public static final int th_yc_update_button2=0x7F05063C;
        public static final int hk_yc_update_button2=0x7F0504F7;
        public static final int mo_yc_update_button2=0x7F0505DC;
        public static final int vn_yc_update_button2=0x7F050713;

        public static final int cn_yc_update_error_button1=0x7F05029A;
        public static final int jp_yc_update_error_button1=0x7F050562;
        public static final int kr_yc_update_error_button1=0x7F0505BE;
        public static final int de_yc_update_error_button1=0x7F0502EF;
        public static final int fr_yc_update_error_button1=0x7F050363;
        public static final int us_yc_update_error_button1=0x7F0506EA;
        public static final int en_yc_update_error_button1=0x7F050333;
        public static final int tw_yc_update_error_button1=0x7F050690;
        public static final int th_yc_update_error_button1=0x7F050640;
        public static final int hk_yc_update_error_button1=0x7F0504FB;
        public static final int mo_yc_update_error_button1=0x7F0505E0;
        public static final int vn_yc_update_error_button1=0x7F050717;

        public static final int cn_yc_update_error_button2=0x7F05029B;
        public static final int jp_yc_update_error_button2=0x7F050563;
        public static final int kr_yc_update_error_button2=0x7F0505BF;
        public static final int de_yc_update_error_button2=0x7F0502F0;
        public static final int fr_yc_update_error_button2=0x7F050364;
        public static final int us_yc_update_error_button2=0x7F0506EB;
        public static final int en_yc_update_error_button2=0x7F050334;
        public static final int tw_yc_update_error_button2=0x7F050691;
        public static final int th_yc_update_error_button2=0x7F050641;
        public static final int hk_yc_update_error_button2=0x7F0504FC;
        public static final int mo_yc_update_error_button2=0x7F0505E1;
        public static final int vn_yc_update_error_button2=0x7F050718;


        public static final int cn_yc_private_policy_content=0x7F05028F;
        public static final int jp_yc_private_policy_content=0x7F050557;
        public static final int kr_yc_private_policy_content=0x7F0505B3;
        public static final int us_yc_private_policy_content=0x7F0506DF;
        public static final int en_yc_private_policy_content=0x7F050328;
        public static final int tw_yc_private_policy_content=0x7F050685;

        public static final int cn_yc_private_policy_agree=0x7F05028D;
        public static final int jp_yc_private_policy_agree=0x7F050555;
        public static final int kr_yc_private_policy_agree=0x7F0505B1;
        public static final int us_yc_private_policy_agree=0x7F0506DD;
        public static final int en_yc_private_policy_agree=0x7F050326;
        public static final int tw_yc_private_policy_agree=0x7F050683;

        public static final int cn_yc_private_policy_decline=0x7F050290;
        public static final int jp_yc_private_policy_decline=0x7F050558;
        public static final int kr_yc_private_policy_decline=0x7F0505B4;
        public static final int us_yc_private_policy_decline=0x7F0506E0;
        public static final int en_yc_private_policy_decline=0x7F050329;
        public static final int tw_yc_private_policy_decline=0x7F050686;

        public static final int cn_yc_private_policy_twice_sure_title=0x7F050293;
        public static final int jp_yc_private_policy_twice_sure_title=0x7F05055B;
        public static final int kr_yc_private_policy_twice_sure_title=0x7F0505B7;
        public static final int us_yc_private_policy_twice_sure_title=0x7F0506E3;
        public static final int en_yc_private_policy_twice_sure_title=0x7F05032C;
        public static final int tw_yc_private_policy_twice_sure_title=0x7F050689;

        public static final int cn_yc_private_policy_twice_sure_content=0x7F050292;
        public static final int jp_yc_private_policy_twice_sure_content=0x7F05055A;
        public static final int kr_yc_private_policy_twice_sure_content=0x7F0505B6;
        public static final int us_yc_private_policy_twice_sure_content=0x7F0506E2;
        public static final int en_yc_private_policy_twice_sure_content=0x7F05032B;
        public static final int tw_yc_private_policy_twice_sure_content=0x7F050688;

        public static final int cn_yc_private_policy_sure=0x7F050291;
        public static final int jp_yc_private_policy_sure=0x7F050559;
        public static final int kr_yc_private_policy_sure=0x7F0505B5;
        public static final int us_yc_private_policy_sure=0x7F0506E1;
        public static final int en_yc_private_policy_sure=0x7F05032A;
        public static final int tw_yc_private_policy_sure=0x7F050687;

        public static final int cn_yc_private_policy_cancel=0x7F05028E;
        public static final int jp_yc_private_policy_cancel=0x7F050556;
        public static final int kr_yc_private_policy_cancel=0x7F0505B2;
        public static final int us_yc_private_policy_cancel=0x7F0506DE;
        public static final int en_yc_private_policy_cancel=0x7F050327;
        public static final int tw_yc_private_policy_cancel=0x7F050684;

        public static final int jp_game_28=0x7F050524;

        public static final int ja_permission_guide_msg_sdcard=0x7F050514;
        public static final int ja_permission_wait_no=0x7F050518;
        public static final int ja_permission_wait_open=0x7F050519;
        public static final int ja_permission_tip_msg=0x7F050515;
        public static final int ja_permission_wait_msg=0x7F050517;
        public static final int ja_permission_tip_ok=0x7F050516;
        public static final int ja_permission_guide_msg_phone=0x7F050513;
        public static final int ja_permission_guide_exitGame=0x7F050512;
        public static final int ja_permission_guide_agree=0x7F050511;

        public static final int vi_permission_guide_msg_sdcard=0x7F0506F5;
        public static final int vi_permission_wait_no=0x7F0506F9;
        public static final int vi_permission_wait_open=0x7F0506FA;
        public static final int vi_permission_tip_msg=0x7F0506F6;
        public static final int vi_permission_wait_msg=0x7F0506F8;
        public static final int vi_permission_tip_ok=0x7F0506F7;
        public static final int vi_permission_guide_msg_phone=0x7F0506F4;
        public static final int vi_permission_guide_exitGame=0x7F0506F3;
        public static final int vi_permission_guide_agree=0x7F0506F2;

        public static final int mo_permission_guide_msg_sdcard=0x7F0505D4;
        public static final int mo_permission_wait_no=0x7F0505D8;
        public static final int mo_permission_wait_open=0x7F0505D9;
        public static final int mo_permission_tip_msg=0x7F0505D5;
        public static final int mo_permission_wait_msg=0x7F0505D7;
        public static final int mo_permission_tip_ok=0x7F0505D6;
        public static final int mo_permission_guide_msg_phone=0x7F0505D3;
        public static final int mo_permission_guide_exitGame=0x7F0505D2;
        public static final int mo_permission_guide_agree=0x7F0505D1;

        public static final int ko_permission_guide_msg_sdcard=0x7F050571;
        public static final int ko_permission_wait_no=0x7F050575;
        public static final int ko_permission_wait_open=0x7F050576;
        public static final int ko_permission_tip_msg=0x7F050572;
        public static final int ko_permission_wait_msg=0x7F050574;
        public static final int ko_permission_tip_ok=0x7F050573;
        public static final int ko_permission_guide_msg_phone=0x7F050570;
        public static final int ko_permission_guide_exitGame=0x7F05056F;
        public static final int ko_permission_guide_agree=0x7F05056E;

        public static final int th_permission_guide_msg_sdcard=0x7F050620;
        public static final int th_permission_wait_no=0x7F050624;
        public static final int th_permission_wait_open=0x7F050625;
        public static final int th_permission_tip_msg=0x7F050621;
        public static final int th_permission_wait_msg=0x7F050623;
        public static final int th_permission_tip_ok=0x7F050622;
        public static final int th_permission_guide_msg_phone=0x7F05061F;
        public static final int th_permission_guide_exitGame=0x7F05061E;
        public static final int th_permission_guide_agree=0x7F05061D;

        public static final int hk_permission_guide_msg_sdcard=0x7F0504EF;
        public static final int hk_permission_wait_no=0x7F0504F3;
        public static final int hk_permission_wait_open=0x7F0504F4;
        public static final int hk_permission_tip_msg=0x7F0504F0;
        public static final int hk_permission_wait_msg=0x7F0504F2;
        public static final int hk_permission_tip_ok=0x7F0504F1;
        public static final int hk_permission_guide_msg_phone=0x7F0504EE;
        public static final int hk_permission_guide_exitGame=0x7F0504ED;
        public static final int hk_permission_guide_agree=0x7F0504EC;
    }
}
