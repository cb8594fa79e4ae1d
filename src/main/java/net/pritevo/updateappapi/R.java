package net.pritevo.updateappapi;

/**
 * Wrapper class for application resources.
 */
public final class R {
    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f060000;
        public static final int activity_vertical_margin = 0x7f060001;
    }
    public static final class drawable {
        public static final int btn_delete = 0x7f02000f;
    }
    public static final class id {
        public static final int action_settings = 0x7f0e0064;
        public static final int progress_bar = 0x7f0e002d;
        public static final int speed = 0x7f0e002c;
        public static final int title = 0x7f0e0029;
        public static final int txt_notify = 0x7f0e005d;
        public static final int txt_title_notify = 0x7f0e005c;
        public static final int relativelay = 0x7f0e005a;
        public static final int txt_layout = 0x7f0e005b;
    }
    public static final class layout {
        public static final int activity_main = 0x7f030005;
        public static final int download_list_item = 0x7f030009;
        public static final int noti = 0x7f030016;
    }
    public static final class menu {
        public static final int main = 0x7f0d0001;
    }
    public static final class string {
        public static final int action_settings = 0x7f070001;
        public static final int app_name = 0x7f070000;
        public static final int hello_world = 0x7f07000a;
        public static final int tst_please_download = 0x7f070002;
        public static final int txt_is_downloading = 0x7f070004;
        public static final int txt_download_complete = 0x7f070005;
        public static final int txt_was_downloaded = 0x7f070006;
        public static final int txt_title_down_notif = 0x7f070007;

        public static final int bndl_product_id = 0x7f070008;
        public static final int bndl_noti_title = 0x7f070009;
        public static final int url_bazar = 0x7f07000b;
        public static final int bndl_broadCast_newVersion = 0x7f07000c;
        public static final int url_downlaod_apk = 0x7f07000d;
        public static final int txt_notification_update_text = 0x7f070003;
    }
    public static final class style {
        public static final int AppBaseTheme = 0x7f080000;
        public static final int AppTheme = 0x7f080001;
    }
}
