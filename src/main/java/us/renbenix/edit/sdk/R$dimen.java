/*
 * Holds Android dimension resource IDs of type 0x09 as non-final static ints, one per named size,
 * margin, padding or text size. Code passes a field to Resources.getDimension,
 * getDimensionPixelSize or getDimensionPixelOffset to get a length in pixels for the current
 * display. The field itself is only a lookup key and has no unit. Names ending in _large or
 * _xlarge are separate resources with their own IDs, so the calling code decides which of them to
 * read.
 */
package us.renbenix.edit.sdk;

public final class R$dimen {
  /**
   * 0x7f0900b3 decodes as package 0x7f, type 0x09 and entry 0xb3, which is 179.
   */
  public static int action_bar_arrow_margin_left=0x7f0900b3;
  public static int action_bar_arrow_margin_right=0x7f0900b4;
  public static int action_bar_icon_padding_left=0x7f0900b6;
  public static int action_bar_icon_padding_right=0x7f0900b7;
  public static int action_bar_icon_padding_vertical=0x7f0900b5;
  public static int action_button_padding_horizontal=0x7f0900b9;
  public static int action_button_padding_vertical=0x7f0900b8;
  /**
   * Used directly as a pixel count, 0x7f0900a0 would be 2131296416, far larger than any screen, so
   * it has to be resolved through Resources first.
   */
  public static int action_item_height=0x7f0900a0;
  public static int album_set_item_image_height=0x7f0900a2;
  public static int album_set_item_width=0x7f0900a3;
  public static int album_slot_gap=0x7f090099;
  public static int album_sort_tag_h=0x7f09009a;
  public static int albumset_content_margin=0x7f090097;
  public static int albumset_count_font_size=0x7f090095;
  public static int albumset_count_offset=0x7f090093;
  public static int albumset_margin=0x7f090096;
  public static int albumset_padding_bottom=0x7f09008f;
  public static int albumset_padding_top=0x7f09008e;
  public static int albumset_slot_gap=0x7f090090;
  public static int albumset_slot_h=0x7f090091;
  public static int albumset_title_count_margin=0x7f090098;
  public static int albumset_title_font_size=0x7f090094;
  public static int albumset_title_offset=0x7f090092;
  public static int appwidget_height=0x7f09008b;
  public static int appwidget_width=0x7f09008a;
  /**
   * The base name (entry 0x40) and its _xlarge form (entry 0x62) are separate resources, so
   * changing the value behind one leaves the other unchanged.
   */
  public static int big_setting_popup_window_width=0x7f090040;
  public static int big_setting_popup_window_width_xlarge=0x7f090062;
  public static int bottom_info_icon_margin_top=0x7f0900ab;
  public static int cache_pin_margin=0x7f09009c;
  public static int cache_pin_size=0x7f09009b;
  public static int camera_controls_size=0x7f090088;
  public static int camera_film_strip_gap=0x7f090089;
  public static int capture_border=0x7f090085;
  public static int capture_margin_right=0x7f090086;
  public static int capture_margin_top=0x7f090087;
  public static int capture_size=0x7f090084;
  public static int capture_top_margin=0x7f0900ac;
  /**
   * The three crop_ entries occupy consecutive indices: 0x2c, 0x2d and 0x2e.
   */
  public static int crop_indicator_size=0x7f09002c;
  public static int crop_min_side=0x7f09002d;
  public static int crop_touch_tolerance=0x7f09002e;
  public static int dnd_effect_item_delete_container_width=0x7f090001;
  public static int effect_icon_size=0x7f0900b0;
  public static int effect_label_margin_top=0x7f0900af;
  public static int effect_label_text_size=0x7f0900ad;
  public static int effect_label_width=0x7f0900ae;
  public static int effect_padding_horizontal=0x7f0900b1;
  /**
   * effect_select_img_size holds entry 0x0000, the lowest index in this class, although it is not
   * the first field listed.
   */
  public static int effect_select_img_size=0x7f090000;
  public static int effect_setting_clear_text_min_height=0x7f090047;
  public static int effect_setting_clear_text_min_height_xlarge=0x7f090069;
  public static int effect_setting_clear_text_size=0x7f090046;
  public static int effect_setting_clear_text_size_xlarge=0x7f090068;
  public static int effect_setting_item_icon_width=0x7f090042;
  public static int effect_setting_item_icon_width_xlarge=0x7f090064;
  public static int effect_setting_item_text_size=0x7f090043;
  public static int effect_setting_item_text_size_xlarge=0x7f090065;
  public static int effect_setting_type_text_left_padding=0x7f090048;
  public static int effect_setting_type_text_left_padding_xlarge=0x7f09006a;
  public static int effect_setting_type_text_min_height=0x7f090045;
  public static int effect_setting_type_text_min_height_xlarge=0x7f090067;
  public static int effect_setting_type_text_size=0x7f090044;
  public static int effect_setting_type_text_size_xlarge=0x7f090066;
  /**
   * The two effect_tool_panel padding IDs are numbered bottom 0xbc after top 0xbb, the opposite of
   * the order in which they are listed.
   */
  public static int effect_tool_panel_padding_bottom=0x7f0900bc;
  public static int effect_tool_panel_padding_top=0x7f0900bb;
  public static int effects_container_padding=0x7f0900b2;
  public static int effects_menu_container_width=0x7f0900ba;
  public static int face_circle_stroke=0x7f09007d;
  public static int focus_inner_offset=0x7f090078;
  public static int focus_inner_stroke=0x7f09007a;
  public static int focus_outer_stroke=0x7f090079;
  public static int focus_radius_offset=0x7f090077;
  public static int hint_y_offset=0x7f090031;
  /**
   * indicator_bar_width has three separate IDs: 0x3d for the base name, 0x53 for _large and 0x5f
   * for _xlarge. Each is resolved on its own.
   */
  public static int indicator_bar_width=0x7f09003d;
  public static int indicator_bar_width_large=0x7f090053;
  public static int indicator_bar_width_xlarge=0x7f09005f;
  public static int info_content_margin_top=0x7f0900aa;
  public static int info_line_one_margin_top=0x7f0900a9;
  public static int manage_cache_bottom_height=0x7f09009d;
  public static int menu_item_big_text_size=0x7f09001c;
  public static int menu_item_size=0x7f09001a;
  public static int menu_item_text_size=0x7f09001b;
  public static int menu_item_with_value_size=0x7f09001d;
  public static int menu_item_with_value_text_margin=0x7f09001e;
  public static int menu_item_with_value_text_number_size=0x7f090020;
  public static int menu_item_with_value_text_size=0x7f09001f;
  /**
   * getDimensionPixelSize rounds the resolved value and keeps any non-zero size at least one
   * pixel, while getDimensionPixelOffset truncates. A 0.6 px dimension therefore gives 1 from the
   * first and 0 from the second.
   */
  public static int navigation_bar_height=0x7f090082;
  public static int navigation_bar_width=0x7f090083;
  public static int onscreen_exposure_indicator_text_size=0x7f09004a;
  public static int onscreen_exposure_indicator_text_size_xlarge=0x7f09006c;
  public static int onscreen_indicators_height=0x7f090049;
  public static int onscreen_indicators_height_large=0x7f090055;
  public static int onscreen_indicators_height_xlarge=0x7f09006b;
  /**
   * pano_mosaic_surface_height (0x32) and its _xlarge form (0x56) are unrelated IDs, so code that
   * wants the larger size must name that field.
   */
  public static int pano_mosaic_surface_height=0x7f090032;
  public static int pano_mosaic_surface_height_xlarge=0x7f090056;
  public static int pano_review_button_height=0x7f090034;
  public static int pano_review_button_height_xlarge=0x7f090058;
  public static int pano_review_button_width=0x7f090033;
  public static int pano_review_button_width_xlarge=0x7f090057;
  /**
   * The pg_sdk_edit_ entries hold low indices, from 0x02 up to 0x19.
   */
  public static int pg_sdk_edit_back_relativelayout_width=0x7f090003;
  public static int pg_sdk_edit_back_width_height=0x7f090002;
  public static int pg_sdk_edit_bottom_height=0x7f090009;
  public static int pg_sdk_edit_center_margin_bottom=0x7f090010;
  public static int pg_sdk_edit_center_margin_left_right=0x7f090011;
  public static int pg_sdk_edit_center_margin_top=0x7f09000f;
  public static int pg_sdk_edit_center_move_top_height=0x7f09000e;
  public static int pg_sdk_edit_effect_back_margin_left=0x7f090013;
  public static int pg_sdk_edit_effect_back_size=0x7f090012;
  public static int pg_sdk_edit_face_move_top=0x7f090018;
  public static int pg_sdk_edit_face_point_text_size=0x7f090019;
  public static int pg_sdk_edit_face_radius=0x7f090017;
  public static int pg_sdk_edit_first_margin_left=0x7f090006;
  public static int pg_sdk_edit_other_1point5_margin_left=0x7f090008;
  public static int pg_sdk_edit_other_margin_left=0x7f090007;
  public static int pg_sdk_edit_second_bottom_down_height=0x7f09000b;
  public static int pg_sdk_edit_second_bottom_height=0x7f09000a;
  public static int pg_sdk_edit_second_bottom_item_size=0x7f09000c;
  public static int pg_sdk_edit_seekbar_margin=0x7f090014;
  public static int pg_sdk_edit_seekbar_width=0x7f090004;
  public static int pg_sdk_edit_start_store_icon_size=0x7f090016;
  public static int pg_sdk_edit_tilt_shift_seekbar_text_size=0x7f090015;
  public static int pg_sdk_edit_tilt_shift_width=0x7f090005;
  public static int pg_sdk_edit_top_height=0x7f09000d;
  public static int photo_info_title_margin_top=0x7f0900a8;
  public static int photoeditor_original_text_margin=0x7f0900a7;
  public static int photoeditor_original_text_size=0x7f0900a6;
  public static int photoeditor_text_padding=0x7f0900a5;
  public static int photoeditor_text_size=0x7f0900a4;
  /**
   * The pie_ entries span 0x6d to 0x76. pie_radius_start has the lowest index and
   * pie_anglezone_width the highest.
   */
  public static int pie_anglezone_width=0x7f090076;
  public static int pie_arc_offset=0x7f090072;
  public static int pie_arc_radius=0x7f090074;
  public static int pie_deadzone_width=0x7f090075;
  public static int pie_item_radius=0x7f090073;
  public static int pie_radius_increment=0x7f09006e;
  public static int pie_radius_start=0x7f09006d;
  public static int pie_touch_offset=0x7f090070;
  public static int pie_touch_slop=0x7f09006f;
  public static int pie_view_size=0x7f090071;
  public static int popup_title_frame_min_height=0x7f09003f;
  public static int popup_title_frame_min_height_xlarge=0x7f090061;
  public static int popup_title_text_size=0x7f09003e;
  public static int popup_title_text_size_xlarge=0x7f090060;
  public static int preview_margin=0x7f09002a;
  public static int seekbar_button_height=0x7f090026;
  public static int seekbar_gradient_seek_bar_line_width=0x7f090029;
  /**
   * seekbar_height, seekbar_width and the two seekbar_padding_ entries sit at 0xbd to 0xc0, apart
   * from the other seekbar_ IDs, which fall between 0x21 and 0x29.
   */
  public static int seekbar_height=0x7f0900be;
  public static int seekbar_layout_height=0x7f090025;
  public static int seekbar_line_width=0x7f090024;
  public static int seekbar_margin_left=0x7f090027;
  public static int seekbar_margin_right=0x7f090028;
  public static int seekbar_nail_radius=0x7f090022;
  public static int seekbar_nail_stroke_width=0x7f090023;
  public static int seekbar_padding_horizontal=0x7f0900bf;
  public static int seekbar_padding_vertical=0x7f0900c0;
  public static int seekbar_thumb_radius=0x7f090021;
  public static int seekbar_width=0x7f0900bd;
  public static int setting_item_icon_width=0x7f090041;
  public static int setting_item_icon_width_large=0x7f090054;
  public static int setting_item_icon_width_xlarge=0x7f090063;
  public static int setting_item_list_margin=0x7f09003c;
  public static int setting_item_list_margin_xlarge=0x7f09005e;
  public static int setting_item_text_size=0x7f090037;
  public static int setting_item_text_size_xlarge=0x7f09005a;
  public static int setting_item_text_width=0x7f09003a;
  public static int setting_item_text_width_xlarge=0x7f09005c;
  public static int setting_knob_text_size=0x7f090039;
  public static int setting_knob_width=0x7f090038;
  public static int setting_knob_width_xlarge=0x7f09005b;
  /**
   * setting_popup_right_margin has a _large form (0x50) but no _xlarge one, so there is no
   * extra-large value to select for it.
   */
  public static int setting_popup_right_margin=0x7f090035;
  public static int setting_popup_right_margin_large=0x7f090050;
  public static int setting_popup_window_width=0x7f09003b;
  public static int setting_popup_window_width_large=0x7f090052;
  public static int setting_popup_window_width_xlarge=0x7f09005d;
  public static int setting_row_height=0x7f090036;
  public static int setting_row_height_large=0x7f090051;
  public static int setting_row_height_xlarge=0x7f090059;
  public static int shadow_margin=0x7f09002b;
  public static int shutter_offset=0x7f09007f;
  public static int size_preview=0x7f090081;
  public static int size_thumbnail=0x7f090080;
  public static int stack_photo_height=0x7f09008d;
  public static int stack_photo_width=0x7f09008c;
  /**
   * Pass this through Resources before use. The raw ID given to View.setMinimumWidth would request
   * a width of more than two billion pixels.
   */
  public static int switch_min_width=0x7f09004c;
  public static int switch_padding=0x7f09004b;
  public static int switch_text_max_width=0x7f09004d;
  public static int switcher_size=0x7f09007c;
  public static int thumb_text_padding=0x7f09004e;
  public static int thumb_text_size=0x7f09004f;
  public static int thumbnail_margin=0x7f09009f;
  public static int thumbnail_size=0x7f09009e;
  public static int touch_circle_size=0x7f0900a1;
  public static int wp_selector_dash_length=0x7f09002f;
  public static int wp_selector_off_length=0x7f090030;
  public static int zoom_font_size=0x7f09007e;
  /**
   * zoom_ring_min (0x7b) lies between focus_inner_stroke (0x7a) and switcher_size (0x7c) by value
   * only, not by its place in the list.
   */
  public static int zoom_ring_min=0x7f09007b;
}
