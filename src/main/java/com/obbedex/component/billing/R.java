package com.obbedex.component.billing;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name;

        private string() {
        }

        static {
            app_name = 2131034112;
        }
    }
}
