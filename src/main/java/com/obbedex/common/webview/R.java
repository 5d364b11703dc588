package com.obbedex.common.webview;

public final class R {
    private R() {
    }

    public static final class layout {
        public static final int activity_ft_webview = 2130903070;

        private layout() {
        }
    }

    public static final class id {
        public static final int toolbar_bg_bmp = 2130838253;
        public static final int layout_toolbar_quit_img = 2130838115;
        public static final int iv_toolbar_back = 2130838106;
        public static final int v_process = 2130838277;
        public static final int layout_webview = 2130838117;
        public static final int iv_toolbar_forward = 2130838107;
        public static final int tv_title_toolbar_top = 2130838256;
        public static final int iv_toolbar_reload = 2130838108;
        public static final int layout_toolbar_top = 2130838116;
        public static final int layout_toolbar = 2130838114;

        private id() {
        }
    }

    public static final class drawable {
        public static final int toolbar_back_selector = 2130772593;
        public static final int toolbar_quit_background_center = 2130772598;
        public static final int toolbar_forward_enable = 2130772595;
        public static final int toolbar_reload = 2130772600;
        public static final int toolbar_forward_disenable = 2130772594;
        public static final int toolbar_back_disenable = 2130772591;
        public static final int toolbar_quit = 2130772597;
        public static final int toolbar_back_enable = 2130772592;
        public static final int toolbar_quit_background_right = 2130772599;
        public static final int toolbar_forward_selector = 2130772596;

        private drawable() {
        }
    }

    public static final class dimen {
        public static final int toolbar_bottom_height = 2131624403;
        public static final int fab_margin = 2131624119;

        private dimen() {
        }
    }

    public static final class color {
        public static final int toolbar_background = 2131558925;
        public static final int process = 2131558911;
        public static final int toolbar_text = 2131558926;

        private color() {
        }
    }

    public static final class string {
        public static final int ssl_error_SSL_NOTYETVALID = 2131035658;
        public static final int ssl_error_continue = 2131035661;
        public static final int certificate_detail = 2131034691;
        public static final int close = 2131034700;
        public static final int ssl_error_SSL_DATE_INVALID = 2131035654;
        public static final int ssl_error_return = 2131035663;
        public static final int ssl_error_SSL_UNTRUSTED = 2131035659;
        public static final int ssl_error_scan = 2131035664;
        public static final int ssl_error_SSL_EXPIRED = 2131035655;
        public static final int ssl_error_SSL_IDMISMATCH = 2131035656;
        public static final int ssl_error_SSL_unknown = 2131035660;
        public static final int ssl_error_SSL_INVALID = 2131035657;
        public static final int ssl_error_msg = 2131035662;
        public static final int ssl_error_warning = 2131035665;

        private string() {
        }
    }
}
