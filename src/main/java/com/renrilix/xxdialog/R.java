package com.renrilix.xxdialog;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int dialog_out_left = 2131230759;
        public static final int scale_dialog_in_anim = 2131230764;
        public static final int scale_dialog_out_anim = 2131230765;
        public static final int dialog_out_right = 2131230760;
        public static final int slide_in = 2131230766;
        public static final int dialog_in_top = 2131230757;
        public static final int dialog_in_right = 2131230756;
        public static final int dialog_in_left = 2131230755;
        public static final int dialog_out_top = 2131230761;
        public static final int dialog_in_bottom = 2131230754;
        public static final int dialog_out_bottom = 2131230758;
        public static final int slide_out = 2131230767;
        private anim() {
        }
    }

    public static final class color {
        public static final int no_color = 2131558897;
        private color() {
        }
    }

    public static final class style {
        public static final int Dialog_Fullscreen = 2131099827;
        public static final int dialog = 2131100050;
        public static final int dialog_scale_animstyle = 2131100051;
        public static final int window_bottom_in_bottom_out = 2131100066;
        public static final int window_left_in_left_out = 2131100067;
        public static final int window_top_in_top_out = 2131100071;
        public static final int window_left_in_right_out = 2131100068;
        public static final int window_right_in_left_out = 2131100069;
        public static final int window_right_in_right_out = 2131100070;
        private style() {
        }
    }

}
