package com.android.maya_faceu_android.record;

public final class R {

    public static final class styleable {
        private styleable() {
        }

        public static final int[] CoordinatorLayout = new int[]{2130968824, 2130969083};
        public static final int CoordinatorLayout_keylines = 0;
        public static final int CoordinatorLayout_statusBarBackground = 1;
        public static final int[] CoordinatorLayout_Layout = new int[]{android.R.attr.layout_gravity,
                2130968827, 2130968828, 2130968829, 2130968873, 2130968882, 2130968883};
        public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;
        public static final int CoordinatorLayout_Layout_layout_anchor = 1;
        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 2;
        public static final int CoordinatorLayout_Layout_layout_behavior = 3;
        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
        public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;
        public static final int CoordinatorLayout_Layout_layout_keyline = 6;
        public static final int[] FontFamily = new int[]{2130968775, 2130968776, 2130968777,
                2130968778, 2130968779, 2130968780};
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamilyFont = new int[]{android.R.attr.font,
                android.R.attr.fontWeight, android.R.attr.fontStyle, 2130968773, 2130968781,
                2130968782};
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_font = 3;
        public static final int FontFamilyFont_fontStyle = 4;
        public static final int FontFamilyFont_fontWeight = 5;
    }

    public static final class style {
        private style() {
        }

        public static final int TextAppearance_Compat_Notification = 2131820812;
        public static final int TextAppearance_Compat_Notification_Info = 2131820813;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131820814;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131820815;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131820816;
        public static final int TextAppearance_Compat_Notification_Media = 2131820817;
        public static final int TextAppearance_Compat_Notification_Time = 2131820818;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131820819;
        public static final int TextAppearance_Compat_Notification_Title = 2131820820;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131820821;
        public static final int Widget_Compat_NotificationActionContainer = 2131820946;
        public static final int Widget_Compat_NotificationActionText = 2131820947;
        public static final int Widget_Support_CoordinatorLayout = 2131820959;
    }

    public static final class string {
        private string() {
        }

        public static final int status_bar_notification_info_overflow = 2131755456;
    }

    public static final class layout {
        private layout() {
        }

        public static final int notification_action = 2131427615;
        public static final int notification_action_tombstone = 2131427616;
        public static final int notification_media_action = 2131427617;
        public static final int notification_media_cancel_action = 2131427618;
        public static final int notification_template_big_media = 2131427619;
        public static final int notification_template_big_media_custom = 2131427620;
        public static final int notification_template_big_media_narrow = 2131427621;
        public static final int notification_template_big_media_narrow_custom = 2131427622;
        public static final int notification_template_custom_big = 2131427623;
        public static final int notification_template_icon_group = 2131427624;
        public static final int notification_template_lines_media = 2131427625;
        public static final int notification_template_media = 2131427626;
        public static final int notification_template_media_custom = 2131427627;
        public static final int notification_template_part_chronometer = 2131427628;
        public static final int notification_template_part_time = 2131427629;
    }

    public static final class integer {
        private integer() {
        }

        public static final int cancel_button_image_alpha = 2131361797;
        public static final int status_bar_notification_info_maxnum = 2131361804;
    }

    public static final class id {
        private id() {
        }

        public static final int action0 = 2131296266;
        public static final int action_container = 2131296274;
        public static final int action_divider = 2131296276;
        public static final int action_image = 2131296277;
        public static final int action_text = 2131296283;
        public static final int actions = 2131296284;
        public static final int async = 2131296323;
        public static final int blocking = 2131296346;
        public static final int bottom = 2131296347;
        public static final int cancel_action = 2131296440;
        public static final int chronometer = 2131296460;
        public static final int end = 2131296520;
        public static final int end_padder = 2131296521;
        public static final int forever = 2131296591;
        public static final int icon = 2131296637;
        public static final int icon_group = 2131296638;
        public static final int info = 2131296655;
        public static final int italic = 2131296660;
        public static final int left = 2131296841;
        public static final int line1 = 2131296843;
        public static final int line3 = 2131296844;
        public static final int media_actions = 2131296893;
        public static final int none = 2131296931;
        public static final int normal = 2131296932;
        public static final int notification_background = 2131296934;
        public static final int notification_main_column = 2131296935;
        public static final int notification_main_column_container = 2131296936;
        public static final int right = 2131297018;
        public static final int right_icon = 2131297020;
        public static final int right_side = 2131297021;
        public static final int start = 2131297285;
        public static final int status_bar_latest_event_content = 2131297286;
        public static final int tag_transition_group = 2131297303;
        public static final int text = 2131297305;
        public static final int text2 = 2131297306;
        public static final int time = 2131297318;
        public static final int title = 2131297323;
        public static final int top = 2131297332;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int notification_action_background = 2131231438;
        public static final int notification_bg = 2131231439;
        public static final int notification_bg_low = 2131231440;
        public static final int notification_bg_low_normal = 2131231441;
        public static final int notification_bg_low_pressed = 2131231442;
        public static final int notification_bg_normal = 2131231443;
        public static final int notification_bg_normal_pressed = 2131231444;
        public static final int notification_icon_background = 2131231445;
        public static final int notification_template_icon_bg = 2131231446;
        public static final int notification_template_icon_low_bg = 2131231447;
        public static final int notification_tile_bg = 2131231448;
        public static final int notify_panel_notification_icon_bg = 2131231449;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int compat_button_inset_horizontal_material = 2131165280;
        public static final int compat_button_inset_vertical_material = 2131165281;
        public static final int compat_button_padding_horizontal_material = 2131165282;
        public static final int compat_button_padding_vertical_material = 2131165283;
        public static final int compat_control_corner_material = 2131165284;
        public static final int notification_action_icon_size = 2131165388;
        public static final int notification_action_text_size = 2131165389;
        public static final int notification_big_circle_margin = 2131165390;
        public static final int notification_content_margin_start = 2131165391;
        public static final int notification_large_icon_height = 2131165392;
        public static final int notification_large_icon_width = 2131165393;
        public static final int notification_main_column_padding_top = 2131165394;
        public static final int notification_media_narrow_margin = 2131165395;
        public static final int notification_right_icon_size = 2131165396;
        public static final int notification_right_side_padding_top = 2131165397;
        public static final int notification_small_icon_background_padding = 2131165398;
        public static final int notification_small_icon_size_as_large = 2131165399;
        public static final int notification_subtext_size = 2131165400;
        public static final int notification_top_pad = 2131165401;
        public static final int notification_top_pad_large_text = 2131165402;
    }

    public static final class color {
        private color() {
        }

        public static final int notification_action_color_filter = 2131099853;
        public static final int notification_icon_bg_color = 2131099854;
        public static final int notification_material_background_media_default_color =
                2131099855;
        public static final int primary_text_default_material_dark = 2131099867;
        public static final int ripple_material_light = 2131099879;
        public static final int secondary_text_default_material_dark = 2131099880;
        public static final int secondary_text_default_material_light = 2131099881;
    }

    public static final class bool {
        private bool() {
        }

        public static final int abc_action_bar_embed_tabs = 2131034112;
    }

    public static final class attr {
        private attr() {
        }

        public static final int coordinatorLayoutStyle = 2130968725;
        public static final int font = 2130968773;
        public static final int fontProviderAuthority = 2130968775;
        public static final int fontProviderCerts = 2130968776;
        public static final int fontProviderFetchStrategy = 2130968777;
        public static final int fontProviderFetchTimeout = 2130968778;
        public static final int fontProviderPackage = 2130968779;
        public static final int fontProviderQuery = 2130968780;
        public static final int fontStyle = 2130968781;
        public static final int fontWeight = 2130968782;
        public static final int keylines = 2130968824;
        public static final int layout_anchor = 2130968827;
        public static final int layout_anchorGravity = 2130968828;
        public static final int layout_behavior = 2130968829;
        public static final int layout_dodgeInsetEdges = 2130968873;
        public static final int layout_insetEdge = 2130968882;
        public static final int layout_keyline = 2130968883;
        public static final int statusBarBackground = 2130969083;
    }
}
