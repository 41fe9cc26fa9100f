package android.support.transition;

public final class R {

    public static final class id {
        public static final int action_container = 2131689723;
        public static final int action_divider = 2131689730;
        public static final int action_image = 2131689724;
        public static final int action_text = 2131689725;
        public static final int actions = 2131689739;
        public static final int async = 2131689554;
        public static final int blocking = 2131689555;
        public static final int chronometer = 2131689735;
        public static final int forever = 2131689556;
        public static final int ghost_view = 2131689481;
        public static final int icon = 2131689588;
        public static final int icon_group = 2131689740;
        public static final int info = 2131689736;
        public static final int italic = 2131689557;
        public static final int line1 = 2131689484;
        public static final int line3 = 2131689485;
        public static final int normal = 2131689507;
        public static final int notification_background = 2131689738;
        public static final int notification_main_column = 2131689732;
        public static final int notification_main_column_container = 2131689731;
        public static final int parent_matrix = 2131689486;
        public static final int right_icon = 2131689737;
        public static final int right_side = 2131689733;
        public static final int save_image_matrix = 2131689489;
        public static final int save_non_transition_alpha = 2131689490;
        public static final int save_scale_type = 2131689491;
        public static final int tag_transition_group = 2131689493;
        public static final int text = 2131689494;
        public static final int text2 = 2131689495;
        public static final int time = 2131689734;
        public static final int title = 2131689498;
        public static final int transition_current_scene = 2131689499;
        public static final int transition_layout_save = 2131689500;
        public static final int transition_position = 2131689501;
        public static final int transition_scene_layoutid_cache = 2131689502;
        public static final int transition_transform = 2131689503;
    }
}
