package bjm.hwy.smartservice;

public final class R {
	private R() {}
    public static final class color {
        private color() {}

        public static final int toolbar_background = 2131558925;
        public static final int toolbar_text = 2131558926;
    }

    public static final class dimen {
        private dimen() {}

        public static final int fab_margin = 2131624119;
        public static final int toolbar_bottom_height = 2131624403;
    }

    public static final class drawable {
        private drawable() {}

        public static final int toolbar_back_disenable = 2130772591;
        public static final int toolbar_back_enable = 2130772592;
        public static final int toolbar_back_selector = 2130772593;
        public static final int toolbar_forward_disenable = 2130772594;
        public static final int toolbar_forward_enable = 2130772595;
        public static final int toolbar_forward_selector = 2130772596;
        public static final int toolbar_quit = 2130772597;
        public static final int toolbar_quit_background_center = 2130772598;
        public static final int toolbar_quit_background_right = 2130772599;
        public static final int toolbar_reload = 2130772600;
    }

    public static final class id {
        private id() {}

        public static final int iv_toolbar_back = 2130838106;
        public static final int iv_toolbar_forward = 2130838107;
        public static final int iv_toolbar_reload = 2130838108;
        public static final int layout_toolbar = 2130838114;
        public static final int layout_toolbar_quit_img = 2130838115;
        public static final int layout_toolbar_top = 2130838116;
        public static final int layout_webview = 2130838117;
        public static final int toolbar_bg_bmp = 2130838253;
        public static final int tv_title_toolbar_top = 2130838256;
    }

    public static final class layout {
        private layout() {}

        public static final int activity_intelligent_service = 2130903072;
    }

    public static final class string {
        private string() {}

        public static final int file_invalid = 2131034939;
        public static final int permission_toast = 2131035624;
        public static final int user_cancel = 2131035888;
        public static final int user_denied = 2131035889;
    }

    public static final class xml {
        private xml() {}

        public static final int update_provider_paths = 2131165184;
    }
}
