package androidx.core;

public final class R {
    private R() {
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int ColorStateListItem_alpha = 2;
        public static final int ColorStateListItem_android_alpha = 1;
        public static final int ColorStateListItem_android_color = 0;
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int FontFamily_fontProviderSystemFontFamily = 6;
        public static final int GradientColorItem_android_color = 0;
        public static final int GradientColorItem_android_offset = 1;
        public static final int GradientColor_android_centerColor = 7;
        public static final int GradientColor_android_centerX = 3;
        public static final int GradientColor_android_centerY = 4;
        public static final int GradientColor_android_endColor = 1;
        public static final int GradientColor_android_endX = 10;
        public static final int GradientColor_android_endY = 11;
        public static final int GradientColor_android_gradientRadius = 5;
        public static final int GradientColor_android_startColor = 0;
        public static final int GradientColor_android_startX = 8;
        public static final int GradientColor_android_startY = 9;
        public static final int GradientColor_android_tileMode = 6;
        public static final int GradientColor_android_type = 2;
        public static final int[] ColorStateListItem = new int[]{16843173, 16843551, 2130903083};
        public static final int[] FontFamily = new int[]{2130903343, 2130903344, 2130903345, 2130903346, 2130903347, 2130903348, 2130968320};
        public static final int[] FontFamilyFont = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130903341, 2130903349, 2130903350, 2130903351, 2130904008};
        public static final int[] GradientColor = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        public static final int[] GradientColorItem = new int[]{16843173, 16844052};
    }

    public static final class style {
        private style() {
        }

        public static final int TextAppearance_Compat_Notification = 2131755330;
        public static final int TextAppearance_Compat_Notification_Info = 2131755331;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131755333;
        public static final int TextAppearance_Compat_Notification_Time = 2131755336;
        public static final int TextAppearance_Compat_Notification_Title = 2131755338;
        public static final int Widget_Compat_NotificationActionContainer = 2131755509;
        public static final int Widget_Compat_NotificationActionText = 2131755510;
    }

    public static final class string {
        private string() {
        }

        public static final int status_bar_notification_info_overflow = 2131689967;
    }

    public static final class layout {
        private layout() {
        }

        public static final int notification_action = 2131427636;
        public static final int notification_action_tombstone = 2131427637;
        public static final int notification_template_custom_big = 2131427644;
        public static final int notification_template_icon_group = 2131427645;
        public static final int notification_template_part_chronometer = 2131427649;
        public static final int notification_template_part_time = 2131427650;
    }

    public static final class integer {
        private integer() {
        }

        public static final int status_bar_notification_info_maxnum = 2131296272;
    }

    public static final class id {
        private id() {
        }

        public static final int action_container = 2131230746;
        public static final int action_divider = 2131230748;
        public static final int action_image = 2131230749;
        public static final int action_text = 2131230755;
        public static final int actions = 2131230756;
        public static final int async = 2131230778;
        public static final int blocking = 2131230791;
        public static final int chronometer = 2131230879;
        public static final int forever = 2131231020;
        public static final int icon = 2131231049;
        public static final int icon_group = 2131231050;
        public static final int info = 2131231096;
        public static final int italic = 2131231099;
        public static final int line1 = 2131231320;
        public static final int line3 = 2131231321;
        public static final int normal = 2131231441;
        public static final int notification_background = 2131231443;
        public static final int notification_main_column = 2131231444;
        public static final int notification_main_column_container = 2131231445;
        public static final int right_icon = 2131231519;
        public static final int right_side = 2131231521;
        public static final int tag_transition_group = 2131231697;
        public static final int tag_unhandled_key_event_manager = 2131231698;
        public static final int tag_unhandled_key_listeners = 2131231699;
        public static final int text = 2131231700;
        public static final int text2 = 2131231701;
        public static final int time = 2131231728;
        public static final int title = 2131231731;
        public static final int accessibility_action_clickable_span = 2131296000;
        public static final int accessibility_custom_action_0 = 2131296001;
        public static final int accessibility_custom_action_1 = 2131296002;
        public static final int accessibility_custom_action_2 = 2131296003;
        public static final int accessibility_custom_action_3 = 2131296004;
        public static final int accessibility_custom_action_4 = 2131296005;
        public static final int accessibility_custom_action_5 = 2131296006;
        public static final int accessibility_custom_action_6 = 2131296007;
        public static final int accessibility_custom_action_7 = 2131296008;
        public static final int accessibility_custom_action_8 = 2131296009;
        public static final int accessibility_custom_action_9 = 2131296010;
        public static final int accessibility_custom_action_10 = 2131296011;
        public static final int accessibility_custom_action_11 = 2131296012;
        public static final int accessibility_custom_action_12 = 2131296013;
        public static final int accessibility_custom_action_13 = 2131296014;
        public static final int accessibility_custom_action_14 = 2131296015;
        public static final int accessibility_custom_action_15 = 2131296016;
        public static final int accessibility_custom_action_16 = 2131296017;
        public static final int accessibility_custom_action_17 = 2131296018;
        public static final int accessibility_custom_action_18 = 2131296019;
        public static final int accessibility_custom_action_19 = 2131296020;
        public static final int accessibility_custom_action_20 = 2131296021;
        public static final int accessibility_custom_action_21 = 2131296022;
        public static final int accessibility_custom_action_22 = 2131296023;
        public static final int accessibility_custom_action_23 = 2131296024;
        public static final int accessibility_custom_action_24 = 2131296025;
        public static final int accessibility_custom_action_25 = 2131296026;
        public static final int accessibility_custom_action_26 = 2131296027;
        public static final int accessibility_custom_action_27 = 2131296028;
        public static final int accessibility_custom_action_28 = 2131296029;
        public static final int accessibility_custom_action_29 = 2131296030;
        public static final int accessibility_custom_action_30 = 2131296031;
        public static final int accessibility_custom_action_31 = 2131296032;
        public static final int tag_accessibility_actions = 2131296033;
        public static final int tag_accessibility_clickable_spans = 2131296034;
        public static final int tag_accessibility_heading = 2131296035;
        public static final int tag_accessibility_pane_title = 2131296036;
        public static final int tag_on_apply_window_listener = 2131296037;
        public static final int tag_on_receive_content_listener = 2131296038;
        public static final int tag_on_receive_content_mime_types = 2131296039;
        public static final int tag_screen_reader_focusable = 2131296040;
        public static final int tag_state_description = 2131296041;
        public static final int tag_window_insets_animation_callback = 2131296042;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int notification_action_background = 2131165636;
        public static final int notification_bg = 2131165637;
        public static final int notification_bg_low = 2131165638;
        public static final int notification_bg_low_normal = 2131165639;
        public static final int notification_bg_low_pressed = 2131165640;
        public static final int notification_bg_normal = 2131165641;
        public static final int notification_bg_normal_pressed = 2131165642;
        public static final int notification_icon_background = 2131165643;
        public static final int notification_template_icon_bg = 2131165644;
        public static final int notification_template_icon_low_bg = 2131165645;
        public static final int notification_tile_bg = 2131165646;
        public static final int notify_panel_notification_icon_bg = 2131165647;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int compat_button_inset_horizontal_material = 2131099749;
        public static final int compat_button_inset_vertical_material = 2131099750;
        public static final int compat_button_padding_horizontal_material = 2131099751;
        public static final int compat_button_padding_vertical_material = 2131099752;
        public static final int compat_control_corner_material = 2131099753;
        public static final int compat_notification_large_icon_max_height = 2131099754;
        public static final int compat_notification_large_icon_max_width = 2131099755;
        public static final int notification_action_icon_size = 2131100015;
        public static final int notification_action_text_size = 2131100016;
        public static final int notification_big_circle_margin = 2131100017;
        public static final int notification_content_margin_start = 2131100018;
        public static final int notification_large_icon_height = 2131100019;
        public static final int notification_large_icon_width = 2131100020;
        public static final int notification_main_column_padding_top = 2131100021;
        public static final int notification_media_narrow_margin = 2131100022;
        public static final int notification_right_icon_size = 2131100023;
        public static final int notification_right_side_padding_top = 2131100024;
        public static final int notification_small_icon_background_padding = 2131100025;
        public static final int notification_small_icon_size_as_large = 2131100026;
        public static final int notification_subtext_size = 2131100027;
        public static final int notification_top_pad = 2131100028;
        public static final int notification_top_pad_large_text = 2131100029;
    }

    public static final class color {
        private color() {
        }

        public static final int notification_action_color_filter = 2131034435;
        public static final int notification_icon_bg_color = 2131034436;
        public static final int ripple_material_light = 2131034453;
        public static final int secondary_text_default_material_light = 2131034455;
    }

    public static final class attr {
        private attr() {
        }

        public static final int alpha = 2130903083;
        public static final int font = 2130903341;
        public static final int fontProviderAuthority = 2130903343;
        public static final int fontProviderCerts = 2130903344;
        public static final int fontProviderFetchStrategy = 2130903345;
        public static final int fontProviderFetchTimeout = 2130903346;
        public static final int fontProviderPackage = 2130903347;
        public static final int fontProviderQuery = 2130903348;
        public static final int fontStyle = 2130903349;
        public static final int fontVariationSettings = 2130903350;
        public static final int fontWeight = 2130903351;
        public static final int nestedScrollViewStyle = 2130968321;
        public static final int ttcIndex = 2130904008;
    }
}
