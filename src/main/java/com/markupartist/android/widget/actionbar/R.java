package com.markupartist.android.widget.actionbar;

public final class R {
    public static final class attr {
        /**
         * The action bar title.
         * <p>Must be a string value, using <code>\\;</code> to escape characters such as
         * <code>\\n</code> or <code>\\uxxxxx</code> for a unicode character.
         * 
         * @attr ref com.markupartist.android.widget.actionbar.R.styleable#ActionBar_title
         */
        public static final int title = 0x7f010000;
    }
    public static final class color {
        public static final int actionbar_separator = 0x7f090005;
        public static final int actionbar_title = 0x7f090006;
        public static final int actionbar_background_start = 0x7f090007;
        public static final int actionbar_background_end = 0x7f090008;
        public static final int actionbar_background_item_pressed_start = 0x7f090009;
        public static final int actionbar_background_item_pressed_end = 0x7f09000a;
    }
    public static final class dimen {
        public static final int actionbar_height = 0x7f060002;
        public static final int actionbar_item_height = 0x7f060003;
        public static final int actionbar_item_width = 0x7f060004;
    }
    public static final class drawable {
        public static final int actionbar_back_indicator = 0x7f020000;
        public static final int actionbar_background = 0x7f020001;
        public static final int actionbar_btn = 0x7f020002;
        public static final int actionbar_btn_normal = 0x7f020003;
        public static final int actionbar_btn_pressed = 0x7f020004;
    }
    public static final class id {
        public static final int screen = 0x7f0e000a;
        public static final int actionbar_home = 0x7f0e000b;
        public static final int actionbar_home_logo = 0x7f0e000c;
        public static final int actionbar_home_bg = 0x7f0e000d;
        public static final int actionbar_home_btn = 0x7f0e000e;
        public static final int actionbar_home_is_back = 0x7f0e000f;
        public static final int actionbar_actions = 0x7f0e0010;
        public static final int actionbar_progress = 0x7f0e0011;
        public static final int actionbar_title = 0x7f0e0012;
        public static final int actionbar_item = 0x7f0e0013;
    }
    public static final class layout {
        public static final int main = 0x7f030013;
        public static final int actionbar = 0x7f030001;
        public static final int actionbar_item = 0x7f030002;
    }
    public static final class string {
        /**
         * Application name
         */
        public static final int app_name = 0x7f070000;
        public static final int actionbar_activity_not_found = 0x7f070022;
        public static final int hello = 0x7f070021;
    }
    public static final class styleable {
        /**
         * Attributes that can be used with a ActionBar.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #ActionBar_title com.markupartist.android.widget.actionbar:title}</code></td><td>The action bar title.</td></tr>
         * </table>
         * @see #ActionBar_title
         */
        public static final int[] ActionBar = {
            0x7f010000
        };
        /**
         * <p>This symbol is the offset where the {@link com.markupartist.android.widget.actionbar.R.attr#title}
         * attribute's value can be found in the {@link #ActionBar} array.
         * 
         * @attr name com.markupartist.android.widget.actionbar:title
         * @attr description The action bar title.
         * <p>Must be a string value, using <code>\\;</code> to escape characters such as
         * <code>\\n</code> or <code>\\uxxxxx</code> for a unicode character.
         */
        public static final int ActionBar_title = 0;
    };
    public static final class style {
        public static final int ActionBar = 0x7f080002;
        public static final int ActionBarItem = 0x7f080003;
        public static final int ActionBarHomeItem = 0x7f080004;
        public static final int ActionBarHomeLogo = 0x7f080005;
        public static final int ActionBarProgressBar = 0x7f080006;
    }
}
