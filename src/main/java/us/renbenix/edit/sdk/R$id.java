/*
 * Gives each of a long list of names its own integer identifier through one public static int
 * field per name, so other code can use a name such as close_btn or seek_bar instead of a bare
 * number. There is no logic and nothing here reads or changes the fields. Each value is set once,
 * when the class is first initialised. Listing order and value order are unrelated.
 */
package us.renbenix.edit.sdk;

/**
 * Declared final so it cannot be subclassed. The dollar sign is part of the class name, so source
 * code refers to it as R$id. The fields are not final, which matters in two ways. javac does not
 * copy their values into the classes that read them, so a reader always sees the current value at
 * run time. They also cannot be used as case labels in a switch, because case labels need constant
 * expressions.
 */
public final class R$id {
    /**
     * Listing order does not follow value order. about_contact_title is 2131755024, while the next
     * entry, about_creator_title, is 2131755019. Code should not assume that adjacent fields hold
     * adjacent or rising values.
     */
    public static int about_contact_title = 2131755024;
    public static int about_creator_title = 2131755019;
    public static int about_version = 2131755018;
    /**
     * The action_ fields share a prefix but not a numeric range: action_select_all is 2131755009
     * and action_details is 2131755327. A common prefix is therefore no guide to where values
     * fall.
     */
    public static int action_albumset_delete = 2131755071;
    public static int action_albumset_hide = 2131755070;
    public static int action_albumset_unhide = 2131755129;
    public static int action_camera = 2131755304;
    public static int action_cancel = 2131755271;
    public static int action_cluster_album = 2131755317;
    public static int action_cluster_faces = 2131755322;
    public static int action_cluster_location = 2131755319;
    public static int action_cluster_size = 2131755321;
    public static int action_cluster_tags = 2131755320;
    public static int action_cluster_time = 2131755318;
    public static int action_collect_pic = 2131755035;
    public static int action_delete = 2131755037;
    public static int action_details = 2131755327;
    public static int action_enter_hide_albums = 2131755065;
    public static int action_move_pic = 2131755036;
    public static int action_select_all = 2131755009;
    public static int action_setas = 2131755326;
    public static int action_share = 2131755325;
    public static int action_toggle_full_caching = 2131755008;
    public static int add_account = 2131755328;
    public static int album_header_image = 2131755056;
    public static int album_header_subtitle = 2131755058;
    public static int album_header_title = 2131755057;
    public static int album_set = 2131755159;
    public static int album_set_item_count = 2131755061;
    public static int album_set_item_image = 2131755062;
    public static int album_set_item_title = 2131755060;
    public static int album_title = 2131755050;
    public static int albumset_select_count = 2131755068;
    public static int albumset_sliding_menu_btn = 2131755063;
    public static int albumset_title = 2131755064;
    public static int anim_circle = 2131755235;
    public static int aperture = 2131755268;
    /**
     * appwidget_loading_item (2131755085) and appwidget_photo_item (2131755086) have namesakes in
     * R$layout with 2130903055 and 2130903056. The same name yields a different number depending
     * on the class it is read from, so the intended class must be used explicitly.
     */
    public static int appwidget_loading_item = 2131755085;
    public static int appwidget_photo_item = 2131755086;
    public static int back_main = 2131755201;
    public static int beep_title = 2131755110;
    public static int bg_replace_message = 2131755088;
    public static int bg_replace_message_frame = 2131755087;
    public static int bg_view = 2131755226;
    public static int black_layer = 2131755167;
    public static int bottom = 2131755185;
    public static int camera_app_root = 2131755089;
    public static int cancel = 2131755094;
    public static int cancel_albumset_select = 2131755066;
    public static int cancel_button = 2131755083;
    public static int cancel_guide = 2131755059;
    public static int cancel_hide_albumset_select = 2131755128;
    public static int cancel_select = 2131755031;
    public static int center_layout = 2131755212;
    public static int center_layout_parent = 2131755211;
    public static int center_pop_layout = 2131755046;
    public static int center_pop_tv = 2131755047;
    public static int center_tv = 2131755231;
    public static int clear_effects = 2131755115;
    public static int close_btn = 2131755029;
    /**
     * The common_dialog_ values interleave with leftdivider (2131755098) and divider (2131755100).
     * content is 2131755095, btn_ok is 2131755096, no_title_content is 2131755097, no_title_btn_ok
     * is 2131755099 and no_title_btn_cancel is 2131755101.
     */
    public static int common_dialog_btn_ok = 2131755096;
    public static int common_dialog_content = 2131755095;
    public static int common_dialog_no_title_btn_cancel = 2131755101;
    public static int common_dialog_no_title_btn_ok = 2131755099;
    public static int common_dialog_no_title_content = 2131755097;
    public static int compare_imageview = 2131755184;
    public static int compare_view = 2131755213;
    public static int confirm = 2131755187;
    public static int confirm_button = 2131755084;
    public static int contact_content = 2131755025;
    public static int content = 2131755043;
    public static int content_text = 2131755082;
    public static int count_down_title = 2131755104;
    public static int count_down_to_capture = 2131755102;
    /**
     * creator_1 through creator_4 step by one, from 2131755020 to 2131755023. They sit between
     * about_creator_title (2131755019) and about_contact_title (2131755024).
     */
    public static int creator_1 = 2131755020;
    public static int creator_2 = 2131755021;
    public static int creator_3 = 2131755022;
    public static int creator_4 = 2131755023;
    public static int current_setting = 2131755131;
    public static int custom_image = 2131755073;
    /**
     * In value order the date tiles run month, year, day (2131755137, 2131755138, 2131755139). In
     * the listing they run day, month, year.
     */
    public static int date_tile_day = 2131755139;
    public static int date_tile_month = 2131755137;
    public static int date_tile_year = 2131755138;
    public static int delete_view = 2131755175;
    public static int divider = 2131755100;
    public static int done = 2131755170;
    public static int down_line = 2131755176;
    public static int duration = 2131755108;
    public static int duration_unit = 2131755297;
    public static int editable_delete = 2131755157;
    public static int effect_back = 2131755208;
    public static int effect_background = 2131755122;
    public static int effect_background_separator = 2131755119;
    public static int effect_background_title = 2131755120;
    public static int effect_background_title_separator = 2131755121;
    public static int effect_image = 2131755144;
    public static int effect_image_container = 2131755143;
    public static int effect_item_root = 2131755142;
    public static int effect_mask = 2131755146;
    public static int effect_scroll = 2131755174;
    public static int effect_selected = 2131755147;
    public static int effect_silly_faces = 2131755118;
    public static int effect_silly_faces_title = 2131755116;
    public static int effect_silly_faces_title_separator = 2131755117;
    public static int effect_state_parent = 2131755145;
    public static int effect_text = 2131755149;
    public static int effect_type_color_bar = 2131755156;
    public static int effect_type_image = 2131755152;
    public static int effect_type_image_container = 2131755151;
    public static int effect_type_item_root = 2131755150;
    public static int effect_type_mask = 2131755153;
    public static int effect_type_text = 2131755154;
    public static int empty_view = 2131755044;
    public static int empty_view_major_text = 2131755055;
    public static int enter_camera_icon = 2131755054;
    public static int error_frame = 2131755074;
    public static int error_x = 2131755075;
    public static int face_cancel = 2131755204;
    public static int face_check = 2131755210;
    public static int face_confirm = 2131755203;
    public static int face_third_buttom_layout = 2131755219;
    public static int facebook_share = 2131755280;
    public static int favorite_action_cancel_collect_pic = 2131755123;
    /**
     * first_level_share_list (2131755273), second_level_share_list (2131755277) and
     * third_level_share_list (2131755281) are each followed in value by three fields ending in
     * _share. The last of those runs ends with more_share at 2131755284.
     */
    public static int first_level_share_list = 2131755273;
    public static int first_level_view = 2131755241;
    public static int first_menus = 2131755197;
    public static int first_top = 2131755194;
    public static int footer = 2131755166;
    public static int gallery_root = 2131755164;
    public static int gl_root_cover = 2131755125;
    public static int gl_root_view = 2131755124;
    public static int glsurfaceview = 2131755183;
    public static int gridContainer = 2131755053;
    public static int header = 2131755165;
    public static int hidealbum_back = 2131755126;
    public static int hidealbum_title = 2131755127;
    public static int icon = 2131755172;
    public static int id_effect_click_state = 2131755148;
    public static int id_effect_type_camera = 2131755155;
    public static int id_menu = 2131755042;
    public static int image = 2131755113;
    public static int image_layout = 2131755171;
    public static int import_items = 2131755324;
    public static int info_content = 2131755257;
    public static int info_line_one = 2131755256;
    public static int info_line_two = 2131755264;
    public static int info_pic_path = 2131755263;
    public static int info_pic_resolution = 2131755261;
    public static int info_pic_size = 2131755262;
    public static int info_take_pic_latitude = 2131755259;
    public static int info_take_pic_longitude = 2131755260;
    public static int info_take_pic_time = 2131755258;
    public static int ingest_fullsize_image = 2131755140;
    public static int ingest_fullsize_image_checkbox = 2131755141;
    public static int ingest_gridview = 2131755132;
    public static int ingest_switch_view = 2131755323;
    public static int ingest_view_pager = 2131755133;
    public static int ingest_warning_view = 2131755134;
    public static int ingest_warning_view_icon = 2131755135;
    public static int ingest_warning_view_text = 2131755136;
    public static int instagram_share = 2131755283;
    /**
     * invisible and visible are one apart at 2131755014 and 2131755015. They come just after x, y
     * and z and just before logo (2131755016).
     */
    public static int invisible = 2131755014;
    public static int iso_wb = 2131755265;
    public static int last_step = 2131755217;
    public static int layout = 2131755189;
    public static int left_tv = 2131755232;
    public static int leftdivider = 2131755098;
    public static int lighting_seekbar_layout = 2131755222;
    public static int line = 2131755186;
    public static int loading = 2131755072;
    public static int logo = 2131755016;
    public static int logo_words = 2131755017;
    public static int mail_address = 2131755027;
    public static int mail_btn = 2131755026;
    public static int mask = 2131755177;
    public static int mask_left = 2131755078;
    public static int mask_right = 2131755077;
    public static int menu = 2131755045;
    public static int menu_camera = 2131755306;
    public static int menu_crop = 2131755313;
    public static int menu_delete = 2131755311;
    public static int menu_edit = 2131755310;
    public static int menu_help = 2131755309;
    public static int menu_mute = 2131755315;
    public static int menu_search = 2131755307;
    public static int menu_set_as = 2131755316;
    public static int menu_settings = 2131755308;
    public static int menu_share = 2131755312;
    public static int menu_trim = 2131755314;
    public static int message = 2131755295;
    public static int more_share = 2131755284;
    public static int move_back_btn = 2131755179;
    public static int move_back_title = 2131755180;
    public static int move_tips_tv = 2131755209;
    public static int movie_view_root = 2131755181;
    public static int my_album = 2131755158;
    public static int name = 2131755173;
    public static int name_auto_hide_textview = 2131755214;
    public static int navigation_bar = 2131755030;
    public static int next_step = 2131755218;
    public static int numberbar8 = 2131755162;
    /**
     * pg_sdk_edit_icon, pg_sdk_edit_name and pg_sdk_edit_progress_layer are consecutive, from
     * 2131755227 to 2131755229. pg_sdk_edit_progress_layer also exists in R$layout as 2130903108,
     * so the class a read goes through decides which number it gets.
     */
    public static int pg_sdk_edit_icon = 2131755227;
    public static int pg_sdk_edit_name = 2131755228;
    public static int pg_sdk_edit_progress_layer = 2131755229;
    /**
     * taldarex_about (2131755161) and taldarex_edit (2131755051) are listed between the
     * pg_sdk_edit_ and photo_ fields, yet their values are far apart. A field's position in this
     * listing carries no numeric meaning.
     */
    public static int taldarex_about = 2131755161;
    public static int taldarex_edit = 2131755051;
    public static int photo_page_title = 2131755238;
    public static int photopage_back_btn = 2131755237;
    /**
     * The photopage_bottom_control_ fields span 2131755239 (collect) to 2131755249 (setting).
     * Interleaved among them are photopage_bottom_controls at 2131755240, first_level_view at
     * 2131755241 and second_level_view at 2131755245.
     */
    public static int photopage_bottom_control_collect = 2131755239;
    public static int photopage_bottom_control_delete = 2131755243;
    public static int photopage_bottom_control_info = 2131755246;
    public static int photopage_bottom_control_more = 2131755244;
    public static int photopage_bottom_control_move = 2131755248;
    public static int photopage_bottom_control_rotate = 2131755247;
    public static int photopage_bottom_control_setting = 2131755249;
    public static int photopage_bottom_control_share = 2131755242;
    /**
     * photopage_bottom_controls (2131755240) and photopage_progress_bar (2131755250) share their
     * names with R$layout fields holding 2130903116 and 2130903117. Swapping the class in a
     * reference silently yields a different number.
     */
    public static int photopage_bottom_controls = 2131755240;
    public static int photopage_progress_background = 2131755251;
    public static int photopage_progress_bar = 2131755250;
    public static int photopage_progress_bar_text = 2131755253;
    public static int photopage_progress_foreground = 2131755252;
    public static int pic_collect = 2131755160;
    /**
     * The digit fields rise in value from thousands (2131755038) through hundreds and tens to
     * units (2131755041). pic_count_prefix (2131755032), pic_count_parent (2131755033) and
     * pic_count_suffix (2131755034) come just below them.
     */
    public static int pic_count_hundreds = 2131755039;
    public static int pic_count_parent = 2131755033;
    public static int pic_count_prefix = 2131755032;
    public static int pic_count_suffix = 2131755034;
    public static int pic_count_tens = 2131755040;
    public static int pic_count_thousands = 2131755038;
    public static int pic_count_units = 2131755041;
    public static int pic_info_aperture = 2131755269;
    public static int pic_info_iso = 2131755266;
    public static int pic_info_iso_time = 2131755270;
    public static int pic_info_wb = 2131755267;
    public static int pic_title = 2131755255;
    public static int pics_count_prefix = 2131755067;
    public static int pics_count_suffix = 2131755069;
    public static int progress = 2131755169;
    public static int progressContainer = 2131755052;
    public static int progress_dialog = 2131755225;
    public static int qq_share = 2131755278;
    public static int quit = 2131755195;
    public static int qzone_share = 2131755279;
    public static int random = 2131755192;
    public static int remaining_seconds = 2131755103;
    public static int right_tv = 2131755233;
    public static int root = 2131755193;
    /**
     * The rotate_dialog_ fields run from root_layout at 2131755285 to button1 at 2131755293.
     * button2 is one below button1, at 2131755292. rotate_toast follows the group at 2131755294.
     */
    public static int rotate_dialog_button1 = 2131755293;
    public static int rotate_dialog_button2 = 2131755292;
    public static int rotate_dialog_button_layout = 2131755291;
    public static int rotate_dialog_layout = 2131755286;
    public static int rotate_dialog_root_layout = 2131755285;
    public static int rotate_dialog_spinner = 2131755289;
    public static int rotate_dialog_text = 2131755290;
    public static int rotate_dialog_title = 2131755288;
    public static int rotate_dialog_title_layout = 2131755287;
    public static int rotate_toast = 2131755294;
    public static int save = 2131755305;
    public static int save_effect = 2131755202;
    public static int save_photo = 2131755196;
    public static int scroll_view = 2131755188;
    public static int second_bottom = 2131755199;
    public static int second_bottom_name = 2131755200;
    public static int second_bottom_top_color = 2131755205;
    public static int second_level_share_list = 2131755277;
    public static int second_level_view = 2131755245;
    public static int second_menus = 2131755206;
    public static int second_menus_layout = 2131755198;
    public static int seek_bar = 2131755191;
    public static int seekbar_bottom = 2131755230;
    public static int seekbar_layout = 2131755220;
    public static int seekbar_parent = 2131755190;
    public static int set_time_interval_help_text = 2131755299;
    public static int set_time_interval_title = 2131755107;
    public static int settingList = 2131755163;
    public static int setting_check_box = 2131755130;
    public static int share_title = 2131755272;
    public static int share_view = 2131755254;
    public static int show_point_iv = 2131755224;
    public static int sliding_back_btn = 2131755049;
    public static int sliding_menu_btn = 2131755048;
    public static int sound_check_box = 2131755111;
    public static int start_trim = 2131755301;
    public static int status = 2131755168;
    public static int step_layout = 2131755216;
    public static int success_frame = 2131755076;
    public static int success_tick = 2131755079;
    public static int surface_view = 2131755182;
    public static int text = 2131755114;
    public static int third_level_share_list = 2131755281;
    public static int third_menus = 2131755207;
    public static int three_seekbar_layout = 2131755221;
    public static int thumbnail = 2131755236;
    public static int tiltshift_seekbar_layout = 2131755223;
    public static int time_duration_picker = 2131755106;
    /**
     * time_interval_picker here is 2131755296, while R$layout has a field of the same name at
     * 2130903125. count_down_to_capture likewise differs between the two classes (2131755102 here,
     * 2130903062 there).
     */
    public static int time_interval_picker = 2131755296;
    public static int time_lapse_interval_set_button = 2131755300;
    public static int time_lapse_switch = 2131755298;
    public static int timer_set_button = 2131755112;
    public static int timer_sound = 2131755109;
    public static int title = 2131755105;
    public static int title_text = 2131755081;
    public static int toast_content = 2131755234;
    public static int trim_view_root = 2131755302;
    public static int twitter_share = 2131755282;
    public static int undo_button = 2131755303;
    public static int value = 2131755178;
    public static int value_auto_hide_textview = 2131755215;
    public static int viewpager = 2131755010;
    public static int visible = 2131755015;
    public static int warning_frame = 2131755080;
    public static int web_info = 2131755028;
    public static int weibo_share = 2131755276;
    public static int weixin_friends_share = 2131755275;
    public static int weixin_share = 2131755274;
    /**
     * widget_type (2131755090) is followed by widget_type_album, widget_type_photo and
     * widget_type_shuffle at 2131755091, 2131755092 and 2131755093.
     */
    public static int widget_type = 2131755090;
    public static int widget_type_album = 2131755091;
    public static int widget_type_photo = 2131755092;
    public static int widget_type_shuffle = 2131755093;
    /**
     * x, y and z hold 2131755011, 2131755012 and 2131755013.
     */
    public static int x = 2131755011;
    public static int y = 2131755012;
    public static int z = 2131755013;

    /**
     * Public no-argument constructor with an empty body. Every field is static, so an instance
     * carries no data, and all readers share one copy of each value.
     */
    public R$id() {
    }
}
