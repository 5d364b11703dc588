package bjm.splash;

public final class R {
	private R() {}
    public static final class anim {
        private anim() {}

        public static final int dialog_in_bottom = 2131230754;
        public static final int dialog_in_left = 2131230755;
        public static final int dialog_in_right = 2131230756;
        public static final int dialog_in_top = 2131230757;
        public static final int dialog_out_bottom = 2131230758;
        public static final int dialog_out_left = 2131230759;
        public static final int dialog_out_right = 2131230760;
        public static final int dialog_out_top = 2131230761;
        public static final int scale_dialog_in_anim = 2131230764;
        public static final int scale_dialog_out_anim = 2131230765;
        public static final int slide_in = 2131230766;
        public static final int slide_out = 2131230767;
    }

    public static final class attr {
        private attr() {}

        public static final int enableAudioFocus = 2131427493;
        public static final int looping = 2131427558;
        public static final int playerBackgroundColor = 2131427578;
        public static final int screenScaleType = 2131427631;
    }

    public static final class color {
        private color() {}

        public static final int negativeButtonColor = 2131558896;
        public static final int no_color = 2131558897;
        public static final int policy_title = 2131558901;
        public static final int positiveButtonColor = 2131558902;
    }

    public static final class drawable {
        private drawable() {}

        public static final int button_down = 2130772350;
        public static final int button_up = 2130772351;
        public static final int policy_button = 2130772541;
        public static final int private_policy_title_icon = 2130772544;
    }

    public static final class id {
        private id() {}

        public static final int bg_img = 2130837612;
        public static final int ijkPlayer = 2130838091;
        public static final int negativeButton = 2130838132;
        public static final int policy_content = 2130838149;
        public static final int policy_content_txt = 2130838150;
        public static final int policy_title_img = 2130838151;
        public static final int policy_title_txt = 2130838152;
        public static final int positiveButton = 2130838154;
        public static final int splash_view_manage = 2130838213;
        public static final int systemPlayer = 2130838229;
        public static final int type_16_9 = 2130838260;
        public static final int type_4_3 = 2130838261;
        public static final int type_center_crop = 2130838262;
        public static final int type_default = 2130838263;
        public static final int type_match_parent = 2130838264;
        public static final int type_original = 2130838265;
    }

    public static final class layout {
        private layout() {}

        public static final int policy_view = 2130903165;
        public static final int splash_view = 2130903178;
    }

    public static final class style {
        private style() {}

        public static final int Dialog_Fullscreen = 2131099827;
        public static final int dialog = 2131100050;
        public static final int dialog_scale_animstyle = 2131100051;
        public static final int dialog_style = 2131100052;
        public static final int window_bottom_in_bottom_out = 2131100066;
        public static final int window_left_in_left_out = 2131100067;
        public static final int window_left_in_right_out = 2131100068;
        public static final int window_right_in_left_out = 2131100069;
        public static final int window_right_in_right_out = 2131100070;
        public static final int window_top_in_top_out = 2131100071;
    }

    public static final class styleable {
        private styleable() {}

        public static final int VideoView_enableAudioFocus = 0;
        public static final int VideoView_looping = 1;
        public static final int VideoView_playerBackgroundColor = 2;
        public static final int VideoView_screenScaleType = 3;
        public static final int[] VideoView = {2131427493, 2131427558, 2131427578, 2131427631};
    }

    public static final class xml {
        private xml() {}

        public static final int update_provider_paths = 2131165184;
    }
}
