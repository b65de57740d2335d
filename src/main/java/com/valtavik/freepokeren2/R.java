package com.valtavik.freepokeren2;

public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static int colorAccent = 0x7f040030;
        public static int colorPrimary = 0x7f040031;
        public static int colorPrimaryDark = 0x7f040032;
    }

    public static final class drawable {
        private drawable() {}

        public static int ic_launcher_background = 0x7f06008b;
        public static int ic_launcher_foreground = 0x7f06008c;
        public static int icon = 0x7f06008d;
    }

    public static final class layout {
        private layout() {}

        public static int activity_game = 0x7f0a001c;
    }

    public static final class string {
        private string() {}

        public static int app_name = 0x7f0c001b;
        public static int camera = 0x7f0c001c;
        public static int cancel = 0x7f0c001d;
        public static int choose = 0x7f0c001e;
        public static int choose_channel = 0x7f0c001f;
        public static int confirm_exit = 0x7f0c0049;
        public static int cypaysdk_app_key = 0x7f0c004a;
        public static int cypaysdk_app_secret = 0x7f0c004b;
        public static int facebook_app_id = 0x7f0c004c;
        public static int fb_login_protocol_scheme = 0x7f0c004d;
        public static int load = 0x7f0c004e;
        public static int no = 0x7f0c004f;
        public static int phone_charge = 0x7f0c0050;
        public static int photo = 0x7f0c0051;
        public static int prepare_resource = 0x7f0c0052;
        public static int purchase_alipay = 0x7f0c0053;
        public static int purchase_mobile = 0x7f0c0054;
        public static int purchase_telecom = 0x7f0c0055;
        public static int purchase_unicom = 0x7f0c0056;
        public static int select_mail = 0x7f0c0058;
        public static int yes = 0x7f0c005a;
    }

    public static final class style {
        private style() {}

        public static int AppTheme = 0x7f0d0005;
    }
}
