package androidx.core;

public final class R {
    private R() {}

    public static final class attr {
        public static final int alpha = 2130903082;
        public static final int font = 2130903163;
        public static final int fontProviderAuthority = 2130903165;
        public static final int fontProviderCerts = 2130903166;
        public static final int fontProviderFetchStrategy = 2130903167;
        public static final int fontProviderFetchTimeout = 2130903168;
        public static final int fontProviderPackage = 2130903169;
        public static final int fontProviderQuery = 2130903170;
        public static final int fontStyle = 2130903171;
        public static final int fontVariationSettings = 2130903172;
        public static final int fontWeight = 2130903173;
        public static final int ttcIndex = 2130903353;

        private attr() {}
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131034183;
        public static final int notification_icon_bg_color = 2131034184;
        public static final int ripple_material_light = 2131034195;
        public static final int secondary_text_default_material_light = 2131034197;

        private color() {}
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131099728;
        public static final int compat_button_inset_vertical_material = 2131099729;
        public static final int compat_button_padding_horizontal_material = 2131099730;
        public static final int compat_button_padding_vertical_material = 2131099731;
        public static final int compat_control_corner_material = 2131099732;
        public static final int compat_notification_large_icon_max_height = 2131099733;
        public static final int compat_notification_large_icon_max_width = 2131099734;
        public static final int notification_action_icon_size = 2131099786;
        public static final int notification_action_text_size = 2131099787;
        public static final int notification_big_circle_margin = 2131099788;
        public static final int notification_content_margin_start = 2131099789;
        public static final int notification_large_icon_height = 2131099790;
        public static final int notification_large_icon_width = 2131099791;
        public static final int notification_main_column_padding_top = 2131099792;
        public static final int notification_media_narrow_margin = 2131099793;
        public static final int notification_right_icon_size = 2131099794;
        public static final int notification_right_side_padding_top = 2131099795;
        public static final int notification_small_icon_background_padding = 2131099796;
        public static final int notification_small_icon_size_as_large = 2131099797;
        public static final int notification_subtext_size = 2131099798;
        public static final int notification_top_pad = 2131099799;
        public static final int notification_top_pad_large_text = 2131099800;

        private dimen() {}
    }

    public static final class drawable {
        public static final int notification_action_background = 2131165288;
        public static final int notification_bg = 2131165289;
        public static final int notification_bg_low = 2131165290;
        public static final int notification_bg_low_normal = 2131165291;
        public static final int notification_bg_low_pressed = 2131165292;
        public static final int notification_bg_normal = 2131165293;
        public static final int notification_bg_normal_pressed = 2131165294;
        public static final int notification_icon_background = 2131165295;
        public static final int notification_template_icon_bg = 2131165296;
        public static final int notification_template_icon_low_bg = 2131165297;
        public static final int notification_tile_bg = 2131165298;
        public static final int notify_panel_notification_icon_bg = 2131165299;

        private drawable() {}
    }

    public static final class id {
        public static final int action_container = 2131230734;
        public static final int action_divider = 2131230736;
        public static final int action_image = 2131230737;
        public static final int action_text = 2131230743;
        public static final int actions = 2131230744;
        public static final int async = 2131230752;
        public static final int blocking = 2131230754;
        public static final int chronometer = 2131230771;
        public static final int forever = 2131230794;
        public static final int icon = 2131230801;
        public static final int icon_group = 2131230802;
        public static final int info = 2131230805;
        public static final int italic = 2131230806;
        public static final int line1 = 2131230809;
        public static final int line3 = 2131230810;
        public static final int normal = 2131230835;
        public static final int notification_background = 2131230836;
        public static final int notification_main_column = 2131230837;
        public static final int notification_main_column_container = 2131230838;
        public static final int right_icon = 2131230845;
        public static final int right_side = 2131230846;
        public static final int tag_transition_group = 2131230876;
        public static final int tag_unhandled_key_event_manager = 2131230877;
        public static final int tag_unhandled_key_listeners = 2131230878;
        public static final int text = 2131230879;
        public static final int text2 = 2131230880;
        public static final int time = 2131230883;
        public static final int title = 2131230884;

        private id() {}
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131296263;

        private integer() {}
    }

    public static final class layout {
        public static final int notification_action = 2131361843;
        public static final int notification_action_tombstone = 2131361844;
        public static final int notification_template_custom_big = 2131361851;
        public static final int notification_template_icon_group = 2131361852;
        public static final int notification_template_part_chronometer = 2131361856;
        public static final int notification_template_part_time = 2131361857;

        private layout() {}
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131558474;

        private string() {}
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131624179;
        public static final int TextAppearance_Compat_Notification_Info = 2131624180;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131624182;
        public static final int TextAppearance_Compat_Notification_Time = 2131624185;
        public static final int TextAppearance_Compat_Notification_Title = 2131624187;
        public static final int Widget_Compat_NotificationActionContainer = 2131624293;
        public static final int Widget_Compat_NotificationActionText = 2131624294;

        private style() {}
    }

    public static final class styleable {
        public static final int ColorStateListItem_alpha = 2;
        public static final int ColorStateListItem_android_alpha = 1;
        public static final int ColorStateListItem_android_color = 0;
        public static final int[] ColorStateListItem = new int[] {
            android.R.attr.color,
            android.R.attr.alpha,
            2130903082
        };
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
        public static final int[] FontFamilyFont = new int[] {
            android.R.attr.font,
            android.R.attr.fontWeight,
            android.R.attr.fontStyle,
            android.R.attr.ttcIndex,
            android.R.attr.fontVariationSettings,
            2130903163,
            2130903171,
            2130903172,
            2130903173,
            2130903353
        };
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamily = new int[] {
            2130903165,
            2130903166,
            2130903167,
            2130903168,
            2130903169,
            2130903170
        };
        public static final int GradientColorItem_android_color = 0;
        public static final int GradientColorItem_android_offset = 1;
        public static final int[] GradientColorItem = new int[] {
            android.R.attr.color,
            android.R.attr.offset
        };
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
        public static final int[] GradientColor = new int[] {
            android.R.attr.startColor,
            android.R.attr.endColor,
            android.R.attr.type,
            android.R.attr.centerX,
            android.R.attr.centerY,
            android.R.attr.gradientRadius,
            android.R.attr.tileMode,
            android.R.attr.centerColor,
            android.R.attr.startX,
            android.R.attr.startY,
            android.R.attr.endX,
            android.R.attr.endY
        };

        private styleable() {}
    }
}
