/*
 * Groups integer constants in nested holder classes: one set of resource identifiers, and one set
 * of attribute-id arrays with the index constants that point into them. Nothing here runs; callers
 * only read the fields. The int fields are compile-time constants, so their values are copied into
 * any code that references them, and a change here only reaches that code after it is rebuilt.
 */
package android.support.v7.e;

public final class a_2 {

    /**
     * Plain int identifiers grouped by name prefix: button insets and padding, fast-scroll sizes,
     * touch-helper drag and swipe limits, and notification sizes. Within each prefix the values
     * run consecutively.
     */
    public static final class a_3 {
        public static final int compat_button_inset_horizontal_material = 2131165350;
        public static final int compat_button_inset_vertical_material = 2131165351;
        public static final int compat_button_padding_horizontal_material = 2131165352;
        public static final int compat_button_padding_vertical_material = 2131165353;
        public static final int compat_control_corner_material = 2131165354;
        public static final int fastscroll_default_thickness = 2131165568;
        public static final int fastscroll_margin = 2131165569;
        public static final int fastscroll_minimum_range = 2131165570;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165779;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131165780;
        public static final int item_touch_helper_swipe_escape_velocity = 2131165781;
        public static final int notification_action_icon_size = 2131165942;
        public static final int notification_action_text_size = 2131165943;
        public static final int notification_big_circle_margin = 2131165944;
        public static final int notification_content_margin_start = 2131165945;
        public static final int notification_large_icon_height = 2131165946;
        public static final int notification_large_icon_width = 2131165947;
        public static final int notification_main_column_padding_top = 2131165948;
        public static final int notification_media_narrow_margin = 2131165949;
        public static final int notification_right_icon_size = 2131165950;
        public static final int notification_right_side_padding_top = 2131165951;
        public static final int notification_small_icon_background_padding = 2131165952;
        public static final int notification_small_icon_size_as_large = 2131165953;
        public static final int notification_subtext_size = 2131165954;
        public static final int notification_top_pad = 2131165955;
        public static final int notification_top_pad_large_text = 2131165956;
    }

    /**
     * Each int[] lists the attribute ids for one styled element, and each Name_attr int is a
     * position in the array called Name. For example, RecyclerView_spanCount = 9 selects the tenth
     * entry of RecyclerView.
     */
    public static final class b {
        /**
         * Index order follows the array, which is sorted ascending, not the alphabetical order of
         * the names. FontFamilyFont_android_fontWeight is 1 and FontFamilyFont_android_fontStyle
         * is 2 because the ids at those positions sort that way.
         */
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_font = 3;
        public static final int FontFamilyFont_fontStyle = 4;
        public static final int FontFamilyFont_fontWeight = 5;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int RecyclerView_android_descendantFocusability = 1;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_fastScrollEnabled = 2;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 3;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 4;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 5;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 6;
        public static final int RecyclerView_layoutManager = 7;
        public static final int RecyclerView_reverseLayout = 8;
        public static final int RecyclerView_spanCount = 9;
        public static final int RecyclerView_stackFromEnd = 10;
        /**
         * The index constants above only make sense together with these arrays. Inserting,
         * removing or reordering an entry shifts every later position, so FontFamily_* (0-5),
         * FontFamilyFont_* (0-5) and RecyclerView_* (0-10) would have to be renumbered to match
         * the array lengths of 6, 6 and 11.
         */
        public static final int[] FontFamily = new int[]{2130968765, 2130968766, 2130968767, 2130968768, 2130968769, 2130968770};
        public static final int[] FontFamilyFont = new int[]{16844082, 16844083, 16844095, 2130968762, 2130968771, 2130968772};
        /**
         * RecyclerView has 11 entries, so valid indexes run from 0 to 10;
         * RecyclerView_stackFromEnd = 10 is the last one.
         */
        public static final int[] RecyclerView = new int[]{16842948, 16842993, 2130968755, 2130968756, 2130968757, 2130968758, 2130968759, 2130968806, 2130968899, 2130968925, 2130968931};
    }
}
