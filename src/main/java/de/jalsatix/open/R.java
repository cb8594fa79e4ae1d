package de.jalsatix.open;

public final class R {
    public static final class anim {
        public static final int fadeout=0x7f040000;
        public static final int push_left_in=0x7f040003;
        public static final int push_left_in1=0x7f040004;
        public static final int push_left_in2=0x7f040005;
        public static final int push_left_in3=0x7f040006;
    }
    public static final class array {
        public static final int FarsiSupport=0x7f0a0005;
        public static final int FarsiSupportValue=0x7f0a0004;
        public static final int FontNames=0x7f0a0003;
        public static final int FontSizeNum=0x7f0a0006;
        public static final int fehrest=0x7f0a0000;
        public static final int ghari_list=0x7f0a0001;
        public static final int number_list=0x7f0a0002;
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020015;
    }
    public static final class id {
        public static final int menu_settings=0x7f0e0063;
    }
    public static final class integer {
        public static final int left=0x7f0b0001;
        public static final int right=0x7f0b0000;
    }
    public static final class menu {
        public static final int activity_main=0x7f0d0000;
    }
    public static final class string {
        public static final int app_name=0x7f070000;
        public static final int cancel_download=0x7f070072;
        public static final int content_title=0x7f07004a;
        public static final int databaseVersion=0x7f070049;
        public static final int external_SD1=0x7f070077;
        public static final int hello_world=0x7f07000a;
        public static final int key_fasriSupport=0x7f070076;
        public static final int key_fontSize=0x7f070074;
        public static final int key_isSystemSound=0x7f070075;
        public static final int key_language=0x7f070073;
        public static final int menu_settings=0x7f070048;
        public static final int select_aye=0x7f070067;
        public static final int select_farsi_support=0x7f070071;
        public static final int select_ghari=0x7f070062;
        public static final int select_hezb=0x7f070064;
        public static final int select_joz=0x7f070063;
        public static final int select_page=0x7f070065;
        public static final int select_soore=0x7f070066;
        public static final int setting_farsi_support=0x7f070069;
        public static final int setting_font_size=0x7f070068;
        public static final int title_setting=0x7f07006a;
        public static final int txt_OK=0x7f07006f;
        public static final int txt__network_is_not_available=0x7f070052;
        public static final int txt_active=0x7f07006c;
        public static final int txt_aye=0x7f070051;
        public static final int txt_aye_name_bundle=0x7f07005a;
        public static final int txt_aye_name_label=0x7f07005f;
        public static final int txt_cancel=0x7f070070;
        public static final int txt_download=0x7f07005c;
        public static final int txt_downloading=0x7f070053;
        public static final int txt_ghari=0x7f07004c;
        public static final int txt_ghari_dir_bundle=0x7f070056;
        public static final int txt_ghari_id_bundle=0x7f070055;
        public static final int txt_ghari_name_bundle=0x7f070054;
        public static final int txt_ghari_name_label=0x7f07004b;
        public static final int txt_hezb=0x7f07004e;
        public static final int txt_hezb_name_bundle=0x7f070058;
        public static final int txt_hezb_name_label=0x7f070061;
        public static final int txt_joz=0x7f07004d;
        public static final int txt_joz_name_bundle=0x7f070057;
        public static final int txt_joz_name_label=0x7f07005d;
        public static final int txt_notactive=0x7f07006b;
        public static final int txt_page=0x7f070050;
        public static final int txt_page_name_bundle=0x7f07005b;
        public static final int txt_page_name_label=0x7f070060;
        public static final int txt_soore=0x7f07004f;
        public static final int txt_sore_name_bundle=0x7f070059;
        public static final int txt_sore_name_label=0x7f07005e;
        public static final int txt_this_text_is_correct=0x7f07006d;
        public static final int txt_update_success=0x7f07006e;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f080000;
        public static final int AppTheme=0x7f080001;
        public static final int NotificationText=0x7f080007;
        public static final int NotificationTitle=0x7f080008;
    }
    public static final class xml {
        public static final int setting=0x7f050000;
    }
}
