/*
 * Maps layout names to integer identifiers through public static int fields, one per name, with an
 * empty constructor and no other methods. Unlike R$id, the values here climb by exactly one in
 * listing order, from about at 2130903040 to undo_bar at 2130903129. The 90 fields therefore fill
 * that span with no gaps.
 */
package us.renbenix.edit.sdk;

/**
 * Final, so it cannot be subclassed. The fields are not final, so callers read each value at run
 * time rather than having it inlined, and no field can serve as a switch case label.
 */
public final class R$layout {
    /**
     * Because the run is gap-free, a field's value equals 2130903040 plus its zero-based position
     * in the listing. For example, undo_bar at position 89 gives 2130903040 + 89 = 2130903129.
     */
    public static int about = 2130903040;
    public static int action_bar_text = 2130903041;
    public static int action_bar_two_line_text = 2130903042;
    public static int action_mode = 2130903043;
    public static int actionbar_number_layout = 2130903044;
    public static int activity_main = 2130903045;
    public static int album_actionbar = 2130903046;
    public static int album_content = 2130903047;
    public static int album_empty_view = 2130903048;
    public static int album_header = 2130903049;
    public static int album_page_tips_layer = 2130903050;
    public static int album_set_item = 2130903051;
    public static int albumset_actionbar = 2130903052;
    public static int albumset_selected_actionbar = 2130903053;
    public static int alert_dialog = 2130903054;
    /**
     * appwidget_loading_item and appwidget_photo_item also exist in R$id, with 2131755085 and
     * 2131755086. The two classes use separate number ranges, so a reference must name the
     * intended class.
     */
    public static int appwidget_loading_item = 2130903055;
    public static int appwidget_photo_item = 2130903056;
    public static int bg_replacement_training_message = 2130903057;
    public static int camera = 2130903058;
    public static int choose_widget_type = 2130903059;
    public static int common_dialog_layout = 2130903060;
    public static int common_dialog_no_title_layout = 2130903061;
    /**
     * count_down_to_capture here is 2130903062. Its R$id namesake is 2131755102.
     */
    public static int count_down_to_capture = 2130903062;
    public static int countdown_setting_popup = 2130903063;
    public static int details = 2130903064;
    public static int details_list = 2130903065;
    public static int dialog_picker = 2130903066;
    public static int effect_setting_item = 2130903067;
    public static int effect_setting_popup = 2130903068;
    public static int face_view = 2130903069;
    public static int favorite_page_action_mode = 2130903070;
    public static int gl_root_group = 2130903071;
    public static int hide_albumset_actionbar = 2130903072;
    public static int hide_albumset_selected_actionbar = 2130903073;
    public static int in_line_setting_check_box = 2130903074;
    public static int in_line_setting_menu = 2130903075;
    public static int ingest_activity_item_list = 2130903076;
    public static int ingest_date_tile = 2130903077;
    public static int ingest_fullsize = 2130903078;
    public static int ingest_thumbnail = 2130903079;
    public static int layout_effect_select_empty = 2130903080;
    public static int layout_effect_select_item = 2130903081;
    public static int layout_effect_type_item = 2130903082;
    public static int layout_menu = 2130903083;
    public static int layout_progress_dialog = 2130903084;
    public static int list_pref_setting_popup = 2130903085;
    public static int main = 2130903086;
    public static int manage_offline_bar = 2130903087;
    public static int menu_item = 2130903088;
    public static int menu_item_big = 2130903089;
    public static int menu_item_big_with_padding = 2130903090;
    public static int menu_item_with_value = 2130903091;
    public static int more_setting_popup = 2130903092;
    public static int move_pic_albumset_actionbar = 2130903093;
    public static int movie_view = 2130903094;
    public static int multigrid_content = 2130903095;
    /**
     * The sixteen pg_sdk_edit_ fields occupy the contiguous span 2130903096 to 2130903111.
     * pg_sdk_edit_progress_layer among them (2130903108) has an R$id namesake holding 2131755229.
     */
    public static int pg_sdk_edit_compare_pgglsurfaceview = 2130903096;
    public static int pg_sdk_edit_effect_menu_item = 2130903097;
    public static int pg_sdk_edit_face_third_buttom_layout = 2130903098;
    public static int pg_sdk_edit_horizontal_layout = 2130903099;
    public static int pg_sdk_edit_lighting_seekbar_layout = 2130903100;
    public static int pg_sdk_edit_main = 2130903101;
    public static int pg_sdk_edit_menu_item_with_value = 2130903102;
    public static int pg_sdk_edit_menu_with_icon = 2130903103;
    public static int pg_sdk_edit_menu_with_icon_name = 2130903104;
    public static int pg_sdk_edit_menu_with_icon_name_frame = 2130903105;
    public static int pg_sdk_edit_org_photo = 2130903106;
    public static int pg_sdk_edit_progress_dialog = 2130903107;
    public static int pg_sdk_edit_progress_layer = 2130903108;
    public static int pg_sdk_edit_seekbar_layout = 2130903109;
    public static int pg_sdk_edit_three_seekbar_layout = 2130903110;
    public static int pg_sdk_edit_tiltshift_seekbar_layout = 2130903111;
    /**
     * taldarex_toast_layout (2130903112) follows the pg_sdk_edit_ run directly and precedes
     * photo_page_anim_layer (2130903113), in keeping with the one-step sequence.
     */
    public static int taldarex_toast_layout = 2130903112;
    public static int photo_page_anim_layer = 2130903113;
    public static int photo_set_item = 2130903114;
    public static int photopage_actionbar = 2130903115;
    /**
     * photopage_bottom_controls (2130903116) and photopage_progress_bar (2130903117) have R$id
     * namesakes at 2131755240 and 2131755250.
     */
    public static int photopage_bottom_controls = 2130903116;
    public static int photopage_progress_bar = 2130903117;
    public static int pic_info_view = 2130903118;
    public static int pic_share_view = 2130903119;
    public static int popup_list_item = 2130903120;
    public static int rotate_dialog = 2130903121;
    public static int rotate_text_toast = 2130903122;
    public static int setting_item = 2130903123;
    public static int switcher_popup = 2130903124;
    /**
     * time_interval_picker (2130903125) has an R$id namesake at 2131755296. time_interval_popup,
     * the next field here, is 2130903126.
     */
    public static int time_interval_picker = 2130903125;
    public static int time_interval_popup = 2130903126;
    public static int trim_menu = 2130903127;
    public static int trim_view = 2130903128;
    public static int undo_bar = 2130903129;

    /**
     * Empty public constructor. All fields are static, so instances hold nothing of their own.
     */
    public R$layout() {
    }
}
